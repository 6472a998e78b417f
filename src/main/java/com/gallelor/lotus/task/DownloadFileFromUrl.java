/*
 * Downloads the URL in argument 0 to the configured download directory, always under the name
 * "downloadfile". It returns the file's absolute path, or null on any failure, and onPostExecute
 * reports that to the callback. For URLs containing "opensubtitles", it first sends a LogOut call
 * to the XML-RPC API with the stored token. The callback must be set before execute, because
 * onPostExecute calls it unconditionally.
 */
package com.gallelor.lotus.task;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.gallelor.lotus.callback.DownloadFillCallback;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.preferences.MoviesPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class DownloadFileFromUrl extends AsyncTask<String, String, String> {

    private DownloadFillCallback downloadFillCallback;

    private TinDB tinDB;

    public DownloadFileFromUrl(TinDB tinDB) {
        this.tinDB = tinDB;
    }

    @Override
    protected String doInBackground(String... f_url) {
        // This is a substring test, so any URL containing the word triggers the logout.
        if (f_url[0].contains("opensubtitles")) {
            try {
                XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
                config.setServerURL(new URL(MoviesPreferences.url("http://api.opensubtitles.org/xml-rpc")));

                XmlRpcClient client = new XmlRpcClient();
                client.setConfig(config);
                // The token is read from TinDB under "token_user_default". Logout failures are
                // only printed, so the download below always proceeds.
                client.execute("LogOut", new Object[]{tinDB.getString("token_user_default")});
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (XmlRpcException e) {
                e.printStackTrace();
            }  catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        HttpURLConnection c = null;
        FileOutputStream f = null;
        InputStream in = null;
        try {
            // The default ends in a slash because the file path below is formed by plain
            // concatenation with the file name.
            String DIR_SUBTITLES = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";

            if (!TextUtils.isEmpty(MoviesPreferences.getInstance().getDownloadPath()))
                DIR_SUBTITLES = MoviesPreferences.getInstance().getDownloadPath();

            File direct = new File(DIR_SUBTITLES);
            if (!direct.exists()) {
                direct.mkdirs();
            }
            URL url = new URL(f_url[0]);
            c = (HttpURLConnection) url.openConnection();

            // Each download overwrites the previous one, so callers rely on the returned path
            // rather than keeping copies.
            String fileName = "downloadfile";

            File file = new File(DIR_SUBTITLES + fileName);
            if (file.exists()) {
                file.delete();
            }

            f = new FileOutputStream(file);
            in = c.getInputStream();

            byte[] buffer = new byte[1024 * 4];
            int len1 = 0;
            // The body is copied in 4 KB chunks until read returns -1.
            while ((len1 = in.read(buffer)) != -1) {
                f.write(buffer, 0, len1);
            }
            f.close();
            in.close();

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (f != null) f.close();
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (c != null) c.disconnect();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String file_url) {
        // A null or empty path leads to the error callback.
        if (!TextUtils.isEmpty(file_url))
            downloadFillCallback.downloadFileSuccess(file_url);
        else
            downloadFillCallback.downloadFileError();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public void setDownloadFillCallback(DownloadFillCallback downloadFillCallback) {
        this.downloadFillCallback = downloadFillCallback;
    }
}
