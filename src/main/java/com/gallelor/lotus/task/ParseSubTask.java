/*
 * Parses a local SRT file, named by subtitleURL as a file path, with FormatSRT on a background
 * thread. The resulting TimedTextObject goes to OnParseSubCallback from that same thread. With no
 * encoding given, one is detected with Utils.getEncodingCharset. Any failure, such as a missing
 * file or a parse error, is swallowed with no callback.
 */
package com.gallelor.lotus.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.gallelor.lotus.callback.OnParseSubCallback;
import com.gallelor.lotus.commons.Utils;
import com.gallelor.lotus.subtitles.FormatSRT;
import com.gallelor.lotus.subtitles.TimedTextObject;

import java.io.File;
import java.io.FileInputStream;

public class ParseSubTask extends AsyncTask<Void, Void, Void> {
    private OnParseSubCallback onParseSubCallback;
    private String subtitleURL;
    private String mEncoding;

    public ParseSubTask(String subtitleURL, String mEncoding) {
        this.subtitleURL = subtitleURL;
        this.mEncoding = mEncoding;
    }


    @Override
    protected Void doInBackground(Void... voids) {

        if (!TextUtils.isEmpty(subtitleURL)) {
            try {
                if (TextUtils.isEmpty(mEncoding)) {
                    mEncoding = Utils.getEncodingCharset(subtitleURL);
                }

                // The stream is closed in the finally block even if parsing or the callback
                // throws.
                FileInputStream is = new FileInputStream(new File(subtitleURL));
                try {
                    TimedTextObject srt = new FormatSRT().parseFile("", is, mEncoding);
                    // Runs on the background thread, so the callback must switch threads itself
                    // before touching views.
                    onParseSubCallback.parseSubSuccess(srt);
                } finally {
                    is.close();
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    public void setOnParseSubCallback(OnParseSubCallback onParseSubCallback) {
        this.onParseSubCallback = onParseSubCallback;
    }
}
