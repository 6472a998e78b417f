/*
 * Describes one link entry and moves it across a Parcel: a numeric type, a site, season and
 * episode numbers, and a list of link strings. The Parcel constructor is the only constructor, and
 * it shares one field order with writeToParcel. CREATOR rebuilds entries through that constructor,
 * including those LinkPlay keeps in its not_direct list.
 */
package com.gallelor.lotus.model.link;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NotDirect implements Parcelable {
    private int type;
    private String site;
    private int season_name;
    private int episode;
    private ArrayList<String> link;

    /**
     * Reads the link list first and then the four remaining fields in the order they were written.
     * A change to the order on either side must be made on the other too, or every later read gets
     * the wrong value.
     */
    protected NotDirect(Parcel in) {
        link = in.createStringArrayList();
        type = in.readInt();
        site = in.readString();
        season_name = in.readInt();
        episode = in.readInt();
    }

    public int getEpisode() {
        return episode;
    }

    public ArrayList<String> getLink() {
        return link;
    }

    public int getSeason_name() {
        return season_name;
    }

    public String getSite() {
        return site;
    }

    public int getType() {
        return type;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setSeason_name(int season_name) {
        this.season_name = season_name;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<NotDirect> CREATOR = new Creator<NotDirect>() {
        @Override
        public NotDirect createFromParcel(Parcel in) {
            return new NotDirect(in);
        }

        @Override
        public NotDirect[] newArray(int size) {
            return new NotDirect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(link);
        dest.writeInt(type);
        dest.writeString(site);
        dest.writeInt(season_name);
        dest.writeInt(episode);
    }
}
