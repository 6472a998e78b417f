/*
 * Single-method callback interface that passes one Subtitles object to its implementer; it
 * declares no failure method.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Subtitles;

public interface OnGetSubSceneCallback {

    void onGetSubSuccess(Subtitles subtitle);
}
