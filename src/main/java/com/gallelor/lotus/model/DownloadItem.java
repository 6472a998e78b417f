/*
 * Plain holder for a download's description and progress that can travel between components as a
 * Parcelable. Items are built through the no-argument constructor and the setters. writeToParcel
 * and the Parcel constructor copy all fifteen fields, so an item rebuilt from a parcel carries the
 * same values as the one sent.
 */
package com.gallelor.lotus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A download: what it is (id, name, year, season and episode, thumb), where it comes from (url)
 * and goes (filePath), its state (commons.DownloadState) and progress. Progress is not kept in
 * the database; it arrives with the "update" broadcasts.
 */
public class DownloadItem implements Parcelable {
    private String id;
    private String name;
    private String year;
    private String thumb;
    private String filePath;
    private String url;
    private int state;
    private int currentSeason;
    private int currentEpisode;
    private int type;
    /**
     * The raw sizes and their Mb counterparts are separate fields; setting one pair does not
     * update the other, and no code here derives percent from them.
     */
    private long currentSize;
    private long totalSize;
    private double currentSizeMb;
    private double totalSizeMb;
    private int percent;

    /**
     * Used where the item is built field by field through the setters.
     */
    public DownloadItem() {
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCurrentSeason() {
        return currentSeason;
    }

    public void setCurrentSeason(int currentSeason) {
        this.currentSeason = currentSeason;
    }

    public int getCurrentEpisode() {
        return currentEpisode;
    }

    public void setCurrentEpisode(int currentEpisode) {
        this.currentEpisode = currentEpisode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public double getCurrentSizeMb() {
        return currentSizeMb;
    }

    public void setCurrentSizeMb(double currentSizeMb) {
        this.currentSizeMb = currentSizeMb;
    }

    public double getTotalSizeMb() {
        return totalSizeMb;
    }

    public void setTotalSizeMb(double totalSizeMb) {
        this.totalSizeMb = totalSizeMb;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor; adding, removing or
        // reordering a field in one place but not the other shifts every later value. Null strings
        // are written as null and come back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(year);
        dest.writeString(thumb);
        dest.writeString(filePath);
        dest.writeString(url);
        dest.writeInt(state);
        dest.writeInt(currentSeason);
        dest.writeInt(currentEpisode);
        dest.writeInt(type);
        dest.writeLong(currentSize);
        dest.writeLong(totalSize);
        dest.writeDouble(currentSizeMb);
        dest.writeDouble(totalSizeMb);
        dest.writeInt(percent);
    }

    protected DownloadItem(Parcel in) {
        // Reads the fields back in exactly the order writeToParcel wrote them.
        id = in.readString();
        name = in.readString();
        year = in.readString();
        thumb = in.readString();
        filePath = in.readString();
        url = in.readString();
        state = in.readInt();
        currentSeason = in.readInt();
        currentEpisode = in.readInt();
        type = in.readInt();
        currentSize = in.readLong();
        totalSize = in.readLong();
        currentSizeMb = in.readDouble();
        totalSizeMb = in.readDouble();
        percent = in.readInt();
    }

    /**
     * Parcelable requires this public static CREATOR, which rebuilds items, and arrays of them,
     * from a parcel.
     */
    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            // Returns an array of nulls of the given size for the caller to fill.
            return new DownloadItem[size];
        }
    };
}
