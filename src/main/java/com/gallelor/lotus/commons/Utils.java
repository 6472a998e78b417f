/*
 * Stateless static helpers. The only shared data are the two fixed lists, which every caller gets
 * as the same instances. getEncodingCharset reads a whole file and checkErrorCode waits on the
 * network, so both block their caller.
 */
package com.gallelor.lotus.commons;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.gallelor.lotus.model.Video;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers of the player, the subtitle screen and the adapters: device checks, time and
 * size texts, the subtitle colours and sizes, image loading and the stream link check.
 */
public class Utils {

    /**
     * Subtitle text colours; MoviesPreferences.getColorSubtitle() is the index, 0 (white) by default.
     */
    private static final List<String> COLORS = Arrays.asList(
            "#FFFFFF", "#FFFF00", "#00FF00", "#00FFFF", "#FF9800", "#FF0000");

    /**
     * Subtitle text sizes in sp; MoviesPreferences.getIndexSubtitle(isTv) is the index, 3 on a
     * phone and 10 on a TV by default.
     */
    private static final List<String> SUBS_SIZE = Arrays.asList(
            "12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32", "34", "36");

    /**
     * True when the app runs on a TV (the UI mode is television).
     */
    public static boolean isDirectToTV(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;
        // Masking keeps only the device-type bits of uiMode, so the night-mode bits stored
        // alongside them do not change the answer.
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * The player's TV mode: remote-control handling and the big subtitle size.
     */
    public static boolean isDirectToTVPlayer(Context context) {
        return isDirectToTV(context);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // Flags 0 asks for no extra package details; only the lookup's success matters, and
            // NameNotFoundException means the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's store page, in the web browser when no store app is there.
     */
    public static void openGp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a Context that is not an Activity start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is resent with a web address; if nothing handles that either,
            // ActivityNotFoundException reaches the caller.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    public static boolean isSDCardPresent() {
        // Read-only media reports a different state, so it counts as absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getWidthScreen(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static List<String> getColors(Context context) {
        // context goes unused, and every caller shares this fixed-size list, so add or remove
        // throws UnsupportedOperationException.
        return COLORS;
    }

    public static List<String> getSubsSize(Context context) {
        return SUBS_SIZE;
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 75000 gives "01:15".
     */
    public static String formatTime(int millis) {
        // Integer division drops leftover milliseconds: 59999 gives "00:59", and 3725000 gives
        // "1:02:05" with the hours unpadded.
        int seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A byte count in the largest unit it reaches: 1610612736 gives "1.50 GB".
     */
    public static String convertFileSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 per step and stops at TB: 1536 gives "1.50 KB", 512 stays "512.00 B",
        // and anything beyond 1024 TB still reads in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", size, units[unit]);
    }

    /**
     * The charset a subtitle file is written in: UTF-16 with a byte order mark, UTF-8 when the
     * bytes are valid UTF-8, else windows-1252 (single-byte Western text).
     */
    public static String getEncodingCharset(String path) throws IOException {
        // The whole file is read into memory before any test runs.
        InputStream in = new FileInputStream(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        byte[] data = out.toByteArray();
        // FF FE is a little-endian byte order mark and FE FF a big-endian one; Java's UTF-16
        // decoder reads the mark to pick the order.
        if (data.length >= 2 && ((data[0] == (byte) 0xFF && data[1] == (byte) 0xFE)
                || (data[0] == (byte) 0xFE && data[1] == (byte) 0xFF))) {
            return "UTF-16";
        }
        try {
            // REPORT makes the decoder throw on a bad sequence instead of replacing it, so plain
            // ASCII, an empty file and UTF-8 with its own mark all pass as UTF-8.
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data));
            return "UTF-8";
        } catch (CharacterCodingException e) {
            // Any invalid UTF-8, such as a lone 0xE9 byte at the end, ends here.
            return "windows-1252";
        }
    }

    /**
     * Requests the link without following redirects. The result's quality tells the outcome:
     * "done" (the link answers), "redirect" (its url is the new location) or "error".
     */
    public static Video checkErrorCode(String url) {
        Video video = new Video();
        video.setUrl(url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Without this the connection would follow the hop itself, and the 3xx code and the
            // Location header would not be seen.
            connection.setInstanceFollowRedirects(false);
            // This call sends the request and waits for the status line.
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (code < 300) {
                video.setQuality("done");
            } else if (code < 400 && location != null) {
                // Location may be relative, so it is resolved against the original url; a Location
                // of /v/2 keeps the original scheme and host.
                video.setUrl(new URL(new URL(url), location).toString());
                video.setQuality("redirect");
            } else {
                // A 3xx without Location, and every 4xx or 5xx, ends here.
                video.setQuality("error");
            }
            connection.disconnect();
        } catch (IOException e) {
            // Also reached for a url that cannot be parsed, since MalformedURLException is an
            // IOException.
            video.setQuality("error");
        }
        return video;
    }

    public static void loadImage(RequestManager requestManager, Context context, String url, ImageView imageView) {
        // context goes unused; Glide fits the image into the view.
        requestManager.load(url).into(imageView);
    }

    public static void loadImageCrop(RequestManager requestManager, Context context, String url, ImageView imageView) {
        // centerCrop fills the whole view and cuts off what spills over, keeping the aspect ratio.
        requestManager.load(url).centerCrop().into(imageView);
    }

    public static void loadImageEpisode(RequestManager requestManager, Context context, String url, ImageView imageView) {
        // Episode stills get the same cropped load.
        loadImageCrop(requestManager, context, url, imageView);
    }
}
