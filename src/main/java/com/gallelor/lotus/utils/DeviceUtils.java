/*
 * Static helpers with no state. They cover layout checks built on Utils.isDirectToTV and the
 * current Configuration, and grid sizing from screen width. They also read the ads flag from the
 * TeaMovieApplication, copy a file byte for byte, look up one provider's settings in JSON, and
 * build placeholder episodes for a season. Each call reads the context's resources afresh, so
 * results follow rotation and other configuration changes.
 */
package com.gallelor.lotus.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.gallelor.lotus.TeaMovieApplication;
import com.gallelor.lotus.commons.Utils;
import com.gallelor.lotus.model.ConfigProvider;
import com.gallelor.lotus.model.season.Episode;
import com.gallelor.lotus.model.tv_details.Season;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Static helpers of the screens: which layout the device takes (TV, landscape, single frame), the
 * grid's columns, ads, file copy and the link providers' settings.
 */
public class DeviceUtils {

    public static boolean isTv(Context context) {
        return Utils.isDirectToTV(context);
    }

    public static boolean isLandscape(Context context) {
        // Only the orientation is read; a square or undefined orientation counts as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A TV, or a device held in landscape: such devices get the Land screens.
     */
    public static boolean isLandscapeDevice(Context context) {
        return isTv(context) || isLandscape(context);
    }

    /**
     * One screen part at a time (a phone held upright).
     */
    public static boolean isSingleFrameMode(Context context) {
        // Exactly the negation of isLandscapeDevice, so a TV is never in single-frame mode.
        return !isLandscapeDevice(context);
    }

    public static boolean isAdsDisabled(Context context) {
        // The application object must be a TeaMovieApplication; with any other class the cast
        // throws ClassCastException.
        return !((TeaMovieApplication) context.getApplicationContext()).isAdsEnabled();
    }

    /**
     * One column per 120dp of screen width, at least two.
     */
    public static int getColumnCount(Context context) {
        // The division truncates: 600dp gives 5 columns, 360dp gives 3, and 200dp gives 1, which
        // is raised to 2.
        return Math.max(2, context.getResources().getConfiguration().screenWidthDp / 120);
    }

    public static int getItemWidth(Context context, int columnCount) {
        // Pixels are divided with truncation: 1080 px over 3 columns is 360 each. A columnCount of
        // 0 throws ArithmeticException.
        return context.getResources().getDisplayMetrics().widthPixels / columnCount;
    }

    public static void loadImage(RequestManager requestManager, Context context, String url, ImageView imageView) {
        Utils.loadImage(requestManager, context, url, imageView);
    }

    /**
     * The target is created or overwritten, and data moves in 8 KB chunks until read returns -1.
     */
    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.close();
        in.close();
    }

    /**
     * The settings of one link provider from the providers' config, a JSON object keyed by
     * provider name, e.g. {"upstream":{"referer":"https://..."}}; null when it has none.
     */
    public static ConfigProvider getConfigProvider(String providerConfig, String name) {
        try {
            // A null or malformed config, a root that is not an object, or a value that does not
            // fit ConfigProvider ends in a RuntimeException, which gives null. An unknown name
            // makes get return null, which Gson also turns into null.
            return new Gson().fromJson(new JsonParser().parse(providerConfig).getAsJsonObject().get(name), ConfigProvider.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A season's episodes built from its episode count instead of loaded: numbered from 1, named
     * "Episode N", with the season's number and air date and the show's cover as their picture.
     */
    public static ArrayList<Episode> getLocalEpisodes(Season season, String cover) {
        ArrayList<Episode> episodes = new ArrayList<>();
        // A count of zero or less gives an empty list.
        for (int number = 1; number <= season.getEpisode_count(); number++) {
            JsonObject episode = new JsonObject();
            episode.addProperty("name", "Episode " + number);
            episode.addProperty("episode_number", number);
            episode.addProperty("season_number", season.getSeason_number());
            episode.addProperty("air_date", season.getAir_date());
            // The cover is a whole image URL; the episode keeps its file name as the still's path.
            if (cover != null) episode.addProperty("still_path", cover.substring(cover.lastIndexOf('/')));
            // The episode is built as JSON and read back by Gson, so these property names must
            // match Episode's serialized field names or the values are lost.
            episodes.add(new Gson().fromJson(episode, Episode.class));
        }
        return episodes;
    }
}
