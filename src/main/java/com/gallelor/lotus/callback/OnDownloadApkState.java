/*
 * Tracks a file download from its start, through int progress updates, to success or error.
 */
package com.gallelor.lotus.callback;

import java.io.File;

public interface OnDownloadApkState {
    void onDownloadStart();

    void onDownloadSuccess(File path);

    void updateProgress(int progress);

    void onDownloadError();
}
