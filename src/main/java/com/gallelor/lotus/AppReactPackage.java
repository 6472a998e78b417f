package com.gallelor.lotus;

import com.facebook.react.ReactPackage;

/**
 * The app's own React Native package. The app has no native module of its own to register.
 */
public class AppReactPackage implements ReactPackage {
}
