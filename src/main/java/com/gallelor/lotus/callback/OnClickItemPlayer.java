/*
 * Click listener reporting only the position of the clicked player item in a list.
 */
package com.gallelor.lotus.callback;

public interface OnClickItemPlayer {
    void onClickItemPlayer(int position);

}
