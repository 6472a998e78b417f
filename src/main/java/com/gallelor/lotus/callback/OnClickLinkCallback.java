/*
 * Click listener receiving either host, title and link strings or a whole Video.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Video;

public interface OnClickLinkCallback {
    void onClickLink(String host, String title, String link);

    void onClickLinkDialog(Video video);
}
