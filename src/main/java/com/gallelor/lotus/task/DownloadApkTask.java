/*
 * Downloads a package from the URL in argument 0 into the Download directory. Argument 1 gives a
 * fallback name. Start, percentage progress, success and error are reported to a listener on the
 * UI thread. The listener field is static, so creating a new task replaces the listener seen by
 * any earlier task still running.
 */
package com.gallelor.lotus.task;

import android.os.AsyncTask;
import android.os.Environment;

import com.gallelor.lotus.callback.OnDownloadApkState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkTask extends AsyncTask<String, Integer, File> {

    private static OnDownloadApkState onDownloadApkState;

    private String name;

    public DownloadApkTask(OnDownloadApkState onDownloadApkState) {
        DownloadApkTask.onDownloadApkState = onDownloadApkState;
    }

    /**
     * Takes the text after the last slash when it ends in ".apk", otherwise uses name plus ".apk".
     * For example, ".../files/app-release.apk" gives "app-release.apk", while ".../get?id=3" with
     * name "update" gives "update.apk".
     */
    private String getFileName(String url) {
        int index = url.lastIndexOf("/");
        if (index >= 0) {
            String n = url.substring(index + 1, url.length());
            if (!n.endsWith(".apk"))
                return name + ".apk";
            return n;
        }
        return name + ".apk";
    }

    @Override
    protected File doInBackground(String... stringArrays) {

        File file = null;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // This must run before getFileName, whose fallback reads name.
            name = stringArrays[1];
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", getFileName(stringArrays[0]));
            // Any earlier copy under the same name is removed before writing.
            if (file.exists())
                file.delete();

            URL url = new URL(stringArrays[0]);

            //connecting to url
            urlConnection = (HttpURLConnection) url.openConnection();

            inputStream = urlConnection.getInputStream();

            // getContentLength is -1 when the server sends no length.
            int totalSize = urlConnection.getContentLength();

            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int bufferLength, downloadedSize = 0;

            while ((bufferLength = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                // The percentage is the downloaded fraction times 100, truncated. For example,
                // 524288 of 2097152 bytes gives 25. With an unknown length, every chunk reports 0.
                if (totalSize > 0)
                    publishProgress((int) (downloadedSize / (float) totalSize * 100));
                else
                    publishProgress(0);
            }
            outputStream.flush();

            inputStream.close();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            // A failed download is no package: onPostExecute reports the error.
            file = null;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The connection is released on both the success path and the failure path.
            if (urlConnection != null) urlConnection.disconnect();
        }

        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        // Without a listener, every outcome is dropped silently.
        if (file != null) {
            if (onDownloadApkState != null)
                onDownloadApkState.onDownloadSuccess(file);
        } else {
            if (onDownloadApkState != null)
                onDownloadApkState.onDownloadError();
        }
    }

    @Override
    protected void onPreExecute() {
        if (onDownloadApkState != null)
            onDownloadApkState.onDownloadStart();
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the single percentage passed to publishProgress.
        if (onDownloadApkState != null)
            if(values != null)
                onDownloadApkState.updateProgress(values[0]);
    }
}
