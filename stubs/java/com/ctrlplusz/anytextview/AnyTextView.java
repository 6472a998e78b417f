// Stand-in for AnyTextView (not served): a TextView; the app ships no font files, so it keeps the
// system font.
package com.ctrlplusz.anytextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnyTextView extends TextView {
    public AnyTextView(Context context) {
        super(context);
    }

    /**
     * Reads no typeface attribute from attrs, unlike the library's view.
     */
    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
