/*
 * Gives the app one entry point to its SQLite database. Each method opens the readable or writable
 * database through SQLiteOpenHelper and forwards to a static table class that builds the SQL.
 * onCreate builds six tables when the database is first opened. onUpgrade drops six tables by name
 * and then calls onCreate, so rows in the dropped tables are lost whenever the version changes.
 * Some methods close the database after use, and others leave it open for the helper to hand out
 * again.
 */
package com.gallelor.lotus.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.gallelor.lotus.model.DownloadItem;
import com.gallelor.lotus.model.PushModel;
import com.gallelor.lotus.model.Recent;
import com.gallelor.lotus.model.WatchList;
import com.gallelor.lotus.model.Watched;
import com.gallelor.lotus.model.stream.M3UItem;

import java.util.ArrayList;

public class FilmDatabaseHelper extends SQLiteOpenHelper {
    public static String DATABASE_NAME = "FilmDatabase";
    /**
     * The one-argument constructor passes this to SQLiteOpenHelper, and opening an existing file
     * with a higher value runs onUpgrade.
     */
    public static int DATABASE_VERSION = 18;
    private SQLiteDatabase database;
    // Directory that holds the application's databases.
    private String databasePath;

    /**
     * A caller of this constructor picks its own name and version, bypassing DATABASE_NAME and
     * DATABASE_VERSION.
     */
    public FilmDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                              int version) {
        super(context, name, factory, version);
    }

    public void updateWatched(String filmId, int state, int season, int episode){
        // The parameter order differs from the call order. updateWatched("x", 2, 1, 5) passes
        // season 1, episode 5 and state 2 to WatchedTable.update.
        WatchedTable.update(filmId, season, episode, state, FilmDatabaseHelper.this.getWritableDatabase());
    }

    public void refreshWatched(String filmId, int season, int episode){
        WatchedTable.refresh(filmId, season, episode , FilmDatabaseHelper.this.getReadableDatabase());
    }

    public boolean isWatched(String filmId, int season, int episode){
        SQLiteDatabase db = FilmDatabaseHelper.this.getReadableDatabase();
        // The read is wrapped in a transaction that is ended before the database is closed, so the
        // connection is released once the result is in hand.
        db.beginTransaction();
        boolean watched = WatchedTable.isWatched(filmId, season, episode , db);
        db.endTransaction();
        // End the transaction.

        db.close();
        // Close database
        return watched;
    }

    /**
     * The Recent object is built before close runs, so it is still usable after the database is
     * closed.
     */
    public Recent getRecent(String id){
        SQLiteDatabase database = getReadableDatabase();
        Recent recent = RecentTable.get(id, database);
        database.close();
        return recent;
    }

    public ArrayList<Recent> getAllRecent(){
        return RecentTable.queryAll(getReadableDatabase());
    }

    public ArrayList<Watched> getAllWatched(){
        return WatchedTable.queryAll(getReadableDatabase());
    }

    public boolean isStreamFavorite(String url) {
        // Favorites live in the stream table beside recent streams, told apart only by the stream
        // type string "stream_favorite".
        return StreamRecentTable.exists(url, "stream_favorite", getWritableDatabase());
    }

    public boolean removeRecent(String movieId) {
        return RecentTable.remove(movieId, getWritableDatabase());
    }

    public boolean hasWatched(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        boolean watched = WatchedTable.exists(id , db);
        db.endTransaction();
        // End the transaction.

        db.close();
        // Close database
        return watched;
    }

    /**
     * SQLiteOpenHelper calls this when the database file has no schema yet, and onUpgrade calls it
     * again after its drops.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        WatchListTable.create(db);
        DownloadTable.create(db);
        RecentTable.create(db);
        StreamRecentTable.create(db);
        NotificationTable.create(db);
        WatchedTable.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS table_bookmark");
        db.execSQL("DROP TABLE IF EXISTS table_download");
        db.execSQL("DROP TABLE IF EXISTS table_recent");
        db.execSQL("DROP TABLE IF EXISTS table_stream_recent");
        db.execSQL("DROP TABLE IF EXISTS table_notification");
        db.execSQL("DROP TABLE IF EXISTS watched_table_teatv");
        onCreate(db);
    }

    public void markWatched(String movieId, int type){
        WatchedTable.mark(movieId, type , getWritableDatabase());
    }

    /**
     * Does the same save as saveRecent but closes the database afterwards. Type 0 is saved as a
     * movie, and any other type as an episode.
     */
    public void saveRecent2(Recent recent){
        SQLiteDatabase db = FilmDatabaseHelper.this.getWritableDatabase();
        if (recent.getType() == 0){
            RecentTable.saveMovie(recent, db);
        } else {
            RecentTable.saveEpisode(recent, db);
        }
        db.close();
    }

    public Recent findRecent(String movieId){
        return RecentTable.find(movieId, getReadableDatabase());
    }

    public boolean isRecent(String movieId) {
        // Returns true exactly when findRecent returns a row.
        return findRecent(movieId) != null;
    }

    /**
     * The saved position of a movie (type 0, by its id) or of an episode (by the episode's id);
     * 0 when none was saved.
     */
    public long getPlayPos(String movieId, String episodeId, int type) {
        // Type 0 goes through findRecent with the movie id; any other type goes through getRecent
        // with the episode id. For example, type 1 with "ep7" calls RecentTable.get("ep7").
        Recent recent = type == 0 ? findRecent(movieId) : getRecent(episodeId);
        return recent != null ? recent.getPlayPos() : 0;
    }

    public boolean removeWatchList(String movieId) {
        return WatchListTable.remove(movieId, getWritableDatabase());
    }

    public void removeWatched(String movieId){
        WatchedTable.delete(movieId, getReadableDatabase());
    }

    public ArrayList<PushModel> getRecentNotifications() {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        // Asks NotificationTable for the ten rows with the highest time stamps.
        ArrayList<PushModel> notifications = NotificationTable.queryLatest(sqLiteDatabase, 10);
        sqLiteDatabase.endTransaction();
        // End the transaction.
        return notifications;
    }

    public FilmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // From API 17, the data directory comes from ApplicationInfo; on older systems the path is
        // built from the package name.
        if (Build.VERSION.SDK_INT >= 17) {
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    public void saveNotification(PushModel mPush) {
        NotificationTable.insert(mPush, getWritableDatabase());
    }

    public ArrayList<WatchList> getAllWatchList(){
        return WatchListTable.queryAll(getReadableDatabase());
    }

    public long insertRecent(String id, String name, int type){
        return RecentTable.insert(id, name, type , getReadableDatabase());
    }

    public void deleteRecent(String id) {
        RecentTable.delete(id, getReadableDatabase());
    }

    public ArrayList<M3UItem> getStreamRecent(String streamType) {
        return StreamRecentTable.getAllByType(streamType , getReadableDatabase());
    }

    public ArrayList<WatchList> getWatchList(int type) {
        return WatchListTable.queryByType(getReadableDatabase(), type);
    }

    public void updateWatchList(String id, int type){
        WatchListTable.update(id, type , FilmDatabaseHelper.this.getReadableDatabase());
    }

    public boolean hasWatchList(String id, int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // The check passes both id and type, unlike addWatchListIfAbsent, which passes only the
        // id.
        boolean found = WatchListTable.existsWithType(id, type , db);
        db.endTransaction();
        // End the transaction.
        return found;
    }

    public ArrayList<DownloadItem> getAllDownloads(){
        return DownloadTable.queryAll(getReadableDatabase());
    }

    public void saveStreamRecent(M3UItem m3UItem, String streamType) {
        StreamRecentTable.save(m3UItem, streamType , getWritableDatabase());
    }

    public void deleteStreamRecent(String url, String streamType) {
        StreamRecentTable.delete(url, streamType , getReadableDatabase());
    }

    /**
     * Same branching as saveRecent2, but this version leaves the database open.
     */
    public void saveRecent(Recent recent) {
        SQLiteDatabase db = FilmDatabaseHelper.this.getWritableDatabase();
        if (recent.getType() == 0){
            RecentTable.saveMovie(recent, db);
        } else {
            RecentTable.saveEpisode(recent, db);
        }
    }

    /**
     * Forwards every field unchanged to WatchListTable.insert with a writable database.
     */
    public void saveWatchList(String movieId, String movieName, String movieThumb, String movieYear,
                              String movieDes, String backds, int type) {
        //save watch list
        WatchListTable.insert(movieId, movieName, movieThumb, movieYear, movieDes, backds,
                type , getWritableDatabase());
    }

    public void saveWatchList(WatchList watchList) {
        WatchListTable.save(watchList, getWritableDatabase());
    }

    public void addWatchListIfAbsent(WatchList watchList, int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        // WatchListTable.exists receives only the movie id. An entry already stored under any type
        // therefore blocks this insert, even when the requested type differs.
        if (WatchListTable.exists(watchList.getMovieID(), db) == false) {
            //add to watch list
            WatchListTable.insert(watchList.getMovieID(), watchList.getMovieName()
                    , watchList.getMovieThumb(), watchList.getMovieYear(),
                    watchList.getMovieDes(), watchList.getBackdrop(), type, db);
        }
        db.close();
    }
}
