/*
 * Returns a resolved URL string on success, or signals an error without details.
 */
package com.gallelor.lotus.callback;

public interface GetSubsceneDirectCallback {
    void getSubSceneDirectSuccess(String url);

    void getSubSceneDirectError();
}
