package com.gallelor.lotus.callback;

public interface OnRefreshLibrary {
    void onreFresh();

    void sort();

}
