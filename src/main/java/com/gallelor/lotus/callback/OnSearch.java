package com.gallelor.lotus.callback;

public interface OnSearch {
    void onSearchMovies(String query);

    void onSearchTVshow(String query);
}
