/*
 * Holds a TV season's name, air date, poster path, number and episode count as Gson reads them
 * from TMDB. The same five fields go through a Parcel in one shared order.
 */
package com.gallelor.lotus.model.tv_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.preferences.MoviesPreferences;

/**
 * A season from a TMDB TV show's "seasons" list (Gson fills the fields by their JSON names);
 * passed to the episode screens as the "seasons" list extra.
 */
public class Season implements Parcelable {
    private String name;
    private String air_date;
    private String poster_path;
    private int season_number;
    private int episode_count;

    public String getName() {
        return name;
    }

    public String getAir_date() {
        return air_date;
    }

    /**
     * Returns a full image address, not the raw field: Constants.POSTER_DEFAULT plus poster_path,
     * passed through MoviesPreferences.url.
     */
    public String getPoster_path() {
        return MoviesPreferences.url(Constants.POSTER_DEFAULT + poster_path);
    }

    public int getSeason_number() {
        return season_number;
    }

    public int getEpisode_count() {
        return episode_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(air_date);
        // The raw poster_path is parcelled, not the built address, so getPoster_path on the
        // rebuilt object builds the address again in the same way.
        dest.writeString(poster_path);
        dest.writeInt(season_number);
        dest.writeInt(episode_count);
    }

    /**
     * Reads in writeToParcel's order; changing one side alone misreads every later field.
     */
    protected Season(Parcel in) {
        name = in.readString();
        air_date = in.readString();
        poster_path = in.readString();
        season_number = in.readInt();
        episode_count = in.readInt();
    }

    public static final Creator<Season> CREATOR = new Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel in) {
            return new Season(in);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };
}
