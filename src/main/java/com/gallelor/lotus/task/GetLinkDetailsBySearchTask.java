/*
 * Searches one free-streaming site for a movie or a TV episode and posts each player redirect
 * target to a Handler. run() checks the source string, then calls the movie search for type 0 and
 * the TV search otherwise. Both searches send title and year as query parameters and open every
 * result whose anchor title contains both. From each matching page they read link_middle blocks;
 * the TV search first walks to the requested season and episode page. Each player link is
 * requested with redirects off, and each non-empty Location header becomes one message through
 * sendMessage.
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

public class GetLinkDetailsBySearchTask implements Runnable{
    private String TAG = GetLinkDetailsBySearchTask.class.getSimpleName();
    private String sourceSearch;
    private Handler handler;
    /**
     * 0 selects the movie search; any other value selects the TV search.
     */
    private int type = 0;
    /**
     * Season and episode are 1-based, matched against blocks in page order.
     */
    private int currentEpisode = 0;
    private int currentSeason = 0;
    private String mYear, titleMovie;

    /**
     * Only stores the arguments; all requests happen in run().
     */
    public GetLinkDetailsBySearchTask(String source, String titleMovie, Handler handler, int type, int currentSeason, int currentEpisode, String mYear){
        this.sourceSearch = source;
        this.currentSeason = currentSeason;
        this.titleMovie = titleMovie;
        this.handler = handler;
        this.mYear = mYear;
        this.type = type;
        this.currentEpisode = currentEpisode;

    }
    // Get link detail with search
    // Search movie
    private void searchWatchFreeMovies(){
        // The movie and TV search URLs differ only in search_section, 1 here and 2 in the TV path.
        String url = MoviesPreferences.url("http://www.gowatchfreemovies.to/?keyword="+titleMovie+"&year="+mYear+"&search_section=1");
        Connection connection = Jsoup.connect(url);
        try {
            int statusCode = connection.execute().statusCode();
            if (statusCode == HttpURLConnection.HTTP_OK){
                Document document = connection.get();
                ArrayList<Element> elements = document.getElementsByClass("item");
                if (elements != null){
                    // All result items are checked. Each item must hold an anchor, or get(0)
                    // throws and the whole search ends.
                    for (Element e : elements){
                        String linkDetail = MoviesPreferences.url("http://www.gowatchfreemovies.to") + e.getElementsByTag("a").get(0).attr("href");
                        String title = e.getElementsByTag("a").get(0).attr("title");
                        // Both checks are case-sensitive substring tests on the anchor's title
                        // attribute.
                        if (title.contains(titleMovie) && title.contains(mYear)){
                            Connection con = Jsoup.connect(linkDetail);
                            int stCode = con.execute().statusCode();
                            if (stCode == HttpURLConnection.HTTP_OK){
                                Document doc2 = con.get();
                                ArrayList<Element> el = doc2.getElementsByClass("link_middle");
                                if (el != null){
                                    for (Element element : el){
                                        // Each block's link is the first anchor inside its first
                                        // strong element. A block lacking either throws
                                        // IndexOutOfBoundsException and stops the remaining blocks
                                        // and results.
                                        String linkPlayer = MoviesPreferences.url("http://www.gowatchfreemovies.to") + element.getElementsByTag("strong").get(0).getElementsByTag("a").get(0).attr("href");
                                        // Unlike the other index search, there is no javascript
                                        // filter here.
                                        if (!TextUtils.isEmpty(linkPlayer)){
                                            // Redirects stay off, so the 3xx response is returned
                                            // without being followed, and the target is read from
                                            // its Location header.
                                            Connection cmd = Jsoup.connect(linkPlayer).followRedirects(false);
                                            Connection.Response response = cmd.execute();
                                            String dP = response.header("location");
                                            if (!TextUtils.isEmpty(dP)){
                                                // One message per redirect target, so a page with
                                                // several links sends several messages.
                                                sendMessage(TAG + "-watchfree", dP);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Any failed request, including a 4xx or 5xx status, ends the search here.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            // An item with no anchor.
            e.printStackTrace();
        }catch (OutOfMemoryError e){
            // Only the movie search catches OutOfMemoryError; it is logged and the search stops.
            e.printStackTrace();
        }
    }

    // Search tv shows
    private void searchWatchFreeTvshow(){
        String url = MoviesPreferences.url("http://www.gowatchfreemovies.to/?keyword="+titleMovie+"&year="+mYear+"&search_section=2");
        Connection connection = Jsoup.connect(url);
        try {
            int statusCode = connection.execute().statusCode();
            if (statusCode == HttpURLConnection.HTTP_OK){
                Document document = connection.get();
                ArrayList<Element> elements = document.getElementsByClass("item");
                if (elements != null){
                    for (Element e : elements){
                        String linkDetail = MoviesPreferences.url("http://www.gowatchfreemovies.to") + e.getElementsByTag("a").get(0).attr("href");
                        String title = e.getElementsByTag("a").get(0).attr("title");
                        if (title.contains(titleMovie) && title.contains(mYear)){
                            Connection con = Jsoup.connect(linkDetail);
                            int stCode = con.execute().statusCode();
                            if (stCode == HttpURLConnection.HTTP_OK){
                                Document doc2 = con.get();
                                ArrayList<Element> el = doc2.getElementsByClass("show_season");
                                // Season 2 reads index 1 of the show_season blocks and needs at
                                // least 2 of them.
                                if (el.size() > (currentSeason-1) ){
                                    ArrayList<Element> episodeElement = el.get(currentSeason-1).getElementsByClass("tv_episode_item");
                                    // Episode 3 reads index 2 of the chosen season's episode
                                    // items.
                                    if (episodeElement.size() > (currentEpisode-1)){
                                        String linkDetailByEpisode = MoviesPreferences.url("http://www.gowatchfreemovies.to") + episodeElement.get(currentEpisode-1).getElementsByTag("a").get(0).attr("href");
                                        Connection connLinkDetail = Jsoup.connect(linkDetailByEpisode);
                                        int stCodeDetail = connLinkDetail.execute().statusCode();
                                        if (stCodeDetail == HttpURLConnection.HTTP_OK){
                                            Document dumentLinkDetail = connLinkDetail.get();
                                            // The episode page uses the same link_middle layout as
                                            // a movie page.
                                            ArrayList<Element> listLinkDetail = dumentLinkDetail.getElementsByClass("link_middle");
                                            if (listLinkDetail != null){
                                                for (Element element : listLinkDetail){
                                                    // Same strong-then-anchor lookup as the movie path;
                                                    // a block without it ends the search.
                                                    String linkPlayer = MoviesPreferences.url("http://www.gowatchfreemovies.to") + element.getElementsByTag("strong").get(0).getElementsByTag("a").get(0).attr("href");
                                                    if (!TextUtils.isEmpty(linkPlayer)){
                                                        Connection cmd = Jsoup.connect(linkPlayer).followRedirects(false);
                                                        Connection.Response response = cmd.execute();
                                                        String dP = response.header("location");
                                                        if (!TextUtils.isEmpty(dP)){
                                                            sendMessage(TAG + "-watchfree", dP);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Any failed request ends the search, keeping any messages already posted.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            // Season or episode 0 (index -1), or an item with no anchor.
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Does nothing unless the source string contains the watchfree key.
        if (sourceSearch.contains("watchfree")) {
            if (type == 0) {
                searchWatchFreeMovies();
            } else {
                searchWatchFreeTvshow();
            }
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
