/*
 * Converts an SRT subtitle file to WebVTT on a background thread. It adds the WEBVTT header,
 * copies the lines, rewrites the timestamp commas and writes the result to one fixed file under
 * Download. The callback receives that file only when every step succeeds; an IOException yields
 * null and no callback.
 */
package com.gallelor.lotus.task;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.gallelor.lotus.callback.ConvertSubCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ConvertSrtToVTTTask extends AsyncTask<File, Void, File> {

    private ConvertSubCallback convertSubCallback;

    public ConvertSrtToVTTTask(ConvertSubCallback convertSubCallback) {
        this.convertSubCallback = convertSubCallback;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected File doInBackground(File... files) {

        // Only the first argument is converted.
        File srt = files[0];

        StringBuilder sb = new StringBuilder();
        String line;
        try {
            BufferedReader br = new BufferedReader(new FileReader(srt));
            // The "WEBVTT" line followed by a blank line is the header WebVTT requires before the
            // first cue.
            sb.append("WEBVTT");
            sb.append('\n');
            sb.append('\n');
            try {
                while ((line = br.readLine()) != null) {
                    // readLine strips each line's terminator, so every line is rewritten with a
                    // plain '\n' whatever the source used.
                    sb.append(line);
                    sb.append('\n');
                }
            } finally {
                br.close();
            }
            // Only the timestamps' commas become periods (00:00:01,000 -> 00:00:01.000); the
            // dialogue keeps its own.
            String vttString = sb.toString().replaceAll("(\\d+:\\d{2}:\\d{2}),(\\d+)", "$1.$2");

            // The fixed name means each conversion replaces the previous output.
            File vttFile = new File(Environment.getExternalStorageDirectory() + "/Download/subconvert.vtt");
            if(!vttFile.exists()) {
                vttFile.createNewFile();
            }

            // FileWriter opened without append truncates any earlier content of the file.
            FileWriter fw = new FileWriter(vttFile.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            try {
                bw.write(vttString);
            } finally {
                bw.close();
            }

            return vttFile;

        } catch(IOException e) {
            // Null marks failure, and onPostExecute then skips the callback.
            return null;
        }

    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (file != null) {
            convertSubCallback.convertSubSuccess(file);
        }
    }
}
