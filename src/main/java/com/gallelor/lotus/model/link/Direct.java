/*
 * Holds one link group, a site string and a list of link strings, so it can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must use the same
 * field order, and CREATOR rebuilds instances through that constructor.
 */
package com.gallelor.lotus.model.link;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Direct implements Parcelable {
    private String site;
    private ArrayList<String> link;

    public Direct() {

    }

    public ArrayList<String> getLink() {
        return link;
    }

    public String getSite() {
        return site;
    }

    public void setLink(ArrayList<String> link) {
        this.link = link;
    }

    public void setSite(String site) {
        this.site = site;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.site);
        dest.writeStringList(this.link);
    }

    /**
     * Reads fields in the order writeToParcel writes them, site then link; a null link list
     * written there comes back as null.
     */
    protected Direct(Parcel in) {
        this.site = in.readString();
        this.link = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Direct> CREATOR = new Parcelable.Creator<Direct>() {
        @Override
        public Direct createFromParcel(Parcel source) {
            return new Direct(source);
        }

        @Override
        public Direct[] newArray(int size) {
            return new Direct[size];
        }
    };
}
