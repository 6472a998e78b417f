/*
 * Searches one streaming index for a movie or a TV episode and posts the player redirect targets
 * it finds to a Handler. run() checks the source string, then takes the movie path for type 0 and
 * the TV path otherwise. Each path searches by title, year and a key from Constants, then visits
 * every result whose anchor title contains both the title and the year, and collects that page's
 * version links. The TV path first steps into the requested season and episode page. Each version
 * link is requested without following redirects, and every non-empty Location header is posted, so
 * one run can send many messages.
 */
package com.gallelor.lotus.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.preferences.MoviesPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class GetLinkDetailsBySearchPrimewire implements Runnable{
    private String TAG = GetLinkDetailsBySearchPrimewire.class.getSimpleName();
    private String sourceSearch;
    private Handler handler;
    /**
     * 0 selects the movie search; any other value selects the TV search.
     */
    private int type = 0;
    /**
     * Season and episode are 1-based indexes into the page's blocks in page order.
     */
    private int currentEpisode = 0;
    private int currentSeason = 0;
    private String mYear, titleMovie;

    /**
     * Only stores the arguments; the network work happens in run().
     */
    public GetLinkDetailsBySearchPrimewire(String source, String titleMovie, Handler handler, int type, int currentSeason, int currentEpisode, String mYear){
        this.sourceSearch = source;
        this.currentSeason = currentSeason;
        this.titleMovie = titleMovie;
        this.handler = handler;
        this.mYear = mYear;
        this.type = type;
        this.currentEpisode = currentEpisode;
    }

    private void searchPrimewireMovies(){
        // Differs from the TV search URL only in search_section, which is 1 here and 2 there.
        String url = MoviesPreferences.url("http://www.primewire.ag/index.php?search_keywords="+titleMovie+"&year="+mYear+"&key="+ Constants.KEYPRIMEWIRE+"&search_section=1");
        Connection connection = Jsoup.connect(url);
        try {
            int statusCode = connection.execute().statusCode();
            if (statusCode == HttpURLConnection.HTTP_OK){
                Document document = connection.get();
                ArrayList<Element> elements = document.getElementsByClass("index_item index_item_ie");
                if (elements != null){
                    // Every result is checked, not just the first, so two matching results give
                    // two detail page visits.
                    for (Element e : elements){
                        // get(0) throws IndexOutOfBoundsException for an item with no anchor. The
                        // single try block then ends the whole search, not just this item.
                        String linkDetail = MoviesPreferences.url("http://www.primewire.ag") + e.getElementsByTag("a").get(0).attr("href");
                        String title = e.getElementsByTag("a").get(0).attr("title");
                        // String.contains is case-sensitive and needs both strings: with year
                        // "2009", an anchor title must contain the exact title text and "2009".
                        if (title.contains(titleMovie) && title.contains(mYear)){
                            Connection con = Jsoup.connect(linkDetail);
                            int stCode = con.execute().statusCode();
                            if (stCode == HttpURLConnection.HTTP_OK){
                                Document doc2 = con.get();
                                ArrayList<Element> el = doc2.getElementsByClass("movie_version_link");
                                if (el != null){
                                    for (Element element : el){
                                        String linkPlayer = MoviesPreferences.url("http://www.primewire.ag")+element.getElementsByTag("a").get(0).attr("href");
                                        // An href beginning with javascript becomes the base
                                        // prefix followed by javascript after concatenation, which
                                        // this test skips.
                                        if (!TextUtils.isEmpty(linkPlayer) && !linkPlayer.contains(MoviesPreferences.url("http://www.primewire.ag") + "javascript")){
                                            // With redirects off, the 3xx response is returned
                                            // rather than followed, and jsoup does not throw for
                                            // it. Its Location header holds the target.
                                            Connection cmd = Jsoup.connect(linkPlayer).followRedirects(false);
                                            Connection.Response response = cmd.execute();
                                            String dP = response.header("location");
                                            if (!TextUtils.isEmpty(dP)){
                                                // Each target is sent as its own message, in page
                                                // order.
                                                sendMessage(TAG + "-primewire", dP);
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
            // A failed request anywhere ends every remaining loop; messages already posted stay
            // posted.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            // An item with no anchor.
            e.printStackTrace();
        }
    }

    private void searchPrimewireTvshow(){
        String url = MoviesPreferences.url("http://www.primewire.ag/index.php?search_keywords="+titleMovie+"&year="+mYear+"&key="+Constants.KEYPRIMEWIRE+"&search_section=2");
        Connection connection = Jsoup.connect(url);
        try {
            int statusCode = connection.execute().statusCode();
            if (statusCode == HttpURLConnection.HTTP_OK){
                Document document = connection.get();
                ArrayList<Element> elements = document.getElementsByClass("index_item index_item_ie");
                if (elements != null){
                    for (Element e : elements){
                        String linkDetail = MoviesPreferences.url("http://www.primewire.ag") + e.getElementsByTag("a").get(0).attr("href");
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
                                    // The same 1-based rule picks the episode inside the chosen
                                    // season block.
                                    if (episodeElement.size() > (currentEpisode-1)){
                                        // The chosen episode's first anchor gives that episode's
                                        // own page, which holds the version links.
                                        String linkDetailByEpisode = MoviesPreferences.url("http://www.primewire.ag") + episodeElement.get(currentEpisode-1).getElementsByTag("a").get(0).attr("href");
                                        Connection connLinkDetail = Jsoup.connect(linkDetailByEpisode);
                                        int stCodeDetail = connLinkDetail.execute().statusCode();
                                        if (stCodeDetail == HttpURLConnection.HTTP_OK){
                                            Document dumentLinkDetail = connLinkDetail.get();
                                            ArrayList<Element> listLinkDetail = dumentLinkDetail.getElementsByClass("movie_version_link");
                                            if (listLinkDetail != null){
                                                for (Element element : listLinkDetail){
                                                    String linkPlayer = MoviesPreferences.url("http://www.primewire.ag") + element.getElementsByTag("a").get(0).attr("href");
                                                    // As in the movie path, hrefs beginning with
                                                    // javascript are skipped.
                                                    if (!TextUtils.isEmpty(linkPlayer) && !linkPlayer.contains(MoviesPreferences.url("http://www.primewire.ag") + "javascript")){
                                                        // The redirect is read from the Location header
                                                        // instead of followed, as in the movie path.
                                                        Connection cmd = Jsoup.connect(linkPlayer).followRedirects(false);
                                                        Connection.Response response = cmd.execute();
                                                        String dP = response.header("location");
                                                        if (!TextUtils.isEmpty(dP)){
                                                            sendMessage(TAG + "-primewire", dP);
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
        // Does nothing unless the source string contains this site's key.
        if (sourceSearch.contains("primewire")) {
            if (type == 0) {
                searchPrimewireMovies();
            } else {
                searchPrimewireTvshow();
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
