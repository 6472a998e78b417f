package com.gallelor.lotus.callback;

public interface OnClickItemDefaultTab {
    void onClickDefaultTab(int position);
}
