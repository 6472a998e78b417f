/*
 * Fills StreamActivity's annotated view fields from its layout and wires the back icon's click to
 * backApp. The one-argument constructor looks the views up in the window's decor view. unbind
 * undoes both the fields and the listener, and may run only once per binding.
 */
package com.gallelor.lotus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallelor.lotus.widget.EditTextNotifyKeyboard;

public class StreamActivity_ViewBinding implements Unbinder {
    private StreamActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View viewImgBack;

    @UiThread
    public StreamActivity_ViewBinding(StreamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StreamActivity_ViewBinding(final StreamActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout or the view has another type, and the error
        // message names the field.
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        target.edtFilter = Utils.findRequiredViewAsType(source, R.id.edtFilter, "field 'edtFilter'", EditTextNotifyKeyboard.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'backApp'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        // The debouncing listener ignores a further click until the current one has been handled,
        // so a quick double tap calls backApp once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.backApp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StreamActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgSearch = null;
        target.edtFilter = null;
        target.tvTitle = null;
        target.imgBack = null;

        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
    }
}
