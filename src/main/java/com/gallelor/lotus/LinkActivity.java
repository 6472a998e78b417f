/*
 * Collects playable links for one movie or episode and passes the chosen one to SubtitleActivity.
 * loadData starts the sources: for a movie a review-link request, plus search tasks on the shared
 * thread pool that report every page they find through handler. Each page found is fetched once
 * and listed if it answers. The counter pending tracks all this work on the main thread, so the
 * loading bar, the empty message and autoNext wait for the last source. A picked direct link opens
 * at once; any other is resolved on a worker first through the callback classes at the end, which
 * close the dialog and call openLink.
 */
package com.gallelor.lotus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallelor.lotus.adapter.LinkVideoAdapter;
import com.gallelor.lotus.base.BaseActivity;
import com.gallelor.lotus.callback.GetLinkCallback;
import com.gallelor.lotus.commons.Constants;
import com.gallelor.lotus.commons.TinDB;
import com.gallelor.lotus.model.ConfigProvider;
import com.gallelor.lotus.model.Video;
import com.gallelor.lotus.network.TeaMoviesApi;
import com.gallelor.lotus.network.TeaMoviesApiRequest;
import com.gallelor.lotus.resolver.ResolveListener;
import com.gallelor.lotus.task.GetLinkDetailsByPhimmoi;
import com.gallelor.lotus.task.GetLinkDetailsBySearchPrimewire;
import com.gallelor.lotus.task.GetLinkDetailsBySearchTask;
import com.gallelor.lotus.task.GetLinkDetailsBySearchWatchEpisode;
import com.gallelor.lotus.task.GetLinkVidozaTask;
import com.gallelor.lotus.task.VideoLinkTask;
import com.gallelor.lotus.utils.DeviceUtils;
import com.google.gson.JsonElement;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The links screen: gathers the stream links the link sources find for a movie or an episode,
 * lists them with their count, and opens the one picked, resolving a host page first.
 */
