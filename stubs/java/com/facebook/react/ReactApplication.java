// Stand-in for React Native's ReactApplication (react-android needs a newer AndroidX than the app's
// resources link with): only what the app calls.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
