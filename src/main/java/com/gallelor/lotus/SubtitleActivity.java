/*
 * Finds subtitles for one movie or TV episode, lets the user pick one, then fetches and unpacks it
 * and either opens the local player or casts the video with it. loadData reads the launch extras
 * and starts three searches that all add rows to the shared subtitle list behind subAdapter:
 * getImdbId for language slots 1 and 2, and a subscene page task. A row click goes to onClickLink,
 * then DownloadFileFromURL, then UnZipTask, and on success to intentPlayer. intentPlayer either
 * starts PlayerActivityVer2 or runs checkLinkCast, uploadAndCast and uploadSUb, which convert the
 * subtitle to VTT, upload it and load the media on the cast device. urlSubUnzip carries the
 * extracted subtitle path along that chain, and onDestroy disposes the Rx requests and cancels the
 * tasks it holds.
 */
package com.gallelor.lotus;

import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gallelor.lotus.adapter.SubtitleAdapter;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.callback.ConvertSubCallback;
import com.gallelor.lotus.callback.OnClickLinkCallback;
import com.gallelor.lotus.callback.OnGetSubSceneCallback;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.commons.Utils;
import com.gallelor.lotus.model.Subtitles;
import com.gallelor.lotus.model.Video;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.playerv2.PlayerActivityVer2;
import com.gallelor.lotus.preferences.MoviesPreferences;
import com.gallelor.lotus.task.ConvertSrtToVTTTask;
import com.gallelor.lotus.task.GetSubsceneTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import pl.droidsonroids.casty.MediaData;

import static com.google.android.gms.cast.MediaInfo.STREAM_TYPE_BUFFERED;

/**
 * Implements OnClickLinkCallback, so a tap on a row in the subtitle list comes back here as
 * onClickLink with that row's download link and encoding.
 */
public class SubtitleActivity extends BaseActivity implements OnClickLinkCallback {

