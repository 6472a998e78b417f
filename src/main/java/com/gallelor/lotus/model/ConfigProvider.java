/*
 * Holds one field, referer, exposed read-only through getReferer.
 */
package com.gallelor.lotus.model;

/**
 * A link provider's settings from the provider config; Gson fills it.
 */
public class ConfigProvider {
    private String referer;

    public String getReferer() {
        return referer;
    }
}
