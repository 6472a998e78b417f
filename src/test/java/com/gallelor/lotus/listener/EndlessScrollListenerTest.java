package com.gallelor.lotus.listener;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EndlessScrollListenerTest {

    @Test
    public void asksForTheNextPageAtTheEndOnceTheListHasGrown() {
        List<Integer> pages = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
                return true;
            }
        };
        listener.onScroll(null, 0, 0, 0);
        listener.onScroll(null, 0, 6, 20);
        assertEquals(Arrays.asList(), pages);
        // Near the end of page 1: page 2 is asked for once, until the list grows.
        listener.onScroll(null, 10, 6, 20);
        listener.onScroll(null, 11, 6, 20);
        assertEquals(Arrays.asList(2), pages);
        listener.onScroll(null, 14, 6, 40);
        listener.onScroll(null, 30, 6, 40);
        assertEquals(Arrays.asList(2, 3), pages);
        // A cleared list (new search) starts over at page 2 after its first page.
        listener.onScroll(null, 0, 0, 0);
        listener.onScroll(null, 0, 6, 20);
        listener.onScroll(null, 12, 6, 20);
        assertEquals(Arrays.asList(2, 3, 2), pages);
    }
}
