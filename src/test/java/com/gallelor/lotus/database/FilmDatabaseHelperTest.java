package com.gallelor.lotus.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallelor.lotus.model.Recent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilmDatabaseHelperTest {

    private static FilmDatabaseHelper open() {
        return new FilmDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void watchListEntryIsKeptAndRemoved() {
        open().saveWatchList("550", "Some Film", "/p.jpg", "1999", "About", "/b.jpg", 0);
        FilmDatabaseHelper db = open();
        assertTrue(db.hasWatchList("550", 0));
        assertFalse(db.hasWatchList("550", 1));
        assertEquals("Some Film", db.getAllWatchList().get(0).getMovieName());
        assertTrue(db.removeWatchList("550"));
        assertFalse(open().hasWatchList("550", 0));
        assertEquals(0, open().getAllWatchList().size());
    }

    @Test
    public void watchedIsMarkedPerSeasonAndEpisode() {
        FilmDatabaseHelper db = open();
        db.updateWatched("1399", 1, 2, 5);
        assertTrue(db.isWatched("1399", 2, 5));
        assertFalse(db.isWatched("1399", 2, 6));
        assertFalse(db.isWatched("1399", 1, 5));
        db.refreshWatched("1399", 2, 5);
        assertFalse(db.isWatched("1399", 2, 5));
    }

    private static Recent recent(String id, String episodeId, int type, long pos) {
        Recent recent = new Recent();
        recent.setId(id);
        recent.setEpisode_id(episodeId);
        recent.setType(type);
        recent.setPlayPos(pos);
        recent.setDuration(3000);
        return recent;
    }

    @Test
    public void recentPositionIsSavedAndReadBack() {
        FilmDatabaseHelper db = open();
        assertFalse(db.isRecent("550"));
        db.saveRecent(recent("550", "0", 0, 1000));
        db.saveRecent(recent("550", "0", 0, 1500));
        db.saveRecent(recent("1399", "63056", 1, 700));
        db.saveRecent(recent("1399", "63057", 1, 900));
        db = open();
        assertTrue(db.isRecent("550"));
        assertEquals(1500, db.getPlayPos("550", "0", 0));
        assertEquals(700, db.getPlayPos("1399", "63056", 1));
        assertEquals(0, db.getPlayPos("1399", "63058", 1));
        assertEquals(900, db.getRecent("63057").getPlayPos());
        assertNull(db.getRecent("63058"));
        assertEquals(3, db.getAllRecent().size());
    }
}
