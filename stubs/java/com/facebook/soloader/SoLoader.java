// Stand-in for SoLoader: the real one finds no native library directory on the JVM host (it throws
// in init), and the React Native stand-ins load no native library.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
