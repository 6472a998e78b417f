/*
 * Records where playback stopped for a movie or an episode, together with the names, images and
 * external ids the recent list shows and needs to start it again. Fifteen of its fields travel
 * between components as a Parcel: writeToParcel writes them in one fixed order, the Parcel
 * constructor reads them back in that same order, and CREATOR is the entry point Android uses to
 * rebuild a Recent. The selected flag stays outside the Parcel.
 */
package com.gallelor.lotus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where playback of a movie (type 0) or of one episode of a show stopped: playPos and duration in
 * milliseconds, with what the recent list shows and needs to play it again.
 */
public class Recent implements Parcelable {
    private String id;
    private String name;
    private String year;
    private String episode_id;
    /**
     * Episode and season counters are plain ints with no range check, so a movie record keeps the
     * default 0 in each unless a caller sets one.
     */
    private int episodePos;
    private int episodeTotalPos;
    private int currentSeason;
    private int totalSeason;
    private int type;
    /**
     * Both positions are milliseconds, so stopping halfway through a 90-minute film is playPos
     * 2,700,000 with duration 5,400,000.
     */
    private long playPos;
    private long duration;
    private String cover;
    private String thumbnail;
    private String imdb;
    private long tvdb_id;
    /**
     * Only read here: it has no setter and is not written to the Parcel, so a Recent rebuilt
     * through CREATOR always has it false.
     */
    private boolean selected;

    /**
     * Public empty constructor for filling a record through the setters, since the Parcel
     * constructor is protected.
     */
    public Recent() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getEpisode_id() {
        return episode_id;
    }

    public void setEpisode_id(String episode_id) {
        this.episode_id = episode_id;
    }

    public int getEpisodePos() {
        return episodePos;
    }

    public void setEpisodePos(int episodePos) {
        this.episodePos = episodePos;
    }

    public int getEpisodeTotalPos() {
        return episodeTotalPos;
    }

    public void setEpisodeTotalPos(int episodeTotalPos) {
        this.episodeTotalPos = episodeTotalPos;
    }

    public int getCurrentSeason() {
        return currentSeason;
    }

    public void setCurrentSeason(int currentSeason) {
        this.currentSeason = currentSeason;
    }

    public int getTotalSeason() {
        return totalSeason;
    }

    public void setTotalSeason(int totalSeason) {
        this.totalSeason = totalSeason;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPlayPos() {
        return playPos;
    }

    public void setPlayPos(long playPos) {
        this.playPos = playPos;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImdb() {
        return imdb;
    }

    public void setImdb(String imdb) {
        this.imdb = imdb;
    }

    public long getTvdb_id() {
        return tvdb_id;
    }

    public void setTvdb_id(long tvdb_id) {
        this.tvdb_id = tvdb_id;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * 0 means the Parcel carries no file descriptors; every field is a string or a number.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in Recent(Parcel); a Parcel keeps positions, not
     * names, so adding or moving a field on one side only makes every later value read from the
     * wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(year);
        dest.writeString(episode_id);
        dest.writeInt(episodePos);
        dest.writeInt(episodeTotalPos);
        dest.writeInt(currentSeason);
        dest.writeInt(totalSeason);
        dest.writeInt(type);
        dest.writeLong(playPos);
        dest.writeLong(duration);
        dest.writeString(cover);
        dest.writeString(thumbnail);
        dest.writeString(imdb);
        dest.writeLong(tvdb_id);
    }

    protected Recent(Parcel in) {
        id = in.readString();
        name = in.readString();
        year = in.readString();
        episode_id = in.readString();
        episodePos = in.readInt();
        episodeTotalPos = in.readInt();
        currentSeason = in.readInt();
        totalSeason = in.readInt();
        type = in.readInt();
        playPos = in.readLong();
        duration = in.readLong();
        cover = in.readString();
        thumbnail = in.readString();
        imdb = in.readString();
        tvdb_id = in.readLong();
    }

    /**
     * Android finds this static field by name to rebuild single Recent objects and arrays of them
     * from a Parcel.
     */
    public static final Creator<Recent> CREATOR = new Creator<Recent>() {
        @Override
        public Recent createFromParcel(Parcel in) {
            return new Recent(in);
        }

        @Override
        public Recent[] newArray(int size) {
            return new Recent[size];
        }
    };
}
