/*
 * Callback that reports which season position was selected.
 */
package com.gallelor.lotus.callback;

public interface SeasonSelectListener {
    void onSeasonSelected(int position);
}
