/*
 * Click listener that passes the clicked Movies object together with its list position.
 */
package com.gallelor.lotus.callback;

import com.gallelor.lotus.model.Movies;

public interface OnClickItemFilm {
    void onClickitemFilm(Movies results, int position);
}
