/*
 * Looks up a title on one streaming site and reports a playback page link to a Handler. run()
 * checks that the source string contains this site's key, then takes the movie path when type is 0
 * and the TV path otherwise. Both paths search by title, keep only the first result block, and
 * build a watch page URL from its href. The TV path also opens that page and picks the requested
 * episode's link. Any link found goes to sendMessage, which posts it to the handler given at
 * construction.
 */
package com.gallelor.lotus.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gallelor.lotus.preferences.MoviesPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class GetLinkDetailsByPhimmoi implements Runnable{
    private String TAG = GetLinkDetailsByPhimmoi.class.getSimpleName();
    private String sourceSearch;
    private Handler handler;
    /**
     * 0 selects the movie search; any other value selects the TV search, and only 1 adds the
     * season to the query.
     */
    private int type = 0;
    /**
     * Episode and season are 1-based: episode 3 reads index 2 of the page's episode list.
     */
    private int currentEpisode = 0;
    private int currentSeason = 0;
    private String mYear, titleMovie;

    /**
     * Only stores the arguments; no request is made until run() is called, normally on a worker
     * thread.
     */
    public GetLinkDetailsByPhimmoi(String source, String titleMovie, Handler handler, int type, int currentSeason, int currentEpisode, String mYear){
        this.sourceSearch = source;
        this.currentSeason = currentSeason;
        this.titleMovie = titleMovie;
        this.handler = handler;
        this.mYear = mYear;
        this.type = type;
        this.currentEpisode = currentEpisode;
    }

    private void searchPhimmoiMovies(){
        // The title is concatenated into the path as given, with no escaping here, before
        // MoviesPreferences.url receives the string.
        String url = MoviesPreferences.url("http://www.phimmoi.net/tim-kiem/"+titleMovie+"/");
        Connection connection = Jsoup.connect(url);
        try {
            // By jsoup's default, execute() throws HttpStatusException, an IOException, for 4xx
            // and 5xx statuses, so those reach the catch below rather than this check.
            int statusCode = connection.execute().statusCode();
            if (statusCode == HttpURLConnection.HTTP_OK){
                Document document = connection.get();
                ArrayList<Element> elements = document.getElementsByClass("block-wrapper");
                // Only the first search result is used, even if several match.
                if (elements != null && elements.size() > 0){
                    // The watch page URL is the result's href with a fixed page name appended; it
                    // is requested once only to confirm a 200 before being reported.
                    String linkDetail = MoviesPreferences.url("http://www.phimmoi.net/") + elements.get(0).attr("href")+"xem-phim.html";
                    int codeDetail = Jsoup.connect(linkDetail).execute().statusCode();
                    if (codeDetail == HttpURLConnection.HTTP_OK){
                        // Movie links are tagged with the bare TAG, while TV links add a suffix.
                        sendMessage(TAG, linkDetail);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void searchPhimmoiTvshow(){
        String url = titleMovie;
        // For example, season 2 searches for the title followed by " season 2"; other non-zero
        // types search by title alone.
        if (type == 1) {
            url = url + " season " + currentSeason;
        }
        url = MoviesPreferences.url("http://www.phimmoi.net/tim-kiem/"+url+"/");
        Connection connection = Jsoup.connect(url);
        try {
            int statusCode = connection.execute().statusCode();
            if (statusCode == HttpURLConnection.HTTP_OK){
                Document document = connection.get();
                ArrayList<Element> elements = document.getElementsByClass("block-wrapper");
                if (elements != null && elements.size() > 0){
                    String dirUrl = MoviesPreferences.url("http://www.phimmoi.net/") + elements.get(0).attr("href") +"xem-phim.html";
                    Connection detailConnection = Jsoup.connect(dirUrl);
                    int codeDetail = detailConnection.execute().statusCode();
                    if (codeDetail == HttpURLConnection.HTTP_OK){
                        Document documentDetail = detailConnection.get();
                        ArrayList<Element> listSeries = documentDetail.getElementsByClass("episode");
                        String dURL = "";
                        // Episode 3 needs at least 3 episode entries. Episode 0 gives index -1,
                        // passes this check, and throws IndexOutOfBoundsException at get(), which
                        // is caught below.
                        if (listSeries != null && listSeries.size() > (currentEpisode - 1)) {
                            ArrayList<Element> episodeElement = listSeries.get(currentEpisode - 1).getElementsByTag("a");
                            if (episodeElement != null && episodeElement.size() > 0) {
                                dURL = MoviesPreferences.url("http://www.phimmoi.net/") + episodeElement.get(0).attr("href");
                            }
                        }
                        // If no episode link was found, dURL stays empty and sendMessage drops it,
                        // so nothing is posted.
                        sendMessage(TAG + "-phimmoi", dURL);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (sourceSearch.contains("phimmoi")) {
            if (type == 0) {
                searchPhimmoiMovies();
            } else {
                searchPhimmoiTvshow();
            }
        }
    }

    // Get link detail
    public void sendMessage(String source, String data){
        // Null or empty data is dropped. The message carries what 1, the source tag as obj, and
        // the link under the key link_detail, and is delivered on the handler's thread.
        if (!TextUtils.isEmpty(data)){
            Message message = handler.obtainMessage(1,source);
            Bundle bundle = new Bundle();
            bundle.putString("link_detail", data);
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
