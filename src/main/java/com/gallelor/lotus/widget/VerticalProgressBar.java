/*
 * A ProgressBar that lays itself out and draws itself turned a quarter turn. Measurement and size
 * changes are handed to the base class with width and height swapped, so the base class draws a
 * horizontal bar as long as this view is tall. onDraw then turns the canvas so that bar stands
 * upright.
 */
package com.gallelor.lotus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal-style progress bar turned upright: it fills from the bottom up (the player's
 * brightness and volume level).
 */
public class VerticalProgressBar extends ProgressBar {

    public VerticalProgressBar(Context context) {
        super(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class sizes its drawables from these values, so they are swapped to match the
        // rotated drawing.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are measured swapped and the result is swapped back, so the view's height
        // comes from the bar's length.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        c.rotate(-90);
        // After rotating by -90 degrees the drawing would sit above the view. Shifting by the
        // height in rotated coordinates maps drawing x = 0 to the bottom edge and x = height to
        // the top, so progress grows upward.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-running the swapped size change after each update makes the base class lay its
        // drawables out again for the new level.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
