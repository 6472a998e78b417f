/*
 * Reserves space for, and paints, one drawable divider per item of a RecyclerView: in the gap
 * before each item and, when asked, in a gap after the last item. getItemOffsets and onDraw apply
 * the same rule. Every item but the first gets a gap before it, and the first gets one too when
 * showFirstDivider is set. Only the last item gets a gap after it, and only with showLastDivider.
 * Because both follow that rule, the painted dividers land exactly in the space that was reserved.
 * Both read the orientation from the layout manager on every call, and size the divider by its
 * intrinsic width when horizontal or its intrinsic height when vertical.
 */
package com.gallelor.lotus.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider between the items of a linear list (horizontal or vertical), and optionally
 * before the first and after the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    /**
     * Any layout manager that is not a LinearLayoutManager, and no layout manager at all, counts
     * as vertical.
     */
    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so it gets no offset.
        if (position == RecyclerView.NO_POSITION) return;
        boolean horizontal = isHorizontal(parent);
        int size = horizontal ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        // With a 2 px divider and showFirstDivider false, item 0 gets 0 before it and item 3 gets
        // 2.
        int before = position > 0 || showFirstDivider ? size : 0;
        // state.getItemCount() is the adapter's count for this layout pass, so only the true last
        // item gets the trailing gap, not the last visible child.
        int after = showLastDivider && position == state.getItemCount() - 1 ? size : 0;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Only attached children are visited, so dividers of items scrolled off screen are
            // never drawn.
            if (position > 0 || showFirstDivider) draw(c, child, horizontal, true);
            if (showLastDivider && position == state.getItemCount() - 1) draw(c, child, horizontal, false);
        }
    }

    private void draw(Canvas c, View child, boolean horizontal, boolean before) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        if (horizontal) {
            // The before divider ends at the child's outer left edge, margin included, so it fills
            // the offset to its left. The after divider starts at the outer right edge, so right
            // is pushed out by one divider width. Example: child left 100, left margin 4 and
            // divider width 2 give bounds 94 to 96.
            int right = before ? child.getLeft() - params.leftMargin : child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            divider.setBounds(right - divider.getIntrinsicWidth(), child.getTop(), right, child.getBottom());
        } else {
            // The same rule applies vertically: top minus top margin for the gap above, and bottom
            // plus bottom margin plus one divider height for the gap below.
            int bottom = before ? child.getTop() - params.topMargin : child.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
            divider.setBounds(child.getLeft(), bottom - divider.getIntrinsicHeight(), child.getRight(), bottom);
        }
        divider.draw(c);
    }
}
