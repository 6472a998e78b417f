/*
 * An AppCompat text field that calls an optional listener when Back is released while the input
 * method is showing. onKeyPreIme sees the key before the keyboard consumes it, and the event is
 * then passed on unchanged.
 */
package com.gallelor.lotus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that tells its listener when Back is pressed while it has the keyboard, before the
 * keyboard handles it.
 */
public class EditTextNotifyKeyboard extends AppCompatEditText {

    public interface KeyboardListener {
        void onKeyboardNotify();
    }

    private KeyboardListener keyboardListener;

    public EditTextNotifyKeyboard(Context context) {
        super(context);
    }

    public EditTextNotifyKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextNotifyKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is matched, so each Back press notifies once rather than on both down and
        // up; with no listener set, nothing is called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyboardListener != null) {
            keyboardListener.onKeyboardNotify();
        }
        // Passing the event on keeps the normal handling, so the keyboard still closes after the
        // listener has run.
        return super.onKeyPreIme(keyCode, event);
    }
}
