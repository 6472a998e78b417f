package com.gallelor.lotus.callback;

public interface OnclickTimeConfig {
    void onClickTimeConfig(int config);
}
