/*
 * Base screen class whose onCreate runs a fixed sequence of empty hooks, so a subclass overrides
 * only the steps it needs. The unbinder field carries the binding from onCreate to onDestroy.
 */
package com.gallelor.lotus.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets the layout, binds ButterKnife and calls the hooks a screen overrides, in this order:
 * lockOrientation, layout and binding, initSearchHelper, the view hooks, then the data hooks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        // onCreate uses this, and it falls back to getLayoutId, so overriding either one picks the
        // layout.
        return getLayoutId();
    }

    public void lockOrientation(Bundle savedInstanceState) {
    }

    public void initSearchHelper() {
    }

    public void setupViews(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews() {
    }

    public void initialize() {
    }

    public void initData() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void loadData() {
    }

    public FirebaseAnalytics getDefaultTracker() {
        // Asks the library for its instance on each call; nothing is cached here.
        return FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockOrientation(savedInstanceState);
        setContentView(getLayoutResId());
        // Runs after setContentView because the views being bound must already be in the content.
        unbinder = ButterKnife.bind(this);
        initSearchHelper();
        setupViews(savedInstanceState);
        initView(savedInstanceState);
        initViews();
        initialize();
        // Both initData overloads run, the no-argument one first.
        initData();
        initData(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreate stopped before binding.
        if (unbinder != null) unbinder.unbind();
    }
}
