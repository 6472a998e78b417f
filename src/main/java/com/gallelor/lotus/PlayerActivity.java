/*
 * Plays a video from the "url" intent extra in an EasyVideoPlayer taken from the activity_player
 * layout, and shows a short "link empty" toast when that extra is missing or empty. onCreate also
 * initialises AdBlocksWebViewActivity with this activity as both context and WebLoadListener,
 * which is why the onError, onLoaded and timeout callbacks are implemented here. A static helper
 * writes a text string to a named file in an HTMLFilm folder under the external storage root.
 */
package com.gallelor.lotus;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amnix.adblockwebview.ui.AdBlocksWebViewActivity;
import com.gallelor.lotus.videoads.EasyVideoPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class PlayerActivity extends AppCompatActivity implements com.amnix.adblockwebview.ui.WebLoadListener {

    private EasyVideoPlayer videoPlayer;


    /**
     * Attached in onCreate only after a source has been set, so it is registered only when the url
     * extra is non-empty.
     */
    private com.gallelor.lotus.videoads.EasyVideoCallback playerCallback = new com.gallelor.lotus.videoads.EasyVideoCallback() {
        @Override
        public void onBuffering(int percent) {

        }

        @Override
        public void onStarted(EasyVideoPlayer easyVideoPlayer) {

        }

        @Override
        public void onRetry(EasyVideoPlayer easyVideoPlayer, Uri uri) {

        }

        @Override
        public void onError(EasyVideoPlayer easyVideoPlayer, Exception e) {

        }

        @Override
        public void onPaused(EasyVideoPlayer easyVideoPlayer) {

        }

        @Override
        public void onSubmit(EasyVideoPlayer easyVideoPlayer, Uri uri) {

        }

        @Override
        public void onPreparing(EasyVideoPlayer easyVideoPlayer) {

        }

        @Override
        public void onPrepared(EasyVideoPlayer easyVideoPlayer) {

        }

        @Override
        public void onCompletion(EasyVideoPlayer easyVideoPlayer) {

        }
    };

    /**
     * Creates HTMLFilm under the external storage root when it is absent, then writes content to
     * fileName there. Any IOException is printed and swallowed, so the caller gets no sign that
     * the write failed.
     */
    public static void writeHtmlFile(String fileName, String content) {
        try {
            File rootSD = new File(Environment.getExternalStorageDirectory(), "HTMLFilm");
            if (!rootSD.exists()) {
                // The result of mkdirs is ignored. If the folder cannot be made, the FileWriter
                // below throws and the catch handles it.
                rootSD.mkdirs();
            }
            File file = new File(rootSD, fileName);
            // try-with-resources closes the writer even when append throws. A plain FileWriter
            // truncates an existing file, so its old content is replaced rather than appended to.
            try (FileWriter fw = new FileWriter(file)) {
                fw.append(content);
                fw.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoPlayer = findViewById(R.id.player);
        // Registers this activity with the ad-blocking web view before the url extra is read.
        AdBlocksWebViewActivity.init(this, this);
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as no link, so
        // Uri.parse never receives null.
        if (!TextUtils.isEmpty(url)) {
            videoPlayer.setSource(Uri.parse(url));
            videoPlayer.setCallback(playerCallback);
            // The source and callback are both in place before start is called.
            videoPlayer.start();
        } else {
            Toast.makeText(this, "link empty", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onError(String url, int code, String description, String failingUrl) {

    }

    @Override
    public void onLoaded(String url, String content) {

    }

    @Override
    public void timeout(int time) {

    }
}
