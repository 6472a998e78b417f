/*
 * Single-method callback that delivers one Subtitles object when a lookup succeeds.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Subtitles;

public interface GetSubsceneListener {
    void getSubSceneSuccess(Subtitles option);
}
