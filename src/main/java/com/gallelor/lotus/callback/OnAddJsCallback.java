/*
 * Single-method callback that hands back a link string once its step succeeds.
 */
package com.gallelor.lotus.callback;

public interface OnAddJsCallback {
    void onAddJsSuccess(String link);
}
