// Stand-in for React Native's ReactNativeHost: the settings the app overrides; it starts no
// JavaScript engine.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    /**
     * Drops the application, which the real host keeps for getApplication.
     */
    protected ReactNativeHost(Application application) {
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }
}
