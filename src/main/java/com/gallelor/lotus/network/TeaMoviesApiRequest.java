/*
 * Builds and caches one Retrofit service per remote host, each backed by its own OkHttpClient, and
 * hands them out through static getters. Each getter checks its cached service field first. On a
 * miss it builds the client if that field is still null, then builds a Retrofit instance with a
 * base URL passed through MoviesPreferences.url, a JSON or plain-text converter and an RxJava2
 * call adapter. Because the fields are static, all callers share one client and one service per
 * host for the life of the process. Three getters take their client from getNewHttpClient, whose
 * setup depends on the Android SDK level; on SDK 16 to 21 it calls enableTls12OnPreLollipop.
 */
package com.gallelor.lotus.network;

import android.os.Build;
import android.text.TextUtils;

import com.gallelor.lotus.TeaMovieApplication;
import com.gallelor.lotus.preferences.MoviesPreferences;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Has only static members, so it works as a holder of shared network state rather than as an
 * object callers create.
 */
public class TeaMoviesApiRequest {
    /**
     * Cached service proxies, one per host. Null means the matching getter has not built it yet.
     * The public ones can also be read or replaced directly by other code, which bypasses the
     * getter's build step.
     */
    private static TeaMovieApiInterface serverTrakt;
    private static TeaMovieApiInterface serverDebrid;
    private static TeaMovieApiInterface serverAlluc;
    private static TeaMovieApiInterface serviceDocs;
    private static TeaMovieApiInterface serviceUpload;
    private static TeaMovieApiInterface serviceTmdb;
    private static TeaMovieApiInterface serviceCartoon;
    private static TeaMovieApiInterface serviceFlixatiny;
    public static TeaMovieApiInterface serviceGetLink;
    private static TeaMovieApiInterface serviceWatchEpisode;
    private static TeaMovieApiInterface requestPremiumize;
    public static TeaMovieApiInterface requestLiteMode;
    private static TeaMovieApiInterface requestHtml;
    public static TeaMovieApiInterface requestBannerYoutube;
    public static TeaMovieApiInterface requestStatus;
    public static TeaMovieApiInterface checkIP;
    public static TeaMovieApiInterface requestRestOpensub;

    /**
     * Clients behind the services above. A getter builds its client only while the field is null,
     * so a client assigned here before the first getter call is the one the service uses.
     * Replacing a client later does not affect a service already built, because Retrofit keeps the
     * client it was given.
     */
    public static OkHttpClient clientTrakt;
    private static OkHttpClient clientHtml;
    public static OkHttpClient clientPremiumize;
    public static OkHttpClient allucClient;
    public static OkHttpClient clientDebrid;
    public static OkHttpClient clientDoc;
    public static OkHttpClient clientTmdb;
    public static OkHttpClient liteModeClient;
    public static OkHttpClient uploadHttp;
    public static OkHttpClient clientCartoon;
    public static OkHttpClient clientFlixatiny;
    public static OkHttpClient clientStatus;
    public static OkHttpClient teatvClient;
    public static OkHttpClient clientWatchEpisode;
    public static OkHttpClient clientCheckIp;
    public static OkHttpClient opensubClient;
    public static OkHttpClient clientBannerYoutube;

