// Stand-in for Material Dialogs 0.9.x MaterialDialog (the library is not served for AndroidX): a
// platform AlertDialog with a title, content or a custom view, and a positive and a negative button
// that call the ButtonCallback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

/**
 * Extends the platform AlertDialog, whereas the library's MaterialDialog builds on a plain Dialog
 * with its own layout, so its look and its views differ.
 */
public class MaterialDialog extends AlertDialog {
    private final Integer positiveColor;

    protected MaterialDialog(final Builder builder) {
        super(builder.context, builder.theme == Theme.LIGHT ? THEME_DEVICE_DEFAULT_LIGHT : THEME_DEVICE_DEFAULT_DARK);
        positiveColor = builder.positiveColor;
        if (builder.title != null) setTitle(builder.title);
        if (builder.content != null) setMessage(builder.content);
        if (builder.customView != null) setView(builder.customView);
        if (builder.backgroundColorRes != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(builder.context, builder.backgroundColorRes)));
        }
        setCancelable(builder.cancelable);
        setOnCancelListener(builder.cancelListener);
        DialogInterface.OnClickListener onButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder.callback == null) return;
                if (which == BUTTON_POSITIVE) builder.callback.onPositive(MaterialDialog.this);
                else builder.callback.onNegative(MaterialDialog.this);
            }
        };
        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, onButton);
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, onButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (positiveColor != null) getButton(BUTTON_POSITIVE).setTextColor(positiveColor);
    }

    /** The button of the action; it exists once the dialog has been shown. */
    public Button getActionButton(DialogAction which) {
        // Returns a platform Button, where the library returns its own MDButton.
        return getButton(which == DialogAction.POSITIVE ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
    }

    /** Called back when a button is pressed; the dialog closes after the call. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText;
        private Theme theme = Theme.LIGHT;
        private int backgroundColorRes;
        private boolean cancelable = true;
        private View customView;
        private ButtonCallback callback;
        private Integer positiveColor;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            if (wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(view);
                view = scrollView;
            }
            this.customView = view;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        /** Font names of the medium and regular text; the app ships no font files, so the system font stays. */
        public Builder typeface(String medium, String regular) {
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
