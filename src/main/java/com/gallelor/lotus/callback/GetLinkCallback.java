/*
 * Reports a found link in one of two shapes, or a timeout with an int mode.
 */
package com.gallelor.lotus.callback;

public interface GetLinkCallback {

    void getLinkSuccess(String url, int type, String host, String link);

    void getLinkSuccess(final String link, String quality);

    void timeout(int mode);
}
