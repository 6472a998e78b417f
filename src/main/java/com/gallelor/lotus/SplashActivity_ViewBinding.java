/*
 * Binds the splash layout's tvVersion view into SplashActivity and clears that field on unbind,
 * with the same rule: construct once after the layout is set, then unbind once.
 */
package com.gallelor.lotus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctrlplusz.anytextview.AnyTextView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity activity;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.tvVersion = null;
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.activity = target;
        // Throws IllegalStateException if tvVersion is missing from the layout or is not an
        // AnyTextView.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", AnyTextView.class);
    }
}
