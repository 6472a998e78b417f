/*
 * Callback with two actions on a list: refreshing it and sorting it.
 */
package com.gallelor.lotus.callback;

public interface ListSortController {
    void refresh();

    void sort();

}
