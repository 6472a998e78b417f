/*
 * Turns AbsListView scroll callbacks into page requests through the abstract onLoadMore, keeping
 * the page count and the last seen item count between calls.
 */
package com.gallelor.lotus.listener;

import android.widget.AbsListView;

/**
 * Scroll listener for a paged GridView or ListView. When the last rows come into view it asks
 * onLoadMore for the next page, then waits until the list has grown before it asks again. A list
 * that shrinks (cleared for a new search or a refresh) starts over at page 1.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    /**
     * How many rows before the end the next page is asked for.
     */
    private final int visibleThreshold = 5;
    /**
     * Pages received so far; onLoadMore is asked for currentPage + 1.
     */
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = true;
        }
        // Growth ends a load. Starting at 0 with 20 items, this sets page 1; with 10 rows visible
        // from item 6, 6 + 10 + 5 >= 20 asks for onLoadMore(2, 20).
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            // A false return leaves loading off, so the next scroll callback asks again.
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Asks for the given page; returns true while that page is being loaded.
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount);
}
