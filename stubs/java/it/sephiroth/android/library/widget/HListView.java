// Stand-in for HListView (not served): a horizontal list of a ListAdapter's rows, all laid out in
// one row. A drag scrolls it, a tap or D-pad centre on a row calls the OnItemClickListener, and
// D-pad left/right moves the selected row.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int selected, contentWidth;
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    /** Makes a row view per item, handing the old row at the same position back for reuse. */
    private void fill() {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) old[i] = getChildAt(i);
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        // Every item gets a view and all of them stay laid out at once, unlike HListView, which
        // makes views only for the rows in sight and recycles the rest.
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, i < old.length ? old[i] : null, this);
            ViewGroup.LayoutParams params = row.getLayoutParams();
            addViewInLayout(row, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
        selected = Math.min(selected, Math.max(count - 1, 0));
        setFocusable(count > 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), unbounded, heightMeasureSpec);
            tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(tallest + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.layout(x, getPaddingTop(), x + row.getMeasuredWidth(), getPaddingTop() + row.getMeasuredHeight());
            x += row.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        scrollBy(0, 0);
    }

    /** Scrolls within the rows' width. */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always takes the touch, so rows and their own child views never get a touch event,
        // unlike HListView, which takes it from them only once a drag starts.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) scrollBy((int) (lastX - event.getX()), 0);
                lastX = event.getX();
                break;
            // Lifting the finger stops the scroll where it is, with no fling, unlike HListView,
            // which keeps scrolling with the finger's speed.
            case MotionEvent.ACTION_UP:
                for (int i = 0; !dragging && i < getChildCount(); i++) {
                    View row = getChildAt(i);
                    if (event.getX() + getScrollX() >= row.getLeft() && event.getX() + getScrollX() < row.getRight()) {
                        performItemClick(row, i, adapter.getItemId(i));
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int count = getChildCount();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && selected > 0) {
            setSelection(selected - 1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && selected < count - 1) {
            setSelection(selected + 1);
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && selected < count) {
            performItemClick(getChildAt(selected), selected, adapter.getItemId(selected));
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /** The selected row shows as selected while the list has the focus. */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (getSelectedView() != null) getSelectedView().setSelected(gainFocus);
    }

    @Override
    public View getSelectedView() {
        return selected < getChildCount() ? getChildAt(selected) : null;
    }

    /** Marks the row selected and scrolls it into view. */
    @Override
    public void setSelection(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        View row = getSelectedView();
        if (row != null && row.getLeft() < getScrollX()) scrollTo(row.getLeft(), 0);
        if (row != null && row.getRight() > getScrollX() + getWidth()) scrollTo(row.getRight() - getWidth(), 0);
    }
}
