/*
 * Click listener reporting the position of the item whose play action was tapped.
 */
package com.gallelor.lotus.callback.lite_mode;

public interface OnClickPlay {
    void onClickPlay(int position);
}
