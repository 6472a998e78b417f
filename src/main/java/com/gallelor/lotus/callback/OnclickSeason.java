package com.gallelor.lotus.callback;

public interface OnclickSeason {
    void onCLickSeason(int position);
}
