/*
 * Reports a download's outcome: the saved path, or a bare error signal.
 */
package com.gallelor.lotus.callback;

public interface DownloadFillCallback {
    void downloadFileSuccess(String path);

    void downloadFileError();
}
