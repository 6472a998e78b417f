/*
 * Reports an extraction's output path on success, or signals failure without any detail.
 */
package com.gallelor.lotus.callback;

public interface OnUnzipCallback {
    void unzipSuccess(String path);

    void unzipError();
}
