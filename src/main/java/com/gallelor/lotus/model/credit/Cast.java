/*
 * Holds a cast member's id, name, character and profile image path as read from TMDB credits JSON.
 * It travels as a Parcel in the single field order that writeToParcel and Cast(Parcel) share.
 */
package com.gallelor.lotus.model.credit;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.preferences.MoviesPreferences;

/**
 * A cast member from a TMDB credits list (Gson fills the fields by their JSON names); passed to
 * the cast page as the "cast" extra.
 */
public class Cast implements Parcelable {
    private int id;
    private String name;
    private String character;
    private String profile_path;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds the image address on every call by appending profile_path to
     * Constants.PROFILE_DEFAULT and passing the result through MoviesPreferences.url; nothing is
     * cached.
     */
    public String getImage() {
        return MoviesPreferences.url(Constants.PROFILE_DEFAULT + profile_path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as Cast(Parcel) reads. character is carried too, although no getter here
        // returns it.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(character);
        dest.writeString(profile_path);
    }

    protected Cast(Parcel in) {
        id = in.readInt();
        name = in.readString();
        character = in.readString();
        profile_path = in.readString();
    }

    public static final Creator<Cast> CREATOR = new Creator<Cast>() {
        @Override
        public Cast createFromParcel(Parcel in) {
            return new Cast(in);
        }

        @Override
        public Cast[] newArray(int size) {
            return new Cast[size];
        }
    };
}
