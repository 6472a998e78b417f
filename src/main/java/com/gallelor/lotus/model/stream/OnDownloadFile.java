package com.gallelor.lotus.model.stream;

import java.io.File;

/**
 * Result of a DownloadTask: the downloaded playlist file, or an error.
 */
public interface OnDownloadFile {
    void onDownloadSuccess(File file);

    void onDownloadError();
}
