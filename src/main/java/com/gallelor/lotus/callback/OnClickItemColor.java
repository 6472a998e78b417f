/*
 * Click listener reporting only the position of the chosen color entry in a list.
 */
package com.gallelor.lotus.callback;

public interface OnClickItemColor {
    void onClickItemColor(int position);
}