public class LinkActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public interface LinkSelectListener {
        void onLinkSelected(int position, String item);
    }

    @BindView(R.id.rcLink)
    ListView rcLink;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSubName)
    TextView tvSubName;
    @BindView(R.id.bannerContainer)
    LinearLayout bannerContainer;

    /**
     * Made anew for each pick of a non-direct link and closed by whichever callback answers.
     */
    ProgressDialog loadingDialog;
    /**
     * Kept on the activity while EmbedLinkCallback's get_video request runs.
     */
    VideoLinkTask videoLinkTask;
    /**
     * Read once in initView; UpstreamCallback looks up its "upstream" entry in it.
     */
    String providerConfig;
    String referer;

    private int movieId, type, episodePos, seasonPos, seasonTotal, episodeTotal;
    private long episodeId;
    private boolean autoNext;
    private String title, year, thumb, cover;
    /**
     * Listed in arrival order; rows and autoNext index it by position.
     */
    private final ArrayList<Video> videos = new ArrayList<>();
    private LinkVideoAdapter adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    // Sources and link checks still running; the loading bar and the empty message wait for them.
    private int pending;
    /**
     * doOnTerminate runs on both success and error, so each request counts down exactly once; a
     * disposed request does not count down.
     */
    private final Action done = () -> finishSource();
    /**
     * Errors are dropped, so a failed request simply lists nothing.
     */
    private final Consumer<Throwable> ignore = throwable -> { };

    // what 1 is a page a search task found ("link_detail"), what 2 a search task that has ended.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so checkLink and finishSource, and with them
        // every change to pending, run only on the main thread. Messages that arrive after the
        // screen starts finishing are dropped, so no new fetch starts.
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            if (msg.what == 1) {
                checkLink(msg.getData().getString("link_detail"));
            } else {
                finishSource();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        movieId = intent.getIntExtra("id", 0);
        title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", 0);
        year = intent.getStringExtra("year");
        // Search and genre results send the release date: the link sources want the year alone.
        if (year != null) year = year.split("-")[0];
        thumb = intent.getStringExtra("thumb");
        cover = intent.getStringExtra("cover");
        // Defaults are 0 for episodeId and 1 for the positions and totals; for a movie they are
        // passed on to the player unchanged.
        episodeId = intent.getLongExtra("episodeId", 0);
        episodePos = intent.getIntExtra("episodePos", 1);
        seasonPos = intent.getIntExtra("seasonPos", 1);
        seasonTotal = intent.getIntExtra("season_total", 1);
        episodeTotal = intent.getIntExtra("episode_total", 1);
        autoNext = intent.getBooleanExtra("auto_next", false);
        providerConfig = new TinDB(this).getString("provider_config");
        tvName.setText(title);
        // A movie shows its year; any other type shows the season and episode positions.
        tvSubName.setText(type == Constants.MOVIES ? year : getString(R.string.season_episode, seasonPos, episodePos));
        adapter = new LinkVideoAdapter(this, videos, false);
        rcLink.setAdapter(adapter);
        rcLink.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        // The review links are the title's: the app API takes no season or episode, so only a movie asks.
        if (type == Constants.MOVIES) {
            // Counted before subscribing. All decrements run later on the main thread, so pending
            // cannot reach zero while loadData is still adding sources.
            pending++;
            disposables.add(TeaMoviesApi.getLinkFromReview(movieId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(done).subscribe(json -> {
                        // Each "data" entry's url is listed as direct, to be opened without
                        // resolving.
                        for (JsonElement item : json.getAsJsonObject().getAsJsonArray("data")) {
                            Video video = new Video();
                            video.setUrl(item.getAsJsonObject().get("url").getAsString());
                            video.setHost("direct");
                            addLink(video);
                        }
                    }, ignore));
        }
        // Three tasks always start, plus a fourth for shows, so before any answer pending is 4 for
        // a movie (counting the review request) and 4 for a show.
        startTask(new GetLinkDetailsBySearchTask("watchfree", title, handler, type, seasonPos, episodePos, year));
        startTask(new GetLinkDetailsBySearchPrimewire("primewire", title, handler, type, seasonPos, episodePos, year));
        startTask(new GetLinkDetailsByPhimmoi("phimmoi", title, handler, type, seasonPos, episodePos, year));
        if (type == Constants.TVSHOW) {
            startTask(new GetLinkDetailsBySearchWatchEpisode("watchEpisode", title, handler, type, seasonPos, episodePos, year));
        }
    }

    private void startTask(final Runnable task) {
        // The task runs on the pool, and message 2 is sent after it returns. If the task posts its
        // pages from within run, those messages are queued ahead of message 2, so each page's
        // increment comes before the task's decrement.
        pending++;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            task.run();
            handler.sendEmptyMessage(2);
        });
    }

    // A found page is listed once it answers; the page itself is read when the link is picked.
    private void checkLink(String link) {
        Video video = new Video();
        video.setUrl(link);
        video.setHost(hostOf(link));
        // Counted up before the fetch; done counts it down whether the page answers or fails.
        pending++;
        disposables.add(TeaMoviesApiRequest.getHtml().html(link).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(done)
                .subscribe(new VideoConsumer(this, video), ignore));
    }

    private static String hostOf(String link) {
        // The first name found wins, in this order: a link containing both "vidoza" and "phimmoi"
        // is vidoza, and a link containing none of them is direct.
        for (String host : new String[]{"vidoza", "upstream", "phimmoi"}) {
            if (link.contains(host)) return host;
        }
        return "direct";
    }

    void addLink(Video video) {
        videos.add(video);
        adapter.notifyDataSetChanged();
        // The count text is refreshed with every link added.
        tvCount.setText(getString(R.string.count_link, videos.size()));
    }

    private void finishSource() {
        // Only the last source to finish acts: if nothing was found it shows no_link, otherwise
        // with autoNext it opens row 0 as if it had been tapped.
        if (--pending == 0) {
            loading.setVisibility(View.GONE);
            if (videos.isEmpty()) {
                tvCount.setText(R.string.no_link);
            } else if (autoNext) {
                // Called with a null view; onItemClick reads only the position.
                onItemClick(rcLink, null, 0, 0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Video video = videos.get(position);
        // A direct link is its own origin, so openLink adds no extra stream for it.
        if (video.getHost().equals("direct")) {
            openLink(video.getUrl(), video.getUrl(), video.getCookie());
            return;
        }
        // The dialog stays up until a callback dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.checking_link));
        loadingDialog.show();
        // phimmoi pages are read here with extractLink; every other host goes to GetLinkVidozaTask
        // below.
        if (video.getHost().equals("phimmoi")) {
            extractLink(video.getUrl(), new ExtractCallback(this, video.getUrl(), video.getCookie()));
        } else {
            // vidoza and upstream pages carry the stream in the same player markup
            GetLinkVidozaTask task = new GetLinkVidozaTask("vidoza");
            task.setGetLinkCallback(video.getHost().equals("upstream")
                    ? new UpstreamCallback(this, video.getUrl(), video.getCookie())
                    : new EmbedLinkCallback(this, video.getUrl(), video.getCookie()));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, video.getUrl());
        }
    }

    // A watch page plays its stream in a video element.
    private void extractLink(final String url, final ResolveListener listener) {
        // Runs on the pool, so the listener is called on a worker thread, and ExtractCallback
        // moves to the UI thread itself.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                // Takes the first source element inside a video element; if it has no src
                // attribute, attr gives an empty string, which is still passed to onSuccess.
                Element source = Jsoup.connect(url).get().select("video source").first();
                if (source != null) {
                    // Returning here keeps onError from following onSuccess; a missing element or
                    // any exception falls through to onError.
                    listener.onSuccess(source.attr("src"));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onError();
        });
    }

    // originUrl is the page the link was read from (the link itself for a direct one).
    // The player switches between playable links only: the direct ones and this stream.
    void openLink(String url, String originUrl, String cookie) {
        // With videos [direct A, vidoza page B, direct C] and B resolved to stream S, the list is
        // [A, C, S] with S marked vidoza; picking A gives [A, C].
        ArrayList<Video> playable = new ArrayList<>();
        for (Video video : videos) {
            if (video.getHost().equals("direct")) playable.add(video);
        }
        if (!url.equals(originUrl)) {
            Video stream = new Video();
            stream.setUrl(url);
            stream.setHost(hostOf(originUrl));
            playable.add(stream);
        }
        Intent intent = new Intent(this, SubtitleActivity.class);
        // The player gets the picked url and cookie, plus the title and episode extras this screen
        // received.
        intent.putExtra("action", Constants.ACTION_PLAY);
        intent.putExtra("url", url);
        intent.putExtra("cookie", cookie);
        intent.putExtra("listLink", playable);
        intent.putExtra("id", movieId);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("year", year);
        intent.putExtra("episodeId", episodeId);
        intent.putExtra("episodePos", episodePos);
        intent.putExtra("seasonPos", seasonPos);
        intent.putExtra("episodeTotal", episodeTotal);
        intent.putExtra("seasonTotal", seasonTotal);
        intent.putExtra("thumb", thumb);
        intent.putExtra("cover", cover);
        startActivity(intent);
    }

    @OnClick(R.id.imgBack)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing first and clearing queued messages keep late answers from touching views;
        // tasks still running may post later, and handleMessage drops those once the screen is
        // finishing.
        disposables.dispose();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The emitted string is ignored. Only the Video captured at construction is passed on, on the UI
     * thread.
     */
    static class VideoConsumer
        implements Consumer<String>
    {
        final LinkActivity activity;
        final Video video;

        VideoConsumer(LinkActivity activity, Video video)
        {
            this.activity = activity;
            this.video = video;
        }

        @Override
        public void accept(@NonNull String result)
        {
            // The fetch already observes on the main thread, so runOnUiThread runs the runnable at
            // once instead of posting it.
            this.activity.runOnUiThread(new VideoRunnable(this));
        }

        /**
         * Hands the parent's video to the activity's addLink.
         */
        static class VideoRunnable
            implements Runnable
        {
            final VideoConsumer parent;

            VideoRunnable(VideoConsumer parent)
            {
                this.parent = parent;
            }

            @Override
            public void run()
            {
                // addLink both lists the page and updates the count.
                this.parent.activity.addLink(this.parent.video);
            }
        }
    }

    /**
     * Passes resolver results to the activity on the UI thread, carrying the origin url and cookie
     * along for the runnables.
     */
    static class ExtractCallback
        implements ResolveListener
    {
        /**
         * The picked row's origin url and cookie, handed on to openLink.
         */
        final LinkActivity activity;
        final String originUrl;
        final String cookie;

        ExtractCallback(LinkActivity activity, String originUrl, String cookie)
        {
            this.activity = activity;
            this.originUrl = originUrl;
            this.cookie = cookie;
        }

        @Override
        public void onSuccess(String link)
        {
            // Both success and error are handed to the UI thread before the activity is touched.
            this.activity.runOnUiThread(new SuccessRunnable(this, link));
        }

        @Override
        public void onError()
        {
            this.activity.runOnUiThread(new FailureRunnable(this));
        }

        /**
         * Closes the loading dialog and opens the resolved link with the parent's origin url
         * and cookie.
         */
        static class SuccessRunnable
            implements Runnable
        {
            final ExtractCallback parent;
            final String link;

            SuccessRunnable(ExtractCallback parent, String link)
            {
                this.parent = parent;
                this.link = link;
            }

            @Override
            public void run()
            {
                // Checked first because the dialog may already be closed.
                if ((this.parent.activity.loadingDialog != null) && (this.parent.activity.loadingDialog.isShowing())) {
                    this.parent.activity.loadingDialog.dismiss();
                }
                // When the resolved link differs from the origin page, openLink adds it to the
                // playable list as an extra stream.
                this.parent.activity.openLink(this.link, this.parent.originUrl, this.parent.cookie);
            }
        }

        /**
         * Closes the loading dialog and tells the user the link could not be resolved.
         */
        static class FailureRunnable
            implements Runnable
        {
            final ExtractCallback parent;

            FailureRunnable(ExtractCallback parent)
            {
                this.parent = parent;
            }

            @Override
            public void run()
            {
                if ((this.parent.activity.loadingDialog != null) && (this.parent.activity.loadingDialog.isShowing())) {
                    this.parent.activity.loadingDialog.dismiss();
                }
                Toast.makeText(this.parent.activity.getApplicationContext(), R.string.link_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles an upstream result by storing the provider's referer and then opening the link on the UI
     * thread.
     */
    static class UpstreamCallback
        implements GetLinkCallback
    {
        final LinkActivity activity;
        final String originUrl;
        final String cookie;

        UpstreamCallback(LinkActivity activity, String originUrl, String cookie)
        {
            this.activity = activity;
            this.originUrl = originUrl;
            this.cookie = cookie;
        }

        @Override
        public void getLinkSuccess(String link, String extra)
        {
            // An empty link does nothing here: no toast is shown and the loading dialog is left as it is.
            if (!TextUtils.isEmpty(link))
            {
                // When this returns null, referer keeps its earlier value.
                ConfigProvider configProvider = DeviceUtils.getConfigProvider(this.activity.providerConfig, "upstream");
                if (configProvider != null) {
                    // referer is set before the runnable is posted, so it is already in place when the link is
                    // opened.
                    this.activity.referer = configProvider.getReferer();
                }
                this.activity.runOnUiThread(new SuccessRunnable(this, link));
            }
        }

        /**
         * The four-argument answer does nothing here; only the two-argument one opens a link.
         */
        @Override
        public void getLinkSuccess(String link, int quality, String label, String extra) {}

        @Override
        public void timeout(int code)
        {
            // The timeout code is not used; every timeout gets the same toast.
            Toast.makeText(this.activity.getApplicationContext(), R.string.link_error, Toast.LENGTH_SHORT).show();
            // Closed after the toast, and only if it is still showing.
            if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
                this.activity.loadingDialog.dismiss();
            }
        }

        /**
         * Closes the loading dialog and opens the upstream link with the parent's origin url
         * and cookie; the referer was stored on the activity before this was posted.
         */
        static class SuccessRunnable
            implements Runnable
        {
            final UpstreamCallback parent;
            final String link;

            SuccessRunnable(UpstreamCallback parent, String link)
            {
                this.parent = parent;
                this.link = link;
            }

            @Override
            public void run()
            {
                if ((this.parent.activity.loadingDialog != null) && (this.parent.activity.loadingDialog.isShowing())) {
                    this.parent.activity.loadingDialog.dismiss();
                }
                // Ends the same way as ExtractCallback's success.
                this.parent.activity.openLink(this.link, this.parent.originUrl, this.parent.cookie);
            }
        }
    }

    /**
     * Handles an embed link. It closes the loading dialog, then either opens the link or resolves it
     * once more.
     */
    static class EmbedLinkCallback
        implements GetLinkCallback
    {
        final LinkActivity activity;
        final String originUrl;
        final String cookie;

        EmbedLinkCallback(LinkActivity activity, String originUrl, String cookie)
        {
            this.activity = activity;
            this.originUrl = originUrl;
            this.cookie = cookie;
        }

        @Override
        public void getLinkSuccess(String link, String extra)
        {
            // The dialog is closed before the link check, so it also closes when the link is dropped.
            if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
                this.activity.loadingDialog.dismiss();
            }
            // Only protocol-relative links are handled
            if ((!TextUtils.isEmpty(link)) && (link.startsWith("//")))
            {
                link = "https:" + link;
                if (link.contains("get_video"))
                {
                    // Links containing "get_video" need one more request. Its result goes to GetVideoCallback,
                    // and the task is kept on the activity.
                    this.activity.videoLinkTask = new VideoLinkTask();
                    // GetVideoCallback keeps this callback as its parent to reach the origin url
                    // and cookie.
                    this.activity.videoLinkTask.setCallback(new GetVideoCallback(this));
                    this.activity.videoLinkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, link);
                    // Returns so the unresolved link is not opened as well.
                    return;
                }
                // Other protocol-relative links open directly with this row's origin and cookie.
                this.activity.openLink(link, this.originUrl, this.cookie);
            }
        }

        @Override
        public void getLinkSuccess(String link, int quality, String label, String extra) {}

        @Override
        public void timeout(int code)
        {
            // Every timeout code gets the same toast, then the dialog is closed if it is still up.
            Toast.makeText(this.activity.getApplicationContext(), R.string.link_error, Toast.LENGTH_SHORT).show();
            if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
                this.activity.loadingDialog.dismiss();
            }
        }

        /**
         * Receives the result of the get_video request and opens it with the parent's origin url
         * and cookie.
         */
        static class GetVideoCallback
            implements GetLinkCallback
        {
            /**
             * The parent is only read for the activity, origin url and cookie.
             */
            final EmbedLinkCallback parent;

            GetVideoCallback(EmbedLinkCallback parent)
            {
                this.parent = parent;
            }

            @Override
            public void getLinkSuccess(String link, String extra)
            {
                // Called directly, not through runOnUiThread.
                this.parent.activity.openLink(link, this.parent.originUrl, this.parent.cookie);
            }

            @Override
            public void getLinkSuccess(String link, int quality, String label, String extra) {}

            @Override
            public void timeout(int code)
            {
                // The loading dialog was already dismissed by the parent, so only a toast is shown.
                Toast.makeText(this.parent.activity.getApplicationContext(), R.string.link_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
