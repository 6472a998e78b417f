/*
 * Times how long a GET to a video URL takes to answer with a positive content length and stores
 * the milliseconds on the Video as its pings string. It then posts the Video to the Handler in a
 * message with what 1 and obj TAG, under bundle key "video". As a Runnable it is meant to run on a
 * worker thread.
 */
package com.gallelor.lotus.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallelor.lotus.model.Video;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class GetTimePingTask implements Runnable {
    public final String TAG = "GetFileSizeTask";
    Video mVideo;
    Handler handler;
    int type;


    public GetTimePingTask(Video mVideo, Handler handler, int type) {
        this.handler = handler;
        this.mVideo = mVideo;
        this.type = type;
    }


    /**
     * getContentLength connects and reads the response headers, so the difference covers
     * connecting plus headers. Example: start at 1000 ms and headers at 1240 ms store "240". An
     * unknown or zero length leaves pings unchanged. Errors are printed, and mVideo is still
     * returned.
     */
    private Video checkVideo(String videoUrl) {
        try {
            long startTime = System.currentTimeMillis();
            final URL url = new URL(videoUrl);
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (conn.getContentLength() > 0) {
                long difference = System.currentTimeMillis() - startTime;
                mVideo.setPings("" + difference);
            }
            conn.disconnect();
        } catch (final UnknownHostException e) {
            e.printStackTrace();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return mVideo;
    }


    @Override
    public void run() {
        Video video = checkVideo(mVideo.getUrl());
        // checkVideo always returns mVideo itself, so a message is sent even when timing failed.
        if (video != null) {
            sendMessage(TAG, video);
        }
    }


    public void sendMessage(String tag, Video video) {
        /*
         * Send resulting message back.
         */
        Message msg = handler.obtainMessage(1, tag);
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        msg.setData(bundle);
        msg.sendToTarget();
    }

}
