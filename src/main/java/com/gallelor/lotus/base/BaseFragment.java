/*
 * Base for fragments that inflate a layout the subclass chooses, bind its views with ButterKnife
 * and give subclasses a Glide request manager. The fragment lifecycle sets the order. onAttach
 * stores the context. onCreateView inflates getLayoutId(), creates requestManager, binds views and
 * calls initView. onViewCreated then calls loadData, so loadData always runs after initView, and
 * both see bound views. onDestroyView releases the bindings.
 */
package com.gallelor.lotus.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public abstract class BaseFragment extends Fragment {
    public RequestManager requestManager;
    public Context context;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState, View view);

    public abstract void loadData(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses; this class never clears it on detach, so it holds the last attached
        // context.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the fragment system; the container
        // only supplies layout params.
        View view = inflater.inflate(getLayoutId(), container, false);
        requestManager = Glide.with(this);
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check lets teardown pass when no binding was ever made.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(savedInstanceState);
    }

    public String getNameFragment() {
        return this.getClass().getSimpleName();
    }
}
