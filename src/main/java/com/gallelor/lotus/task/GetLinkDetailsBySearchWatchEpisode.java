/*
 * Finds player links for one TV episode on a series site and posts them to a Handler. run() calls
 * the search only when the source string contains the watchEpisode key; type and year are not
 * read. The search loads the series page, finds the first item whose href names the requested
 * season and episode, and visits each source domain listed there. It reads each source's watch
 * button href and posts it through sendMessage.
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

public class GetLinkDetailsBySearchWatchEpisode implements Runnable{
    private String TAG = GetLinkDetailsBySearchWatchEpisode.class.getSimpleName();
    private String sourceSearch;
    private Handler handler;
    private int type = 0;
    private int currentEpisode = 0;
    private int currentSeason = 0;
    /**
     * mYear is stored but never read in this class.
     */
    private String mYear, titleMovie;

    /**
     * Only stores the arguments; the search runs in run().
     */
    public GetLinkDetailsBySearchWatchEpisode(String source, String titleMovie, Handler handler, int type, int currentSeason, int currentEpisode, String mYear){
        this.sourceSearch = source;
        this.currentSeason = currentSeason;
        this.titleMovie = titleMovie;
        this.handler = handler;
        this.mYear = mYear;
        this.type = type;
        this.currentEpisode = currentEpisode;

    }
    // Get link detail with search
    // Search tv shows
    private void searchSeriesTo(){
        // The title is appended to the base as a path segment, not as a query parameter.
        String url = MoviesPreferences.url("http://www.watchepisodeseries.com/"+titleMovie);
        Connection connection = Jsoup.connect(url);
        try {
            int statusCode = connection.execute().statusCode();
            if (statusCode == HttpURLConnection.HTTP_OK){
                Document document = connection.get();
                ArrayList<Element> elements = document.getElementsByClass("el-item");
                if (elements != null && elements.size() > 0){
                    for (Element e : elements){
                        // Items without an anchor are skipped here, so they do not end the loop.
                        if (e.getElementsByTag("a") != null && e.getElementsByTag("a").size() > 0){
                            String durl = e.getElementsByTag("a").get(0).attr("href");
                            // This matches the href holding, for example
                            // "season-2-episode-3". The break below stops at the first match in
                            // page order. No digit may follow, so episode 1 is not 10 to 19.
                            if (durl.matches(".*season-"+currentSeason+"-episode-"+currentEpisode+"(\\D.*)?")){
                                // The href is fetched exactly as read, with no base prefix, so it
                                // has to be an absolute URL.
                                Document documentDetail = Jsoup.connect(durl).get();
                                // Each domain block lists one source page for the episode.
                                ArrayList<Element> sourcePlayers = documentDetail.getElementsByClass("domain");
                                for (Element element: sourcePlayers){
                                    ArrayList<Element> arrayList = element.getElementsByTag("a");
                                    if (arrayList != null && arrayList.size() > 0){
                                        String durlSource = arrayList.get(0).attr("href");
                                        if (!TextUtils.isEmpty(durlSource)){
                                            // Unlike the index searches, no status check is made;
                                            // jsoup's default get() throws on 4xx and 5xx, which
                                            // ends the run.
                                            Document docSource = Jsoup.connect(durlSource).get();
                                            // get(0) throws IndexOutOfBoundsException when a
                                            // source page has no watch button, and that ends the
                                            // run, skipping the remaining sources.
                                            Element watchButton = docSource.getElementsByClass("watch-button actWatched").get(0);
                                            String playerUrls = watchButton.attr("href");
                                            if (!TextUtils.isEmpty(playerUrls)){
                                                sendMessage(TAG+"-watchEpisode", playerUrls);
                                            }
                                        }
                                    }
                                }
                                // Only the first matching item is processed.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // The same search runs whatever type was given.
        if (sourceSearch.contains("watchEpisode")){
            searchSeriesTo();
        }
    }
    // Get link detail
    public void sendMessage(String source, String data){
        // Null or empty data is dropped. Otherwise the message carries what 1, the source tag as
        // obj, and the link under link_detail.
        if (!TextUtils.isEmpty(data)){
            Message message = handler.obtainMessage(1,source);
            Bundle bundle = new Bundle();
            bundle.putString("link_detail", data);

            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
