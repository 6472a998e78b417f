/*
 * Sets up process-wide state: onCreate stores a static instance and installs a crash handler that
 * records the exception and schedules a restart of MainActivityVer2. It also initialises Hawk
 * storage, cast support, StrictMode logging and the native loader, reads the version info, and
 * gives any process other than the main one its own WebView data directory. The class hosts the
 * React Native runtime with a fixed package list and the "index" entry module, and forwards
 * memory-pressure callbacks to Glide. It also builds ExoPlayer data source factories that add
 * Referer and Cookie headers when they are given.
 */
package com.gallelor.lotus;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.bumptech.glide.Glide;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.orhanobut.hawk.Hawk;

import im.shimo.react.cookie.CookieManagerPackage;

import pl.droidsonroids.casty.Casty;

import java.util.Arrays;
import java.util.List;

public class TeaMovieApplication extends MultiDexApplication implements ReactApplication {
    /**
     * Null until onCreate runs, so getInstance callers must run after the application has been
     * created.
     */
    public static TeaMovieApplication instance;
    public static String versionName;
    public static int versionCode;
    /**
     * Computed once at class load as the external storage root followed by "/Download/".
     */
    public static String downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/";
    /**
     * Sent as the User-Agent by every HTTP data source factory built here.
     */
    private String userAgent = "Film";


    /**
     * Records the crash, then sets a one-shot alarm 100 ms ahead that relaunches MainActivityVer2
     * in a fresh task, and exits with status 2. The alarm outlives the killed process, so the app
     * comes back after the crash.
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Intent intent = new Intent(getApplicationContext(), MainActivityVer2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(TeaMovieApplication.getInstance().getBaseContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
            System.exit(2);
        }
    };
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, React Native loads the bundled script instead of asking
            // a development server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new RNFetchBlobPackage(),
                    new AppReactPackage(),
                    new CookieManagerPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    /**
     * Finds the process whose pid matches this one. Returns null for a null context or when no
     * running process matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) return null;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }

        return null;
    }

    public static TeaMovieApplication getInstance() {
        return instance;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files must be installed here, before onCreate touches any class that may
        // live in them.
        MultiDex.install(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Routes uncaught exceptions from any thread that has no handler of its own to the restart
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);

        Hawk.init(this).build();
        Casty.configure("CAST_RECEIVER_APP_ID");
        // Flags every kind of VM violation but only logs it, so a violation never crashes the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        SoLoader.init(this, /* native exopackage */ false);
        try {
            // If the lookup throws, versionName stays null and versionCode stays 0.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }

        // From Android P a WebView data directory cannot be shared between processes. A non-main
        // process therefore appends its own name as a suffix, while the main process keeps the
        // default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(this);
            if (processName != null && !getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.with(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }

    /**
     * Builds a factory using userAgent and the bandwidth meter. A null or empty referer or cookie
     * adds no header; for example, cookie "a=1" makes every request carry Cookie: a=1.
     */
    public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bm, String cookie, String referer) {
        HttpDataSource.BaseFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bm);
        if (!TextUtils.isEmpty(referer)) {
            httpDataSourceFactory.getDefaultRequestProperties().set("Referer", referer);
        }
        if (!TextUtils.isEmpty(cookie)) {
            httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", cookie);
        }
        return httpDataSourceFactory;
    }

    /**
     * Wraps the HTTP factory so that local and content URIs are also served, while network URIs go
     * through the header-setting factory above.
     */
    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bm, String cookie, String referer) {
        return new DefaultDataSourceFactory(this, bm, createHttpDataSourceFactory(bm, cookie, referer));
    }

    public boolean useExtensionRenderers() {
        return false;
    }

    public boolean isAdsEnabled() {
        return false;
    }
}
