/*
 * Callback that reports which time config value was selected.
 */
package com.gallelor.lotus.callback;

public interface TimeConfigSelectListener {
    void onTimeConfigSelected(int config);
}
