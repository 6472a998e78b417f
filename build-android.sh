#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that Maven cannot put on a class path,
# links the app's resources with Debian's aapt into R.java and a resource APK, and writes the
# config from which Robolectric reads the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar, class dir
  local aar=$1 dir="$T/aars/$(basename "$1" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; touch "$dir/.done"
  fi
  if [ ! -f "$dir/.in-$(basename "$2")" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$2"
    done
    touch "$dir/.in-$(basename "$2")"
  fi
  echo "$dir"
}

IFS=: read -ra COMPILE <<< "$(cat "$T/aars-compile.txt")"
IFS=: read -ra ALL <<< "$(cat "$T/aars-test.txt")"
res_args=() packages=()
for aar in "${COMPILE[@]}"; do
  dir=$(unpack "$aar" "$T/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "${ALL[@]}"; do
  case ":${COMPILE[*]}:" in *"$aar"*) continue ;; esac
  unpack "$aar" "$T/test-classes" > /dev/null
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$FRAMEWORK" --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.gallelor.lotus
PROPS
