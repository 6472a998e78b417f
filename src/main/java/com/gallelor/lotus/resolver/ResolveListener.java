/*
 * A callback with two outcomes: onSuccess gets the resolved link, and onError carries no detail.
 */
package com.gallelor.lotus.resolver;

/**
 * The result of resolving a host page into its stream link.
 */
public interface ResolveListener {
    void onSuccess(String link);

    void onError();
}
