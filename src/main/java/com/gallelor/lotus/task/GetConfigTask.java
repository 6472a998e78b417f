/*
 * Fetches the body of one URL on a background thread and passes it to a callback on the UI thread.
 * A blank URL, a non-200 status, an I/O failure or an empty body all give an empty string, which
 * onPostExecute turns into getConfigError.
 */
package com.gallelor.lotus.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GetConfigTask extends AsyncTask<String, Void, String> {

    private GetConfigCallback getConfigCallback;

    public GetConfigTask(GetConfigCallback getConfigCallback) {
        this.getConfigCallback = getConfigCallback;
    }

    @Override
    protected String doInBackground(String... strings) {
        String jSonString = "";

        String url = strings[0];
        // A blank URL returns before any connection is opened.
        if (TextUtils.isEmpty(url)) {
            return jSonString;
        }

        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();

            // Read from the InputStream
            int response = urlConnection.getResponseCode();

            // Any status other than 200 leaves the result empty.
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String inputLine;
                while ((inputLine = reader.readLine()) != null)
                    jSonString += inputLine;

                inputStream.close();
            }

        } catch (MalformedURLException m) {
            m.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return jSonString;
    }

    @Override
    protected void onPostExecute(String config) {
        super.onPostExecute(config);
        if (!TextUtils.isEmpty(config))
            getConfigCallback.getConfigSuccess(config);
        else
            getConfigCallback.getConfigError();
    }
}
