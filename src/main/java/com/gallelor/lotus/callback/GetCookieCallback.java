/*
 * Reports a cookie with its user agent and attempt count, or signals isCaptCha.
 */
package com.gallelor.lotus.callback;

public interface GetCookieCallback {

    void getCookieSuccess(String cookie, String userAgent, int attempts);

    void isCaptCha();
}
