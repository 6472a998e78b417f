/*
 * Click listener reporting only the position of the clicked library entry in a list.
 */
package com.gallelor.lotus.callback;

public interface OnClickItemLibrary {
    void onClickItemLibrary(int position);
}
