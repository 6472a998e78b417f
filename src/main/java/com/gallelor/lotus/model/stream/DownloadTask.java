/*
 * Downloads one remote resource to a .m3u file in an app folder on external storage and reports
 * the result through a DownloadFillCallback. The caller passes two strings to execute: the first
 * is turned into the URL by MoviesPreferences.url, and the second names the file. onPreExecute
 * shows a horizontal progress dialog, doInBackground copies the bytes and publishes the running
 * byte total, and onProgressUpdate turns that total into a percentage. onPostExecute closes the
 * dialog and calls downloadFileSuccess with the file path, or downloadFileError.
 */
package com.gallelor.lotus.model.stream;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.gallelor.lotus.R;
import com.gallelor.lotus.callback.DownloadFillCallback;
import com.gallelor.lotus.preferences.MoviesPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, File> {
    private Context context;
    private ProgressDialog progressDialog;
    private DownloadFillCallback onDownloadFile;
    private boolean isShowProgress = true;
    /**
     * Content length in bytes, taken from the response on the background thread and read by
     * onProgressUpdate; a value of -1 or 0 means the size is unknown.
     */
    private int length;
    /**
     * Chooses the target folder: true selects the Stream folder, and false selects a separate
     * folder under the same app directory.
     */
    private boolean isUser = false;

    public DownloadTask(Context context, DownloadFillCallback onDownloadFile, boolean isUser) {
        this.context = context;
        this.onDownloadFile = onDownloadFile;
        this.isUser = isUser;
    }


    @Override
    protected void onPreExecute() {
        // Without a context no dialog is built, and later callbacks skip the dialog because
        // progressDialog stays null.
        if (context == null) {
            return;
        }
        if (isShowProgress) {
            progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
            progressDialog.setMessage("Downloading...");
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
        super.onPreExecute();
    }


    @Override
    protected File doInBackground(String... f_url) {
        int count = 0;
        File m3u8 = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            File cacheDir;
            if (!isUser) {
                cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + context.getPackageName() + "/Stream_Teatv");

            } else {
                cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + context.getPackageName() + "/Stream");
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            m3u8 = new File(cacheDir.getAbsolutePath(), f_url[1] + ".m3u");
            // A file already present under the same name is returned as it is, with no network
            // request, so later runs reuse the cached copy.
            if (m3u8.exists()) {
                return m3u8;
            }
            URL url = new URL(MoviesPreferences.url(f_url[0]));
            connection = (HttpURLConnection) url.openConnection();

            input = connection.getInputStream();
            try {
                length = connection.getContentLength();
            } catch (NumberFormatException ex) {
                length = 0;
            }
            output = new FileOutputStream(m3u8, false);
            byte data[] = new byte[1024];
            long total = 0;
            // Copies in 1024-byte chunks and publishes the cumulative byte count, not a
            // percentage, after each chunk.
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                publishProgress((int) total);
            }
            output.flush();
            input.close();
            output.close();
            return m3u8;
        } catch (IOException e) {
            e.printStackTrace();
            // A download that fails leaves no file behind to be returned as the finished one.
            if (m3u8 != null) {
                m3u8.delete();
            }
            return null;
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(File m3u8) {
        if (isShowProgress && progressDialog != null) {
            progressDialog.setProgress(100);
            progressDialog.dismiss();
        }
        // A null result, which comes from an IOException in doInBackground, goes to the error
        // callback.
        if (m3u8 != null) {
            onDownloadFile.downloadFileSuccess(m3u8.getAbsolutePath());
        } else {
            onDownloadFile.downloadFileError();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (isShowProgress && progressDialog != null) {
            // The percentage is bytes so far times 100 divided by the content length, so 1024 of
            // 2048 bytes gives 50. When the length is unknown, the dialog switches to
            // indeterminate mode.
            if (length != 0 && length != -1) {
                progressDialog.setIndeterminate(false);
                progressDialog.setProgress(progress[0] * 100 / length);
            } else {
                progressDialog.setIndeterminate(true);
            }
        }
    }
}