    /**
     * Lazily builds the service with a client that logs full request and response bodies. The base
     * URL is resolved once, on the first call. Later calls return the cached proxy even if
     * MoviesPreferences.url would now return something else.
     */
    public static TeaMovieApiInterface getInstanceTrakt() {
        if (serverTrakt == null) {
            if (clientTrakt == null) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                clientTrakt = new OkHttpClient.Builder().addInterceptor(logging).build();
            }
            // Retrofit rejects a base URL that does not end in a slash, which is why "/" is
            // appended after MoviesPreferences.url here and in most getters below.
            serverTrakt = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://api.trakt.tv") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientTrakt)
                    .build()
                    .create(TeaMovieApiInterface.class);
        }
        return serverTrakt;
    }

    /**
     * Unlike the other getters, this one does not check clientCheckIp first. Whenever the service
     * is still null it overwrites that field with a fresh default client with no interceptors, so
     * a client assigned there beforehand is discarded. The method shares its name with the public
     * checkIP field, which Java allows.
     */
    public static TeaMovieApiInterface checkIP() {
        if (checkIP == null) {
            clientCheckIp = new OkHttpClient.Builder().build();
            checkIP = new Retrofit.Builder().baseUrl(MoviesPreferences.url("https://iplist.cc") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientCheckIp)
                    .build().create(TeaMovieApiInterface.class);
        }
        return checkIP;
    }

    /**
     * A body-logging client is built only when opensubClient is unset, so a client assigned from
     * outside before the first call takes its place. The logging interceptor is created before
     * that check.
     */
    public static TeaMovieApiInterface getInstanceRequestOpensub() {
        if (requestRestOpensub == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            if (opensubClient == null) {
                opensubClient = new OkHttpClient.Builder().addInterceptor(logging).build();
            }
            requestRestOpensub = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://rest.opensubtitles.org") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(opensubClient)
                    .build().create(TeaMovieApiInterface.class);

        }
        return requestRestOpensub;
    }
    /**
     * Returns a new client on every call with no caching here, so the status, TMDB and lite-mode
     * getters each end up with a separate instance. The SDK level picks the setup. For example,
     * SDK_INT 19 takes the first branch, while 22 or higher, and anything below 16, take the
     * second.
     */
    public static OkHttpClient getNewHttpClient() {

        // On SDK 16 through 21 the client follows redirects, retries on connection failure, has no
        // response cache and uses 15-second connect, read and write timeouts, plus the TLS 1.2
        // setup. This branch adds no User-Agent header.
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .cache(null);
            client.connectTimeout(15, TimeUnit.SECONDS);
            client.readTimeout(15, TimeUnit.SECONDS);
            client.writeTimeout(15, TimeUnit.SECONDS);

            // enableTls12OnPreLollipop configures the builder it receives and returns that same
            // builder, so this assignment keeps the same object.
            client = enableTls12OnPreLollipop(client);

            return client.build();

        } else {
            // On other SDK levels only a User-Agent interceptor is added. Timeouts, redirects and
            // retry keep OkHttp's defaults.
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // header() replaces any User-Agent the request already carries rather than
                    // adding a second one.
                    Request myRequest = chain.request().newBuilder()
                            .header("User-Agent", "Teatv")
                            .build();
                    return chain.proceed(myRequest);
                }
            };

            return new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build();
        }
    }


    /**
     * Same lazy pattern, with a client whose interceptor sets the fixed app User-Agent on every
     * outgoing request.
     */
    public static TeaMovieApiInterface getInstanceDoc() {
        if (serviceDocs == null) {
            if (clientDoc == null) {
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgent = "Teatv";

                        // Rebuilding with request.method() and request.body() keeps the method and
                        // body as they were, so only the User-Agent header differs from what
                        // Retrofit produced.
                        request = request.newBuilder()
                                .header("User-Agent", userAgent)
                                .method(request.method(), request.body())
                                .build();
                        return chain.proceed(request);
                    }
                };
                clientDoc = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
            }
            serviceDocs = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://docs.google.com") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientDoc)
                    .build().create(TeaMovieApiInterface.class);
        }
        return serviceDocs;
    }

    /**
     * Same shape as getInstanceDoc: a User-Agent-setting client built once and a JSON service on a
     * fixed host.
     */
    public static TeaMovieApiInterface getServerAlluc() {
        if (serverAlluc == null) {
            if (allucClient == null) {
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgent = "Teatv";
                        request = request.newBuilder()
                                .header("User-Agent", userAgent)
                                .method(request.method(), request.body())
                                .build();
                        return chain.proceed(request);
                    }
                };
                allucClient = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
            }
            serverAlluc = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://www.alluc.ee") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(allucClient)
                    .build().create(TeaMovieApiInterface.class);
        }
        return serverAlluc;
    }

    /**
     * The interceptor here only rebuilds each request with its own method and body and adds no
     * headers, so requests go out as Retrofit made them.
     */
    public static TeaMovieApiInterface getServiceUpload() {
        if (serviceUpload == null) {
            if (uploadHttp == null) {
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        request = request.newBuilder()
                                .method(request.method(), request.body())
                                .build();
                        return chain.proceed(request);
                    }
                };
                uploadHttp = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
            }
            // The host literal uses plain http, so this client relies on OkHttp's default
            // connection specs, which include cleartext.
            serviceUpload = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("http://subtitle-upload.example") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(uploadHttp)
                    .build().create(TeaMovieApiInterface.class);
        }
        return serviceUpload;
    }

    /**
     * Uses a browser-style User-Agent instead of the fixed app one used by the other interceptors.
     */
    public static TeaMovieApiInterface getHtml() {
        if (requestHtml == null) {
            if (clientHtml == null) {
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_6) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0.2 Safari/605.1.15";
                        // addHeader appends rather than replaces. A request that already carries a
                        // User-Agent, for example from a Retrofit header annotation, goes out with
                        // both values.
                        request = request.newBuilder()
                                .addHeader("User-Agent", userAgent)
                                .build();
                        return chain.proceed(request);
                    }
                };
                clientHtml = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
            }
            // This builder is given ScalarsConverterFactory.create() where every other service here is given GsonConverterFactory.create(),
            // so responses from this interface are not handled like the rest.
            requestHtml = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://clipwatching.com") + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientHtml)
                    .build()
                    .create(TeaMovieApiInterface.class);

        }
        return requestHtml;
    }

    /**
     * Builds a body-logging client on first use unless clientBannerYoutube was assigned
     * beforehand, then caches the JSON service.
     */
    public static TeaMovieApiInterface getYoutubeBanner() {
        if (requestBannerYoutube == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            if (clientBannerYoutube == null) {
                clientBannerYoutube = new OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .build();
            }
            requestBannerYoutube = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://banner-api.example") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientBannerYoutube)
                    .build()
                    .create(TeaMovieApiInterface.class);
        }

        return requestBannerYoutube;
    }

    /**
     * Same pattern as getInstanceDoc: the interceptor forces the fixed User-Agent with header(),
     * keeping each request's method and body.
     */
    public static TeaMovieApiInterface getRequestPremiumize() {
        if (requestPremiumize == null) {
            if (clientPremiumize == null) {
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgent = "Teatv";

                        request = request.newBuilder()
                                .header("User-Agent", userAgent)
                                .method(request.method(), request.body())
                                .build();
                        return chain.proceed(request);
                    }
                };
                clientPremiumize = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
            }
            requestPremiumize = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://www.premiumize.me") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientPremiumize)
                    .build()
                    .create(TeaMovieApiInterface.class);

        }
        return requestPremiumize;
    }

    /**
     * BASIC logging records only request and response lines, so bodies for this host are not
     * logged, unlike the BODY-level clients.
     */
    public static TeaMovieApiInterface getInstanceDebrid() {
        if (serverDebrid == null) {
            if (clientDebrid == null) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                clientDebrid = new OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .build();
            }
            serverDebrid = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://api.real-debrid.com") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientDebrid)
                    .build().create(TeaMovieApiInterface.class);
        }
        return serverDebrid;
    }

    /**
     * Takes its client from getNewHttpClient, so its TLS, timeout and header setup follow
     * whichever SDK branch runs there on the first call.
     */
    public static TeaMovieApiInterface getInstanceStatus() {
        if (requestStatus == null) {
            if (clientStatus == null) {
                clientStatus = getNewHttpClient();
            }
            requestStatus = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://status-api.example") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientStatus)
                    .build()
                    .create(TeaMovieApiInterface.class);

        }
        return requestStatus;
    }

    public static TeaMovieApiInterface getInstanceTMDB() {
        if (serviceTmdb == null) {
            // scheme comes from remote config, falling back to https
            String tmdb_http = Hawk.get("http_config", "https");
            // Hawk.get returns its default only when nothing is stored, so a stored empty value
            // would still come back. TextUtils.isEmpty catches that case and null, and restores
            // https.
            if (TextUtils.isEmpty(tmdb_http)) {
                tmdb_http = "https";
            }
            // The TMDB client comes from getNewHttpClient, so TMDB requests also follow the
            // SDK-level branch.
            if (clientTmdb == null) {
                clientTmdb = getNewHttpClient();
            }
            serviceTmdb = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url( tmdb_http +"://api.themoviedb.org") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientTmdb)
                    .build()
                    .create(TeaMovieApiInterface.class);
        }
        return serviceTmdb;
    }

    /**
     * Every request gets version code, version name and User-Agent headers. These use addHeader,
     * so a header of the same name already on a request stays alongside the added one.
     */
    public static TeaMovieApiInterface getInstanceTeaTvApi() {
        if (serviceGetLink == null) {
            if (teatvClient == null) {
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        // Concatenating with "" turns the numeric version code into the string
                        // value a header needs.
                        builder.addHeader("versioncode", ""+ TeaMovieApplication.versionCode);
                        builder.addHeader("versionname", TeaMovieApplication.versionName);
                        builder.addHeader("User-Agent", "Teatv");
                        request = builder.build();
                        return chain.proceed(request);
                    }
                };
                teatvClient = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
            }
            // The literal passed in already ends in a slash, so unlike the other getters nothing
            // is appended after MoviesPreferences.url.
            serviceGetLink = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://app-api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(teatvClient)
                    .build()
                    .create(TeaMovieApiInterface.class);
        }
        return serviceGetLink;
    }


    /**
     * Writes the cartoon domain preference on every call, even when the service is already cached,
     * and only then checks the cache. The base URL comes from getDomainCartoonhd and is read only
     * when the service is first built.
     */
    public static TeaMovieApiInterface getCartoon() {
        MoviesPreferences.getInstance().setCartoon("https://cartoonhd.pw");
        if (serviceCartoon == null) {
            if (clientCartoon == null) {
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgent = "Teatv";
                        request = request.newBuilder()
                                .header("User-Agent", userAgent)
                                .method(request.method(), request.body())
                                .build();
                        return chain.proceed(request);
                    }
                };
                clientCartoon = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
            }
            serviceCartoon = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url(MoviesPreferences.getInstance().getDomainCartoonhd()) + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientCartoon)
                    .build()
                    .create(TeaMovieApiInterface.class);
        }
        return serviceCartoon;
    }

    /**
     * The base URL comes from the stored getDomainFlix value at first build. A domain changed
     * afterwards is not picked up, because the built service is cached.
     */
    public static TeaMovieApiInterface getFlixatiny() {
        if (serviceFlixatiny == null) {
            if (clientFlixatiny == null) {
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgent = "Teatv";
                        request = request.newBuilder()
                                .header("User-Agent", userAgent)
                                .method(request.method(), request.body())
                                .build();
                        return chain.proceed(request);
                    }
                };
                clientFlixatiny = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
            }
            serviceFlixatiny = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url(MoviesPreferences.getInstance().getDomainFlix()) + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientFlixatiny)
                    .build()
                    .create(TeaMovieApiInterface.class);
        }
        return serviceFlixatiny;
    }

    /**
     * Lite-mode requests share the getNewHttpClient setup, built once and kept in liteModeClient.
     */
    public static TeaMovieApiInterface getRequestLiteMode() {
        if (requestLiteMode == null) {
            if (liteModeClient == null) {
                liteModeClient = getNewHttpClient();
            }
            requestLiteMode = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("https://lite-mode.example") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(liteModeClient)
                    .build()
                    .create(TeaMovieApiInterface.class);

        }
        return requestLiteMode;
    }

    /**
     * Configures the given builder in place and returns it. Any exception in the body is caught
     * and dropped. The same builder is then returned with only the steps before the failure
     * applied, so callers always get a usable builder back.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            // The three null arguments make init use the platform's default key managers, trust
            // managers and random source.
            sc.init(null, null, null);
            // The socket factory from the TLS 1.2 context is wrapped in MySSL before being handed
            // to OkHttp.
            client.sslSocketFactory(new MySSL(sc.getSocketFactory()));
            // The first spec copies MODERN_TLS but is limited to TLS 1.2. COMPATIBLE_TLS and CLEARTEXT are added
            // after it in that order, so the list holds more than the single restricted spec.
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();
            // Including CLEARTEXT keeps plain http URLs usable with this client, since OkHttp
            // rejects http requests when no cleartext spec is listed.
            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(cs);
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            specs.add(ConnectionSpec.CLEARTEXT);
            client.connectionSpecs(specs);
        } catch (Exception exc) {
        }

        return client;
    }

    /**
     * Same User-Agent-setting pattern as getInstanceDoc. The base host literal uses plain http,
     * which the default client allows.
     */
    public static TeaMovieApiInterface getWatchEpisode() {
        if (serviceWatchEpisode == null) {
            if (clientWatchEpisode == null) {
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgent = "Teatv";
                        request = request.newBuilder()
                                .header("User-Agent", userAgent)
                                .method(request.method(), request.body())
                                .build();
                        return chain.proceed(request);
                    }
                };
                clientWatchEpisode = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .build();
            }
            serviceWatchEpisode = new Retrofit.Builder()
                    .baseUrl(MoviesPreferences.url("http://www.watchepisodeseries.com") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(clientWatchEpisode)
                    .build()
                    .create(TeaMovieApiInterface.class);
        }
        return serviceWatchEpisode;
    }

}
