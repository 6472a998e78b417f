package com.gallelor.lotus.model;

/**
 * One entry of the review-link list ("data" array); Gson fills it.
 */
public class Linkreview {
    private String url;

    public String getUrl() {
        return url;
    }
}
