// Stand-in for React Native's ReactPackage: the app only lists packages, it calls nothing on them.
package com.facebook.react;

/**
 * Lacks the real interface's createNativeModules and createViewManagers.
 */
public interface ReactPackage {
}
