/*
 * Callback that runs a query as a movie search or a TV show search.
 */
package com.gallelor.lotus.callback;

public interface SearchListener {
    void searchMovies(String query);

    void searchTvShows(String query);
}