    @BindView(R.id.rcLink)
    RecyclerView rcLinkSub;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSubName)
    TextView tvSubName;
    @BindView(R.id.loading)
    ProgressBar loading;

    /**
     * Built once over the subtitle list. Every add goes into that same list and is followed by a
     * notify, so swapping the list object would leave the adapter showing a stale list.
     */
    private SubtitleAdapter subAdapter;
    private ArrayList<Subtitles> subtitle;
    private retrofit2.Call<ResponseBody> call;


    /**
     * Empty until an unzip step writes a file. intentPlayer passes it to the player as "sub", and
     * uploadAndCast casts without subtitles while it is empty.
     */
    private String urlSubUnzip = "";
    private String title;
    /**
     * The season and episode positions and totals come from the intent with a default of 1, and
     * are forwarded unchanged to the player.
     */
    private int currentEpisode;
    private int totalEpisode;
    private int currentSeason;
    private int totalSeason;
    private String year;
    private ArrayList<Video> listLink;
    private int mMovieID;
    private long episodeId;
    /**
     * Read with a default of 0. The search code treats 0 as a movie, and getImdbId requests TV ids
     * only when the value is 1.
     */
    private int type;
    /**
     * Taken from the tapped row and forwarded to the player as "encoding".
     */
    private String mEncoding = "";
    /**
     * Created in loadData before getImdbId runs, because getImdbId and createSubTitles read the
     * second-language settings from it.
     */
    private TinDB tinDB;
    private String imdbID;
    private String url;
    /**
     * Kept so a second tap can cancel the first download and so onDestroy can cancel whatever is
     * still running.
     */
    private DownloadFileFromURL downloadFileFromURL;
    private UnZipTask unZipTask;
    private String urlSub = "";
    /**
     * Shown by onClickLink. It is dismissed when the download fails or when UnZipTask finishes,
     * whether the unzip worked or not.
     */
    private ProgressDialog pDialog;
    private String cook = "";
    String languageId = "";
    /**
     * Holds every search subscription. loadData creates it before the searches add to it, and
     * onDestroy disposes it.
     */
    private CompositeDisposable request;

    /**
     * Holds only the most recent upload. Each call to uploadSUb overwrites it.
     */
    private Disposable uploadFilerequest;

    private ConvertSrtToVTTTask convertSrtToVTTTask;
    private String thumb;
    private AsyncTask<Void, Void, Void> threadGetSub;
    private AsyncTask<String, Void, Video> checkLinkcast;
    /**
     * "action_play" sends the chosen subtitle to the local player, and any other value casts
     * instead.
     */
    private String action_type;
    /**
     * Created only when the device is not in TV UI mode, so it stays null on TV.
     */
    private pl.droidsonroids.casty.Casty casty;
    private String cover;

    @Override
    public int getLayoutId() {

        return R.layout.activity_subtitles;
    }

    @Override
    public void initView(Bundle saveInstance) {
        // The lists are created only when still null, so the adapter built below always gets a
        // non-null backing list.
        if (subtitle == null) {
            subtitle = new ArrayList<>();
        }
        if (listLink == null) {
            listLink = new ArrayList<>();

        }
        // The spinner stays visible until dismissLoading runs on the first non-empty movie or
        // episode search result.
        loading.setVisibility(View.VISIBLE);
        // Fixed size is off because rows keep arriving from several searches after the view is
        // shown.
        rcLinkSub.setLayoutManager(new LinearLayoutManager(this));
        rcLinkSub.setHasFixedSize(false);
        subAdapter = new SubtitleAdapter(getApplicationContext(), subtitle, this);
        rcLinkSub.setAdapter(subAdapter);

        try {
            // Any RuntimeException while casting is set up is caught at the end, so the screen
            // still opens. casty may then be null, or set without its route button.
            final UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            if (uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
                casty = pl.droidsonroids.casty.Casty.create(this).withMiniController();
                // Must run after casty is assigned, since it ends by handing the button to casty.
                setUpMediaRouteButton();
                casty.setOnConnectChangeListener(new pl.droidsonroids.casty.Casty.OnConnectChangeListener() {
                    @Override
                    public void onConnected() {
                    }

                    @Override
                    public void onDisconnected() {
                    }
                });
                // Asks the remote media client to make track 1 active. Both callbacks here ignore
                // the outcome.
                casty.getPlayer().getRemoteMediaClient().setActiveMediaTracks(new long[]{1}).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    @Override
                    public void onResult(@NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {

                    }
                });
                casty.getPlayer().getRemoteMediaClient().setActiveMediaTracks(new long[]{1}).addStatusListener(new PendingResult.StatusListener() {
                    @Override
                    public void onComplete(Status status) {

                    }
                });
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Copies the launch extras into fields, fills the headings, then starts all searches. The
     * calls below depend on tinDB and request being created first.
     */
    @Override
    public void loadData() {

        if (getIntent() != null) {
            cook = getIntent().getStringExtra("cookie");
            mMovieID = getIntent().getIntExtra("id", 0);
            title = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type", 0);
            year = getIntent().getStringExtra("year");
            url = getIntent().getStringExtra("url");
            episodeId = getIntent().getLongExtra("episodeId", 0);
            currentEpisode = getIntent().getIntExtra("episodePos", 1);
            currentSeason = getIntent().getIntExtra("seasonPos", 1);
            totalEpisode = getIntent().getIntExtra("episodeTotal", 1);
            totalSeason = getIntent().getIntExtra("seasonTotal", 1);
            thumb = getIntent().getStringExtra("thumb");
            // Replaces the list made in initView with the extra, which may be null. It is passed
            // on to the player as is.
            listLink = getIntent().getParcelableArrayListExtra("listLink");
            cover = getIntent().getStringExtra("cover");
            action_type = getIntent().getStringExtra("action");
        }
        // A movie hides the second heading. A series shows, for example, "Season 2 - Episode 5".
        if (type == 0) {
            tvName.setText(title);
            tvSubName.setVisibility(View.GONE);
        } else {
            tvName.setText(title);
            tvSubName.setText("Season " + currentSeason + " - Episode " + currentEpisode);
        }
        tinDB = new TinDB(getApplicationContext());
        request = new CompositeDisposable();
        // Slot 1 searches in the app language from MoviesPreferences, and slot 2 in the second
        // language stored in TinDB ("eng" by default). Each call makes its own external-id
        // request.
        getImdbId(1);
        getImdbId(2);
        // The subscene search runs on the thread pool at the same time as the two Rx searches.
        getSubTitle();
    }

    /**
     * Set from currentSeason and currentEpisode inside getImdbId for series, then read by the
     * episode search callback.
     */
    int currentSeasonNumber = 0;
    int currentEpisodeNumber = 0;

    /**
     * Maps the movie ID to its external ids, then searches by the IMDb number in one language
     * slot. categID, 1 or 2, picks the language and becomes the index of every row found.
     */
    private void getImdbId(int categID) {
        // This local shadows the field of the same name. The callback below captures the local.
        String languageId;
        String type_media = "movie";
        if (type == 1) {
            type_media = "tv";
            currentEpisodeNumber = currentEpisode;
            currentSeasonNumber = currentSeason;
        }
        if (categID == 1) {
            languageId = MoviesPreferences.getInstance().getLanguageCodeAlpha3();
        } else {
            languageId = tinDB.getStringWithDefaultValue(Constants.COUNTRY_CODE_ALPHA3_TWO, "eng");

        }

        // Requests "movie" or "tv" external ids for mMovieID. The result is delivered on the main
        // thread.
        request.add(TeaMoviesApi.getExternalIds(type_media, mMovieID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull JsonElement jsonElement) throws Exception {
                        // Continues only when the JSON object has an imdb_id key. Otherwise this
                        // slot adds no rows.
                        if (jsonElement.getAsJsonObject() != null && jsonElement.getAsJsonObject().has("imdb_id")) {
                            String imdbId = jsonElement.getAsJsonObject().get("imdb_id").getAsString();
                            // Stored even if the later search finds nothing, because intentPlayer
                            // forwards it as "imdb".
                            imdbID = imdbId;
                            if (!TextUtils.isEmpty(imdbId) && imdbId.contains("tt")) {
                                // Drops the first two characters, so "tt0123456" becomes "0123456"
                                // for the search API.
                                String id = imdbId.substring(2, imdbId.length());
                                if (type == 0) {
                                    getOpensubMovies(id, languageId, categID);
                                } else {
                                    getOpensubTvshows(currentSeasonNumber, currentEpisodeNumber, id, languageId, categID);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so this slot just adds no rows and the spinner keeps
                    // showing.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Searches by numeric IMDb id and language code. Each element of the returned array becomes
     * one row tagged with currentOpensubId, 1 or 2.
     */
    private void getOpensubMovies(String id, String languageId, int currentOpensubId) {

        request.add(TeaMoviesApi.getOpensubMovie(id, languageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull JsonElement jsonElement) throws Exception {
                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                        // An empty or missing array adds nothing and leaves the spinner untouched.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            dismissLoading();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsObj = jsonArray.get(i).getAsJsonObject();
                                // A missing key makes getAsString throw. RxJava then ends this
                                // delivery and routes the error to the empty error consumer, and
                                // rows already added stay.
                                String sub_name = jsObj.get("SubFileName").getAsString();
                                String urlSub = jsObj.get("ZipDownloadLink").getAsString();
                                String movieYear = jsObj.get("MovieYear").getAsString();
                                String encoding = jsObj.get("SubEncoding").getAsString();
                                // The source number decides which language name the row shows.
                                Subtitles subInfo2 = createSubTitles(sub_name, urlSub, encoding, currentOpensubId);
                                addSubTitle(subInfo2);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                    }
                }));

    }

    /**
     * Episode counterpart of getOpensubMovies. Like the movie path, it hides the spinner on
     * results.
     */
    private void getOpensubTvshows(int season, int episode, String id, String languageId, int currentOpensubId) {

        request.add(TeaMoviesApi.getOpensubTvShow(season, episode, id, languageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull JsonElement jsonElement) throws Exception {
                        // Same parsing as the movie search. Season and episode go to the API, and
                        // rows are tagged with currentOpensubId.
                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            dismissLoading();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsObj = jsonArray.get(i).getAsJsonObject();
                                String sub_name = jsObj.get("SubFileName").getAsString();
                                String urlSub = jsObj.get("ZipDownloadLink").getAsString();
                                String movieYear = jsObj.get("MovieYear").getAsString();
                                String encoding = jsObj.get("SubEncoding").getAsString();
                                Subtitles subInfo2 = createSubTitles(sub_name, urlSub, encoding, currentOpensubId);
                                addSubTitle(subInfo2);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                    }
                }));
    }

    @OnClick(R.id.imgBack)
    void back() {
        finish();
    }

    /**
     * Builds an "Opensubtitles" row. Source 1 shows the app language title; any other value shows
     * the second-language name from TinDB ("English" by default). The source is also stored as the
     * row's index.
     */
    private Subtitles createSubTitles(String sub_name, String urlSub, String encoding, int source) {
        Subtitles subInfo2 = new Subtitles();
        String country_name;
        if (source == 1) {
            country_name = MoviesPreferences.getInstance().getLanguageTitle();

        } else {
            country_name = tinDB.getStringWithDefaultValue(Constants.COUNTRY_NAME_TWO, "English");
        }
        subInfo2.setLink_dl(urlSub);
        subInfo2.setName(sub_name);
        subInfo2.setIndexSub(source);
        subInfo2.setEncoding(encoding);
        subInfo2.setSource("Opensubtitles");
        subInfo2.setCountry_name(country_name);
        return subInfo2;
    }

    /**
     * Called only from the main-thread consumers above. It appends and then refreshes the whole
     * list.
     */
    private void addSubTitle(final Subtitles subTitles) {
        synchronized (subTitles) {
            subtitle.add(subTitles);
            subAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Null check so a late result after the view is gone does not throw.
     */
    private void dismissLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a subscene URL slug from the title. ": " and " - " are replaced before single spaces,
     * otherwise "A - B" would become "A---B". For example, "Spider-Man: Far From Home" becomes
     * "spider-man-far-from-home".
     */
    private void getSubTitle() {
        String nameEncode = title;
        nameEncode = nameEncode.replaceAll("'", "");
        nameEncode = nameEncode.replaceAll("\\.", "");
        nameEncode = nameEncode.replaceAll(": ", "-");
        nameEncode = nameEncode.replaceAll(" - ", "-");
        nameEncode = nameEncode.replaceAll(" ", "-");
        String urlSub;
        // For a series, the slug gets a season word: "The Office" season 2 gives
        // "the-office-second-season". Seasons outside 1 to 14 leave temp empty, so the URL ends in
        // a bare hyphen.
        if (type != 1) {
            urlSub = "https://subscene.com/subtitles/" + nameEncode;

        } else {
            String temp = "";
            if (currentSeason == 1) {
                temp = "first-season";
            }
            if (currentSeason == 2) {
                temp = "second-season";
            }
            if (currentSeason == 3) {
                temp = "third-season";
            }
            if (currentSeason == 4) {
                temp = "fourth-season";
            }
            if (currentSeason == 5) {
                temp = "fifth-Season";
            }
            if (currentSeason == 6) {
                temp = "sixth-season";
            }
            if (currentSeason == 7) {
                temp = "seventh-season";
            }
            if (currentSeason == 8) {
                temp = "eighth-season";
            }
            if (currentSeason == 9) {
                temp = "ninth-season";
            }
            if (currentSeason == 10) {
                temp = "tenth-season";
            }
            if (currentSeason == 11) {
                temp = "eleventh-season";
            }
            if (currentSeason == 12) {
                temp = "twelfth-season";
            }
            if (currentSeason == 13) {
                temp = "thirteenth-season";
            }
            if (currentSeason == 14) {
                temp = "fourteenth-season";
            }

            urlSub = "https://subscene.com/subtitles/" + nameEncode + "-" + temp;

        }

        // Lowercasing here also turns "fifth-Season" into "fifth-season".
        urlSub = urlSub.toLowerCase();

        GetSubsceneTask subsceneTask = new GetSubsceneTask();

        // createSubtitles posts to the UI thread itself, so this callback may be invoked on the
        // task's worker thread.
        subsceneTask.setOnGetSub(new OnGetSubSceneCallback() {
            @Override
            public void onGetSubSuccess(Subtitles subtitles) {
                createSubtitles(subtitles);
            }
        });
        // The URL goes through MoviesPreferences.url before the task receives it.
        subsceneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, MoviesPreferences.url(urlSub));


    }

    /**
     * Runs the XML-RPC search for language slot id. GetOpenSubTask is static and cannot read this
     * activity's fields, so season, episode, title, type, year and tinDB are copied in through
     * setters first.
     */
    private void getSubOpenSub(int id) {
        GetOpenSubTask getOpenSubSceneTask = new GetOpenSubTask(id);
        getOpenSubSceneTask.setCurrentEpisode(currentEpisode);
        getOpenSubSceneTask.setCurrentSeason(currentSeason);
        getOpenSubSceneTask.setTinDB(tinDB);
        getOpenSubSceneTask.setOnGetSub(new OnGetSubSceneCallback() {
            @Override
            public void onGetSubSuccess(Subtitles subtitles) {
                createSubtitles(subtitles);
            }
        });
        getOpenSubSceneTask.setTitle(title);
        getOpenSubSceneTask.setType(type);
        getOpenSubSceneTask.setYear(year);
        // All setters must run before this call, because doInBackground reads those fields on the
        // worker thread.
        getOpenSubSceneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Appends one row on the UI thread and announces just that insert. With 3 rows, oldPos is 3
     * and newPos is 4, so one item is inserted at position 3.
     */
    private void createSubtitles(final Subtitles subtitles) {
        // If the list is null, the row is dropped.
        if (subtitle != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int oldPos = subtitle.size();
                        subtitle.add(subtitles);
                        int newPos = subtitle.size();
                        if (subAdapter != null) {
                            subAdapter.notifyItemRangeInserted(oldPos, newPos - oldPos);
                        }
                    } catch (NullPointerException e) {
                    }
                }
            });

        }

    }


    /**
     * Remembers the tapped row's encoding and link, shows the wait dialog and starts the download.
     * The unzip and player steps follow from the download's onPostExecute.
     */
    @Override
    public void onClickLink(String url, String encoding, String action) {
        mEncoding = encoding;
        urlSub = url;
        pDialog = new ProgressDialog(this, R.style.ProgressDialog);
        pDialog.setMessage("Please wait unzip subtitles file");
        pDialog.setIndeterminate(false);
        // Tapping outside closes the dialog but does not cancel the download, so the chain can
        // still finish and open the player.
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
        // cancel(true) interrupts the earlier download. Only the new task is tracked from here on.
        if (downloadFileFromURL != null) {
            downloadFileFromURL.cancel(true);
        }
        downloadFileFromURL = new DownloadFileFromURL();
        downloadFileFromURL.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlSub);
    }

    /**
     * Stops the work this screen started before the activity goes away, then calls super last.
     */
    @Override
    protected void onDestroy() {
        if (uploadFilerequest != null) {
            uploadFilerequest.dispose();
        }
        if (request != null) {
            request.dispose();
        }
        if (checkLinkcast != null) {
            checkLinkcast.cancel(true);
        }
        if (convertSrtToVTTTask != null) {
            convertSrtToVTTTask.cancel(true);
        }
        if (threadGetSub != null) {
            threadGetSub.cancel(true);
        }
        if (downloadFileFromURL != null) {
            downloadFileFromURL.cancel(true);
        }
        // Dismissed so the dialog is not left attached to the destroyed activity's window.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        if (unZipTask != null) {
            unZipTask.cancel(true);
        }


        super.onDestroy();

    }

    /**
     * Saves the URL's body to a fixed file named "downloadfile" in the download folder. It returns
     * that path, or null after any exception.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            // For opensubtitles links it first sends LogOut with the token GetOpenSubTask stored
            // under "token_user_default". The reply is not read, and failures here do not stop the
            // download.
            if (f_url[0].contains("opensubtitles")) {
                try {

                    XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
                    config.setServerURL(new URL(MoviesPreferences.url("http://api.opensubtitles.org/xml-rpc")));
                    XmlRpcClient client = new XmlRpcClient();
                    client.setConfig(config);
                    Map result = (Map) client.execute("LogOut", new Object[]{tinDB.getString("token_user_default")});
                } catch (XmlRpcException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {

                }

            }
            int count;
            try {
                String rootPath;
                // The default folder is Download under external storage, and a non-empty
                // preference path replaces it. The file name is appended with no separator, so a
                // preferred path needs a trailing "/".
                rootPath = Environment.getExternalStorageDirectory().toString() + "/Download/";
                if (!TextUtils.isEmpty(MoviesPreferences.getInstance().getDownloadPath())) {
                    rootPath = MoviesPreferences.getInstance().getDownloadPath();
                }
                URL url = new URL(f_url[0]);

                // input stream to read file
                InputStream input = ((HttpURLConnection) url.openConnection()).getInputStream();
                try {

                    /*Create a new file*/
                    final File myNewDirectory = new File(rootPath + "downloadfile");
                    // Any earlier download is deleted first, so each new download overwrites the
                    // same file.
                    if (myNewDirectory.exists()) {
                        myNewDirectory.delete();
                    }

                    // Output stream to write file
                    OutputStream output = new FileOutputStream(myNewDirectory.getAbsolutePath());
                    try {

                        byte data[] = new byte[1024];

                        while ((count = input.read(data)) != -1) {
                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();

                    } finally {
                        // closing streams
                        output.close();
                    }
                } finally {
                    input.close();
                }


                // This path is handed to onPostExecute, which unzips into its parent folder.
                return rootPath + "downloadfile";

            } catch (Exception e) {
            }

            // Reached after any exception, including a failed connection or write. onPostExecute
            // then shows the failure toast.
            return null;

        }

        @Override
        protected void onPostExecute(String path) {
            // A null or empty path means the download failed, so the dialog is closed and the user
            // sees "Download subtitle failed".
            if (!TextUtils.isEmpty(path)) {
                unZipTask = new UnZipTask();
                // Extraction goes to the folder the archive was downloaded to.
                unZipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, new File(path).getParent());
            } else {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Toast.makeText(getApplicationContext(), "Download subtitle failed", Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Decompresses a gzip file into "sub11333.srt" in the preferred download path and records that
     * path in urlSubUnzip. Returns true when the copy finishes and false on IOException.
     */
    public boolean unzipGZ(File gzFile) {
        byte[] buffer = new byte[1024];
        try {
            GZIPInputStream gzis = new GZIPInputStream(new FileInputStream(gzFile));
            // The preference path is joined to the file name with no separator, like the download
            // path.
            File newFile = new File(MoviesPreferences.getInstance().getDownloadPath() + "sub11333.srt");
            // Set before copying starts, so the path is already recorded when a later IOException
            // makes the method return false.
            urlSubUnzip = newFile.getAbsolutePath();

            if (!newFile.exists()) {
                newFile.createNewFile();

            }
            FileOutputStream out = new FileOutputStream(newFile);
            int len;
            // The loop stops when read returns 0 or -1.
            while ((len = gzis.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }

            gzis.close();
            out.close();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * params[0] is the archive path and params[1] the output folder. Every entry ending in ".srt"
     * is written to the same file, "sub123.srt", so the last such entry in archive order wins.
     * Returns true when the whole archive is walked without an exception, even if it held no
     * ".srt" entry; urlSubUnzip then keeps its earlier value.
     */
    private class UnZipTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            String filePath = params[0];
            String destinationPath = params[1];


            File archive = new File(filePath);
            // try-with-resources closes the ZipFile even when an entry fails.
            try (ZipFile zipfile = new ZipFile(archive)) {
                for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    unzipEntry(zipfile, entry, destinationPath);
                }

            } catch (Exception e) {
                return false;
            }

            return true;
        }

        private void unzipEntry(ZipFile zipfile, ZipEntry entry,
                                String outputDir) throws IOException {

            // Directory entries are recreated under the output folder using the entry name, then
            // skipped.
            if (entry.isDirectory()) {
                createDir(new File(outputDir, entry.getName()));
                return;
            }

            // Entries whose names do not end in ".srt" are ignored.
            if (entry.getName().endsWith(".srt")) {

                File outputFile = new File(outputDir, "sub123.srt");
                if (!outputFile.getParentFile().exists()) {
                    createDir(outputFile.getParentFile());
                }


                // Recorded before the copy, so intentPlayer and uploadAndCast read this file.
                urlSubUnzip = outputFile.getAbsolutePath();
                BufferedInputStream inputStream = new BufferedInputStream(
                        zipfile.getInputStream(entry));
                BufferedOutputStream outputStream = new BufferedOutputStream(
                        new FileOutputStream(outputFile));

                // The finally closes both streams even when CopyStream throws. The exception then
                // reaches doInBackground's catch.
                try {
                    CopyStream(inputStream, outputStream);
                } finally {
                    outputStream.close();
                    inputStream.close();
                }
            }
        }


        /**
         * Does nothing when the folder exists. Throws when mkdirs fails, which aborts the whole
         * archive walk.
         */
        private void createDir(File dir) {
            if (dir.exists()) {
                return;
            }
            if (!dir.mkdirs()) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }

        /**
         * pDialog is set by onClickLink before the download starts, so it exists by the time this
         * runs. It is dismissed in both cases.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                pDialog.dismiss();
                intentPlayer();

            } else {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Unzip sub error",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Copies in 1024-byte blocks until end of stream. A read or write error is thrown on, so a
     * cut-short copy is not taken for a whole one.
     */
    public void CopyStream(InputStream is, OutputStream os) {
        try {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
            // Wrapping in an unchecked exception lets it pass through unzipEntry. UnZipTask's
            // catch then turns it into false.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Reads a gzip-compressed tar stream and writes each file entry to a path named by the entry
     * itself. Returns the output stream of the last file entry written, or null when an
     * IOException occurs; it is also null if no file entry was found.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public FileOutputStream extractTarGZ(InputStream in) {
        FileOutputStream outputfile = null;

        // Creating an InputStream that decompresses with the GZIP format
        org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream gzipCompressorInputStream = null;
        try {
            gzipCompressorInputStream = new org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Read the TAR contents
        org.apache.commons.compress.archivers.tar.TarArchiveEntry tarArchiveEntry = null;
        // The streams must be passed to an ArchiveInputStream
        try (org.apache.commons.compress.archivers.tar.TarArchiveInputStream tarArchiveInputStream = new org.apache.commons.compress.archivers.tar.TarArchiveInputStream(gzipCompressorInputStream)) {

            // Read the TAR contents
            while ((tarArchiveEntry = (org.apache.commons.compress.archivers.tar.TarArchiveEntry) tarArchiveInputStream.getNextEntry()) != null) {
                // Directory entries get mkdir. A failure is only printed, and extraction goes on.
                if (tarArchiveEntry.isDirectory()) {
                    // The tarEntry is a directory
                    File tempDir = new File(tarArchiveEntry.getName());
                    if (!tempDir.mkdir()) {
                        System.out.printf("Unable to create directory '%s', during extraction of archive contents.\n",
                                tempDir.getAbsolutePath());
                    }

                } else {
                    // The entry is a file
                    // Copy the file from the archive using a buffer
                    byte[] buffer = new byte[1024];
                    // false opens the file for overwrite, not append. The stream is closed when
                    // this block ends.
                    try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                            outputfile = new FileOutputStream(tarArchiveEntry.getName(), false), buffer.length)) {
                        int len = 0;
                        while ((len = tarArchiveInputStream.read(buffer, 0, buffer.length)) != -1) {
                            bufferedOutputStream.write(buffer, 0, len);
                        }
                    }
                }
            }
            // Close the input stream
            tarArchiveInputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return outputfile;
    }

    /**
     * Resolves the video URL before casting. A "redirect" result calls this method again with the
     * new URL, so each redirect starts a new task. Both "done" and "error" go on to uploadAndCast,
     * and "error" also shows the link error toast.
     */
    private void checkLinkCast(String url) {
        CheckLinkCastTask checkLinkCastTask = new CheckLinkCastTask();
        checkLinkCastTask.setOnCheckLinkCast(new OnCheckLinkCast() {
            @Override
            public void onCheckLinkCastSuccess(String video, String action) {
                uploadAndCast(video);
                if (action.equals("error")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.link_error), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onRecheckLinkCast(String url) {
                checkLinkCast(url);
            }
        });

        checkLinkCastTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }


    /**
     * Static so it holds no activity reference, only the callback. Utils.checkErrorCode returns a
     * Video whose quality field carries the status "done", "redirect" or "error".
     */
    static class CheckLinkCastTask extends AsyncTask<String, Void, Video> {

        OnCheckLinkCast onCheckLinkCast;

        public void setOnCheckLinkCast(OnCheckLinkCast onCheckLinkCast) {
            this.onCheckLinkCast = onCheckLinkCast;
        }

        @Override
        protected Video doInBackground(String... strings) {

            return Utils.checkErrorCode(strings[0]);
        }

        @Override
        protected void onPostExecute(Video video) {
            super.onPostExecute(video);
            // A null Video, or any other quality value, gives no callback, so nothing is cast.
            if (video != null) {
                if (video.getQuality().equals("done")) {
                    String newUrl = video.getUrl();
                    onCheckLinkCast.onCheckLinkCastSuccess(newUrl, "success");
                } else if (video.getQuality().equals("redirect")) {
                    String redirectUrl = video.getUrl();
                    onCheckLinkCast.onRecheckLinkCast(redirectUrl);
                } else if (video.getQuality().equals("error")) {
                    String newUrl = video.getUrl();
                    onCheckLinkCast.onCheckLinkCastSuccess(newUrl, "error");
                }
            }
        }
    }

    /**
     * Lets CheckLinkCastTask report back to checkLinkCast: a final URL with "success" or "error",
     * or a URL to check again.
     */
    interface OnCheckLinkCast {
        void onCheckLinkCastSuccess(String videUrl, String action);

        void onRecheckLinkCast(String url);
    }

    /**
     * Uploads the VTT file as multipart part "file" with four text fields. When the reply's status
     * is true, it loads the video on the cast device with data.file_url as the subtitle. A false
     * status or a failed request casts nothing.
     */
    private void uploadSUb(File file, final String url) {

        RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Part parts = MultipartBody.Part.createFormData("file", file.getName(), fbody);
        // The disposable replaces any earlier one, so only this latest upload is disposed in
        // onDestroy.
        uploadFilerequest = TeaMoviesApi.uploadSubtitles(RequestBody.create(MediaType.parse("text/plain"), "teatv"), RequestBody.create(MediaType.parse("text/plain"), "YOUR_UPLOAD_ID"), RequestBody.create(MediaType.parse("text/plain"), "dis.vtt"), RequestBody.create(MediaType.parse("text/plain"), "YOUR_UPLOAD_KEY"), parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonElement>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull JsonElement jsonElement) throws Exception {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // A missing "status" key throws inside this consumer. RxJava then routes
                        // the error to the empty error consumer.
                        boolean status = jsonObject.get("status").getAsBoolean();
                        if (status) {
                            String subUrl = jsonObject.get("data").getAsJsonObject().get("file_url").getAsString();
                            casty.getPlayer().getRemoteMediaClient().setActiveMediaTracks(new long[]{1}).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                                @Override
                                public void onResult(@NonNull RemoteMediaClient.MediaChannelResult mediaChannelResult) {

                                }
                            });
                            // url is the video address passed down from checkLinkCast; subUrl is
                            // the uploaded subtitle.
                            casty.getPlayer().loadMediaAndPlay(createSampleMediaData(url, subUrl));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * Takes the route indicator drawable from the MediaRouter theme, tints it white and gives the
     * button to casty. casty must already be set when this runs.
     */
    private void setUpMediaRouteButton() {
        MediaRouteButton mediaRouteButton = findViewById(R.id.media_route_button);
        Context context = getApplicationContext();
        ContextThemeWrapper mediaRouterThemeContext =
                new ContextThemeWrapper(context, R.style.Theme_MediaRouter);
        TypedArray mediaRouteButtonTheme = mediaRouterThemeContext.obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
        Drawable routeIndicator = mediaRouteButtonTheme.getDrawable(androidx.mediarouter.R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        // The TypedArray is recycled as soon as the drawable is read, as Android requires for
        // styled attributes.
        mediaRouteButtonTheme.recycle();
        androidx.core.graphics.drawable.DrawableCompat.setTint(routeIndicator, getResources().getColor(R.color.white));
        mediaRouteButton.setRemoteIndicatorDrawable(routeIndicator);
        mediaRouteButton.jumpDrawablesToCurrentState();
        casty.setUpMediaRouteButton(mediaRouteButton);
    }

    /**
     * With an extracted subtitle it converts SRT to VTT in the background and uploads the result
     * before casting. Without one it casts straight away with an empty subtitle URL.
     */
    private void uploadAndCast(final String url) {
        if (!TextUtils.isEmpty(urlSubUnzip)) {
            convertSrtToVTTTask = new ConvertSrtToVTTTask(new ConvertSubCallback() {
                @Override
                public void convertSubSuccess(File file) {
                    uploadSUb(file, url);
                }
            });
            convertSrtToVTTTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File(urlSubUnzip));

        } else {
            casty.getPlayer().loadMediaAndPlay(createSampleMediaData(url, ""));
        }


    }

    /**
     * Builds buffered movie metadata for the cast player with the screen title, the thumb image
     * and the given subtitle URL.
     */
    private MediaData createSampleMediaData(String url, String subUrl) {
        return new MediaData.Builder(url)
                .setMediaType(MediaMetadata.MEDIA_TYPE_MOVIE)
                .setContentType("videos/mp4")
                .setStreamType(STREAM_TYPE_BUFFERED)
                .setTitle(title)
                .setSubtitleUrl(subUrl)
                .setSubtitle("TeaTV")
                .addPhotoUrl(thumb)
                .build();
    }

    /**
     * Runs after a successful unzip. "action_play" opens PlayerActivityVer2 with the launch extras
     * sent back out, plus sub, encoding and imdb. Any other action casts url, the video address
     * from the intent.
     */
    private void intentPlayer() {
        if (action_type.equals("action_play")) {
            // Set before the player starts.
            MoviesPreferences.getInstance().setShowCustomAds(true);
            Intent intent = new Intent(SubtitleActivity.this, PlayerActivityVer2.class);
            // May hold the path from an earlier unzip if this archive had no ".srt" entry.
            intent.putExtra("sub", urlSubUnzip);
            intent.putExtra("encoding", mEncoding);
            intent.putExtra("id", mMovieID);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("cookie", cook);
            intent.putExtra("year", year);
            intent.putExtra("listLink", listLink);
            intent.putExtra("type", type);
            intent.putExtra("episodePos", currentEpisode);
            intent.putExtra("episodeTotal", totalEpisode);
            intent.putExtra("imdb", imdbID);
            intent.putExtra("episodeId", episodeId);
            intent.putExtra("seasonPos", currentSeason);
            intent.putExtra("seasonTotal", totalSeason);
            intent.putExtra("cover", cover);
            intent.putExtra("thumb", thumb);
            startActivity(intent);
        } else {
            checkLinkCast(url);
        }

    }

    /**
     * Loads a subscene search page with a 30000 ms (30 s) timeout and scans elements with class
     * "title". It returns the absolute link of the first one whose anchor text contains the title
     * and either the year (movie) or the season text (series). Returns "" when nothing matches or
     * on IOException.
     */
    private String searchMovies(String urlSub, String titleName, String year, String season) {
        String temp = "";
        try {
            Document document = Jsoup.connect(urlSub).userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36 OPR/58.0.3135.127")
                    .followRedirects(true).timeout(30000).execute().parse();
            ArrayList<Element> links = document.getElementsByClass("title");
            if (links != null && links.size() > 0) {
                for (Element link : links) {
                    ArrayList<Element> elements = link.getElementsByTag("a");
                    if (elements != null && elements.size() > 0) {
                        String titleOfLink = elements.get(0).text();
                        if (type == 0) {
                            if (titleOfLink.contains(titleName) && titleOfLink.contains(year)) {
                                return "https://subscene.com" + elements.get(0).attr("href");

                            }
                        } else {
                            if (titleOfLink.contains(titleName) && titleOfLink.contains(season)) {
                                return "https://subscene.com" + elements.get(0).attr("href");
                            }
                        }
                    }

                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return temp;

    }


    /**
     * Static so it keeps no activity reference. It logs in over XML-RPC, stores the token,
     * searches by title, filters the hits and reports each one through onGetSub on the worker
     * thread.
     */
    static class GetOpenSubTask extends AsyncTask<Void, Void, Void> {

        private String title;
        private int type;

        public void setCurrentEpisode(int currentEpisode) {
            this.currentEpisode = currentEpisode;
        }

        private int currentEpisode;
        private int currentSeason;
        private String year;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCurrentSeason(int currentSeason) {
            this.currentSeason = currentSeason;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setOnGetSub(OnGetSubSceneCallback onGetSub) {
            this.onGetSub = onGetSub;
        }

        private OnGetSubSceneCallback onGetSub;

        private TinDB tinDB;
        /**
         * Language slot 1 or 2. Any other value leaves the language code and country name empty.
         */
        private int mIndexSub;

        GetOpenSubTask(int indexSub) {
            mIndexSub = indexSub;
        }

        public void setTinDB(TinDB tinDB) {
            this.tinDB = tinDB;
        }


        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String year_short = "";
                if (year != null) {
                    // Keeps the part before the first hyphen, so "2019-05-12" gives "2019". A null
                    // year leaves it empty.
                    year_short = year.split("-")[0];
                }

                // A non-empty "op_user_agent" value from TinDB replaces this default.
                String USER_AGENT = "YOUR_OPENSUBTITLES_USER_AGENT";
                String agent = tinDB.getString("op_user_agent");
                if (!TextUtils.isEmpty(agent)) {
                    USER_AGENT = agent;
                }

                XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
                config.setServerURL(new URL(MoviesPreferences.url("http://api.opensubtitles.org/xml-rpc")));
                XmlRpcClient client = new XmlRpcClient();
                client.setConfig(config);

                // Logs in with empty user name and password and language "en".
                Map result = (Map) client.execute("LogIn", new Object[]{"", "", "en", USER_AGENT});
                String token = "";
                String status = (String) result.get("status");
                // Only a status containing "200 OK" yields a token. A missing status throws and is
                // caught below.
                if (status.contains("200 OK")) {
                    token = (String) result.get("token");
                }

                // Without a token nothing is searched and no rows are reported.
                if (!TextUtils.isEmpty(token)) {
                    // save token to pref
                    tinDB.putString("token_user_default", token);

                    // do a search
                    HashMap searchData = new HashMap();
                    // Searches by title text. A series also sends season and episode numbers.
                    searchData.put("query", title);
                    if (type == 1) {
                        searchData.put("season", currentSeason);
                        searchData.put("episode", currentEpisode);
                    }
                    String languageCode = "";
                    String countryName = "";
                    if (mIndexSub == 1) {
                        languageCode = MoviesPreferences.getInstance().getLanguageCodeAlpha3();
                        countryName = MoviesPreferences.getInstance().getLanguageTitle();
                    } else if (mIndexSub == 2) {
                        languageCode = tinDB.getStringWithDefaultValue(Constants.COUNTRY_CODE_ALPHA3_TWO, "eng");
                        countryName = tinDB.getStringWithDefaultValue(Constants.COUNTRY_NAME_TWO, "English");
                    }

                    searchData.put("sublanguageid", languageCode);


                    // At most 12 results are requested.
                    HashMap limitMaxFile = new HashMap();
                    int maxFile = 12;
                    limitMaxFile.put("limit", maxFile);

                    // XML-RPC arguments in order: the token, an array holding the single search
                    // map, and the options map.
                    Object[] searchParams = new Object[3];
                    searchParams[0] = token;
                    searchParams[1] = new Object[]{searchData};
                    searchParams[2] = limitMaxFile;


                    Map hashTest = (Map) client.execute("SearchSubtitles", searchParams);


                    // A "data" value that is not an array throws a ClassCastException, which is
                    // caught below.
                    Object[] yourHash = (Object[]) hashTest.get("data");
                    if (yourHash != null && yourHash.length > 0) {
                        for (int i = 0; i < yourHash.length; i++) {
                            Map entry = (Map) yourHash[i];
                            String sub_name = (String) entry.get("SubFileName");
                            String link_dl = (String) entry.get("ZipDownloadLink");
                            String movieYear = (String) entry.get("MovieYear");
                            String subEncoding = (String) entry.get("SubEncoding");
                            // For movies, hits without MovieYear are dropped. When year_short is
                            // known, only exact matches are kept: year "2019-05-12" keeps
                            // MovieYear "2019". Every hit is kept for series.
                            if (type == 0) {
                                if (!TextUtils.isEmpty(movieYear)) {
                                    if (!TextUtils.isEmpty(year_short)) {
                                        if (movieYear.equals(year_short)) {
                                            Subtitles subInfo2 = createSub(sub_name, link_dl, countryName, mIndexSub, subEncoding);
                                            // Called on the background thread. createSubtitles
                                            // moves the insert onto the UI thread.
                                            onGetSub.onGetSubSuccess(subInfo2);
                                        }
                                    } else {
                                        Subtitles subInfo2 = createSub(sub_name, link_dl, countryName, mIndexSub, subEncoding);
                                        onGetSub.onGetSubSuccess(subInfo2);
                                    }
                                }
                            } else {
                                Subtitles subInfo2 = createSub(sub_name, link_dl, countryName, mIndexSub, subEncoding);
                                onGetSub.onGetSubSuccess(subInfo2);
                            }
                        }
                    }

                }
            } catch (ClassCastException | MalformedURLException
                    | XmlRpcException | IndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void two) {
            super.onPostExecute(two);

        }


    }

    /**
     * Static so the static GetOpenSubTask can build rows without an activity. It fills the same
     * fields as createSubTitles, but the country name is passed in.
     */
    public static Subtitles createSub(String sub_name, String urlSub, String country_name, int currentIndexSub, String encoding) {
        Subtitles subInfo2 = new Subtitles();

        subInfo2.setName(sub_name);
        subInfo2.setLink_dl(urlSub);
        subInfo2.setSource("Opensubtitles");
        subInfo2.setCountry_name(country_name);
        subInfo2.setIndexSub(currentIndexSub);
        subInfo2.setEncoding(encoding);
        return subInfo2;
    }

    /**
     * The dialog form of the click callback. This screen does nothing with it.
     */
    @Override
    public void onClickLinkDialog(Video video) {

    }
}
