/*
 * Reports a fetched Video on success, or signals failure without any further detail.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Video;

public interface OnGetVideoCallback {
    void onGetVideoSuccess(Video video);

    void onGetVideoError();
}
