/*
 * Describes one playable link found for a title: its url and host, quality, file size, ping text
 * and a numeric size, plus a third-party value and a cookie that are only read here. infomation
 * builds the short label shown for the link. The Parcel methods copy all eight fields in one
 * shared order so that a Video can be passed between components.
 */
package com.gallelor.lotus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A playable link found for a title: its url, the host it came from, quality, size and ping.
 */
public class Video implements Parcelable {
    private String url;
    private String host;
    private String quality;
    private String fileSize;
    private String thirdParty;
    private String cookie;
    private String pings;
    private int realSize;

    /**
     * Public empty constructor for building a Video through the setters; the Parcel constructor is
     * protected.
     */
    public Video() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public String getCookie() {
        return cookie;
    }

    public void setPings(String pings) {
        this.pings = pings;
    }

    public void setRealSize(int realSize) {
        this.realSize = realSize;
    }

    // The link's label: host and quality, e.g. "googlevideo 720p"; empty parts are left out.
    public String infomation() {
        String info = TextUtils.isEmpty(host) ? "" : host;
        // Quality is added after a space only when host gave text: host "" with quality "1080p"
        // gives "1080p", host "mirror" with quality "" gives "mirror", and both empty give "".
        if (!TextUtils.isEmpty(quality)) info = TextUtils.isEmpty(info) ? quality : info + " " + quality;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order Video(Parcel) reads, so the two methods must always change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(host);
        dest.writeString(quality);
        dest.writeString(fileSize);
        dest.writeString(thirdParty);
        dest.writeString(cookie);
        dest.writeString(pings);
        dest.writeInt(realSize);
    }

    /**
     * Reads strictly in writeToParcel's order; realSize comes last as an int.
     */
    protected Video(Parcel in) {
        url = in.readString();
        host = in.readString();
        quality = in.readString();
        fileSize = in.readString();
        thirdParty = in.readString();
        cookie = in.readString();
        pings = in.readString();
        realSize = in.readInt();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
