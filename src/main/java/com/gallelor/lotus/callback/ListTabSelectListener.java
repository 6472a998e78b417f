/*
 * Callback that reports which tab position was selected.
 */
package com.gallelor.lotus.callback;

public interface ListTabSelectListener {
    void onTabSelected(int position);
}
