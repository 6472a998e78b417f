/*
 * Callback through which a subtitle conversion reports the resulting file.
 */
package com.gallelor.lotus.callback;

import java.io.File;

public interface ConvertSubCallback {
    void convertSubSuccess(File file);
}
