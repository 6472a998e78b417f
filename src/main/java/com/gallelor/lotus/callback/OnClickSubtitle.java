/*
 * Click listener handing over the Subtitles object that the user picked from a list.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Subtitles;

public interface OnClickSubtitle {
    void onClickSubtitle(Subtitles item);
}
