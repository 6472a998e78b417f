/*
 * Callback that passes on the new text of a search query.
 */
package com.gallelor.lotus.callback;

public interface OnQueryChangedListener {
    void onQueryChanged(String query);
}
