package com.gallelor.lotus.task;

/**
 * Receives GetConfigTask's result: fetched config text, or an error signal.
 */
public interface GetConfigCallback {

    void getConfigSuccess(String config);

    void getConfigError();
}
