/*
 * Looks up subtitles for a title page in the background. doInBackground builds a season/episode
 * code when mType is 1 and appends the preferred language to the page URL. getSub then scrapes
 * each .a1 row's link. Each kept row's page is resolved to a download link by
 * GetLinkDirectSubscene. Every non-empty result is delivered separately through
 * OnGetSubSceneCallback.onGetSubSuccess as a Subtitles object, on the background thread. Nothing
 * is returned to onPostExecute. For series, set the season and episode before execute.
 */
package com.gallelor.lotus.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.gallelor.lotus.callback.GetSubsceneListener;
import com.gallelor.lotus.callback.OnGetSubSceneCallback;
import com.gallelor.lotus.model.Subtitles;
import com.gallelor.lotus.preferences.MoviesPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Connection.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class GetSubsceneTask extends AsyncTask<String, Void, ArrayList<Subtitles>> {
    /**
     * Comes either from the listener constructor or from setOnGetSub, and must be non-null before
     * any row yields a link.
     */
    private OnGetSubSceneCallback getSubsceneListener;
    private WeakReference<Context> weakReference;
    private String nameMovie;
    private String year;
    private int mType;
    private String urlDetail;
    private int mCurrentSeason;
    private int mCurrentEpisode;

    public GetSubsceneTask() {
    }

    public GetSubsceneTask(WeakReference<Context> weakReference, String year, int mType, String nameMovie, GetSubsceneListener getSubsceneListener) {
        // Adapts GetSubsceneListener to OnGetSubSceneCallback by forwarding each result to
        // getSubSceneSuccess.
        this.getSubsceneListener = getSubsceneListener::getSubSceneSuccess;
        this.year = year;
        this.mType = mType;
        this.nameMovie = nameMovie;
        this.weakReference = weakReference;
    }

    public void setOnGetSub(OnGetSubSceneCallback getSubsceneListener) {
        this.getSubsceneListener = getSubsceneListener;
    }

    @Override
    protected ArrayList<Subtitles> doInBackground(String... urls) {
        // The execute argument replaces any URL given to setUrlDetail.
        urlDetail = urls[0];
        if (urlDetail != null) {
            String code = "";
            String code2 = "";
            // Example: season 3, episode 7 gives code S03E07 and code2 S3E07; season 12, episode 4
            // gives S12E04 for both. For other mType values both codes stay "" and are never
            // checked.
            if (mType == 1) {
                if (mCurrentSeason < 10) {
                    code = "S0".concat(String.valueOf(mCurrentSeason));
                    code2 = "S".concat(String.valueOf(mCurrentSeason));
                } else {
                    code = "S".concat(String.valueOf(mCurrentSeason));
                    code2 = "S".concat(String.valueOf(mCurrentSeason));
                }
                if (mCurrentEpisode < 10) {
                    code = code.concat("E0").concat(String.valueOf(mCurrentEpisode));
                    code2 = code2.concat("E0").concat(String.valueOf(mCurrentEpisode));
                } else {
                    code = code.concat("E").concat(String.valueOf(mCurrentEpisode));
                    code2 = code2.concat("E").concat(String.valueOf(mCurrentEpisode));
                }
            }

            try {
                if (!TextUtils.isEmpty(urlDetail)) {
                    String language = MoviesPreferences.getInstance().getLanguageTitle();
                    // The language is lowercased into a path segment; for example "English" turns
                    // the URL into urlDetail + "/english". A null language throws a
                    // NullPointerException, which is printed below.
                    String url = urlDetail + "/" + language.toLowerCase();
                    getSub(url, language, code, code2);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
            }
        }
        return null;
    }

    private void getSub(String url, String language, String code, String code2) {
        try {
            // Runs on the background thread. Any failure is caught and printed at the end, and
            // results already delivered for earlier rows stay delivered.
            Response response = Jsoup.connect(url).method(Connection.Method.GET).execute();
            Document doc = response.parse();
            // Elements extends ArrayList, so the selection can be held as an ArrayList of Element.
            ArrayList<Element> results = doc.select(".a1");
            if (results != null && results.size() > 0) {
                for (Element element : results) {
                    Element anchor = element.selectFirst("a");
                    if (anchor != null) {
                        String link = anchor.attr("href");
                        if (!TextUtils.isEmpty(link)) {
                            String textSub = anchor.text();
                            if (mType == 1) {
                                // For series, only rows whose text contains either code form are
                                // kept; films keep every row with a link.
                                if (textSub.contains(code) || textSub.contains(code2)) {
                                    // The relative href is made absolute before it goes through
                                    // MoviesPreferences.url.
                                    String fullLink = MoviesPreferences.url("https://subscene.com" + link);
                                    // getLinkDownload runs synchronously, so rows are resolved one
                                    // after another on this thread.
                                    createSubtitles(new GetLinkDirectSubscene().getLinkDownload(fullLink), textSub, language);
                                }
                            } else {
                                String fullLink = MoviesPreferences.url("https://subscene.com" + link);
                                createSubtitles(new GetLinkDirectSubscene().getLinkDownload(fullLink), textSub, language);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Subtitles> subtitlesArrayList) {
        super.onPostExecute(subtitlesArrayList);
    }

    private void createSubtitles(String link, String name, String _language) {
        // Rows without a download link are dropped. Encoding is always recorded as UTF-8, and the
        // country is the language name taken from preferences.
        if (!TextUtils.isEmpty(link)) {
            Subtitles subtitles = new Subtitles();
            subtitles.setName(name);
            subtitles.setLink_dl(link);
            subtitles.setSource("Subscene");
            subtitles.setCountry_name(_language);
            subtitles.setEncoding("UTF-8");
            getSubsceneListener.onGetSubSuccess(subtitles);
        }
    }

    public void setCurrentEpisode(int mCurrentEpisode) {
        this.mCurrentEpisode = mCurrentEpisode;
    }

    public void setCurrentSeason(int mCurrentSeason) {
        this.mCurrentSeason = mCurrentSeason;
    }

    public void setUrlDetail(String urlDetail) {
        this.urlDetail = urlDetail;
    }
}
