/*
 * An ImageView whose measured height is always one and a half times its measured width.
 */
package com.gallelor.lotus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A poster image: as tall as 3:2 of its width.
 */
public class ImageViewRatio extends ImageView {
    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width from the normal measure is kept, and the height replaces whatever the parent
        // allowed. Integer division truncates, so a width of 201 gives a height of 301.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 3 / 2);
    }
}
