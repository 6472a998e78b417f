package com.gallelor.lotus.callback;

public interface OnFilter {
    void onFilterClick(String type);
}
