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

        File srt = files[0];

        StringBuilder sb = new StringBuilder();
        String line;
        try {
            BufferedReader br = new BufferedReader(new FileReader(srt));
            sb.append("WEBVTT");
            sb.append('\n');
            sb.append('\n');
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            String vttString = sb.toString().replaceAll(",", ".");

            File vttFile = new File(Environment.getExternalStorageDirectory() + "/Download/subconvert.vtt");
            if(!vttFile.exists()) {
                vttFile.createNewFile();
            }

            FileWriter fw = new FileWriter(vttFile.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(vttString);
            br.close();
            bw.close();

            return vttFile;

        } catch(IOException e) {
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
