package com.gallelor.lotus.network;

import android.os.Build;
import android.text.TextUtils;

import com.gallelor.lotus.TeaMovieApplication;
import com.gallelor.lotus.preferences.MoviesPreferences;

import d.e.a.j_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import k.b0;
import k.f0;
import k.h0;
import k.k0;
import k.l_2;
import k.w;

import n.n_2;
import n.q.a.h_2;
import n.r.b.c_2;

/**
 * Holds one lazily built service per backend in static fields. Each getter builds its service on
 * the first call and returns the same object afterwards; private service fields are only assigned
 * here, so they are never rebuilt while the class stays loaded.
 */
public class TeaMoviesApiRequest {
    private static TeaMovieApiInterface serverTrakt;
    private static TeaMovieApiInterface serverDebrid;
    private static TeaMovieApiInterface serverAlluc;
    private static TeaMovieApiInterface serviceDocs;
    private static TeaMovieApiInterface serviceUpload;
    private static TeaMovieApiInterface serviceYoutube;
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
     * Clients are public and checked separately from their services, so a client assigned from
     * outside before the first getter call is reused instead of replaced.
     */
    public static b0 clientTrakt;
    private static b0 clientHtml;
    public static b0 clientPremiumize;
    public static b0 allucClient;
    public static b0 clientDebrid;
    public static b0 clientDoc;
    public static b0 clientTmdb;
    public static b0 liteModeClient;
    public static b0 uploadHttp;
    public static b0 clientCartoon;
    public static b0 clientFlixatiny;
    public static b0 clientStatus;
    public static b0 teatvClient;
    public static b0 clientWatchEpisode;
    public static b0 clientCheckIp;
    public static b0 opensubClient;
    public static b0 clientBannerYoutube;

    public static TeaMovieApiInterface getInstanceTrakt() {
        if (serverTrakt == null) {
            if (clientTrakt == null) {
                k.o0.a_2 logging = new k.o0.a_2();
                logging.a(k.o0.a_2.a_3.BODY);
                clientTrakt = new b0.b_2().a(logging).a();
            }
            serverTrakt = new n_2.b_2()
                    .a("https://api.trakt.tv")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientTrakt)
                    .a()
                    .a(TeaMovieApiInterface.class);
        }
        return serverTrakt;
    }

    public static TeaMovieApiInterface checkIP() {
        // Unlike the other getters, this one always builds a fresh clientCheckIp when the service
        // is missing, discarding any client already stored in that field.
        if (checkIP == null) {
            clientCheckIp = new b0.b_2().a();
            checkIP = new n_2.b_2().a("https://iplist.cc")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientCheckIp)
                    .a().a(TeaMovieApiInterface.class);
        }
        return checkIP;
    }

    public static TeaMovieApiInterface getInstanceRequestOpensub() {
        if (requestRestOpensub == null) {
            k.o0.a_2 logging = new k.o0.a_2();
            logging.a(k.o0.a_2.a_3.BODY);
            if (opensubClient == null) {
                opensubClient = new b0.b_2().a(logging).a();
            }
            requestRestOpensub = new n_2.b_2()
                    .a("https://rest.opensubtitles.org")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(opensubClient)
                    .a().a(TeaMovieApiInterface.class);

        }
        return requestRestOpensub;
    }
    /**
     * Returns a newly built client on every call, so the status, lite-mode and TMDB services each
     * end up with their own client. The legacy branch covers API levels 16 to 21 inclusive and
     * gets the 15 second settings and the TLS 1.2 setup. Only the other branch adds the "Teatv"
     * User-Agent hook.
     */
    public static b0 getNewHttpClient() {

        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            b0.b_2 client = new b0.b_2()
                    .a(true)
                    .b(true)
                    .c(true)
                    .a((k.c_2) null);
            client.b(15, TimeUnit.SECONDS);
            client.e(15, TimeUnit.SECONDS);
            client.d(15, TimeUnit.SECONDS);

            // Assigns the result back because the helper returns the builder it was given,
            // modified or not.
            client = enableTls12OnPreLollipop(client);

            return client.a();

        } else {
            w interceptor = new w() {
                @Override
                public h0 intercept(w.a_2 chain) throws IOException {
                    // The incoming request is rebuilt with a User-Agent of "Teatv" before being
                    // passed on down the chain.
                    f0 myRequest = chain.request().f()
                            .b("User-Agent", "Teatv")
                            .a();
                    return chain.a(myRequest);
                }
            };

            return new b0.b_2()
                    .a(interceptor)
                    .a();
        }
    }


    public static TeaMovieApiInterface getInstanceDoc() {
        if (serviceDocs == null) {
            if (clientDoc == null) {
                w interceptor = new w() {
                    @Override
                    public h0 intercept(w.a_2 chain) throws IOException {
                        f0 request = chain.request();
                        String userAgent = "Teatv";

                        request = request.f()
                                .b("User-Agent", userAgent)
                                .a(request.e(), request.a())
                                .a();
                        return chain.a(request);
                    }
                };
                clientDoc = new b0.b_2()
                        .a(interceptor)
                        .a();
            }
            serviceDocs = new n_2.b_2()
                    .a("https://docs.google.com")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientDoc)
                    .a().a(TeaMovieApiInterface.class);
        }
        return serviceDocs;
    }

    public static TeaMovieApiInterface getServerAlluc() {
        if (serverAlluc == null) {
            if (allucClient == null) {
                w interceptor = new w() {
                    @Override
                    public h0 intercept(w.a_2 chain) throws IOException {
                        f0 request = chain.request();
                        String userAgent = "Teatv";
                        request = request.f()
                                .b("User-Agent", userAgent)
                                .a(request.e(), request.a())
                                .a();
                        return chain.a(request);
                    }
                };
                allucClient = new b0.b_2()
                        .a(interceptor)
                        .a();
            }
            serverAlluc = new n_2.b_2()
                    .a("https://www.alluc.ee")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(allucClient)
                    .a().a(TeaMovieApiInterface.class);
        }
        return serverAlluc;
    }

    public static TeaMovieApiInterface getServiceUpload() {
        if (serviceUpload == null) {
            if (uploadHttp == null) {
                w interceptor = new w() {
                    @Override
                    public h0 intercept(w.a_2 chain) throws IOException {
                        f0 request = chain.request();
                        request = request.f()
                                .a(request.e(), request.a())
                                .a();
                        return chain.a(request);
                    }
                };
                uploadHttp = new b0.b_2()
                        .a(interceptor)
                        .a();
            }
            serviceUpload = new n_2.b_2()
                    .a("http://subtitle-upload.example")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(uploadHttp)
                    .a().a(TeaMovieApiInterface.class);
        }
        return serviceUpload;
    }

    public static TeaMovieApiInterface getHtml() {
        if (requestHtml == null) {
            if (clientHtml == null) {
                w interceptor = new w() {
                    @Override
                    public h0 intercept(w.a_2 chain) throws IOException {
                        f0 request = chain.request();
                        // This service sends a desktop browser User-Agent instead of "Teatv",
                        // unlike the other clients here.
                        String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_6) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0.2 Safari/605.1.15";
                        request = request.f()
                                .a("User-Agent", userAgent)
                                .a();
                        return chain.a(request);
                    }
                };
                clientHtml = new b0.b_2()
                        .a(interceptor)
                        .a();
            }
            // This builder is given c_2.a() where every other service here is given n.r.a.a_2.a(),
            // so responses from this interface are not handled like the rest.
            requestHtml = new n_2.b_2()
                    .a("https://clipwatching.com")
                    .a(c_2.a())
                    .a(h_2.b())
                    .a(clientHtml)
                    .a()
                    .a(TeaMovieApiInterface.class);

        }
        return requestHtml;
    }

    public static TeaMovieApiInterface getYoutubeBanner() {
        if (requestBannerYoutube == null) {
            k.o0.a_2 logging = new k.o0.a_2();
            logging.a(k.o0.a_2.a_3.BODY);
            if (clientBannerYoutube == null) {
                clientBannerYoutube = new b0.b_2()
                        .a(logging)
                        .a();
            }
            requestBannerYoutube = new n_2.b_2()
                    .a("https://banner-api.example")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientBannerYoutube)
                    .a()
                    .a(TeaMovieApiInterface.class);
        }

        return requestBannerYoutube;
    }

    public static TeaMovieApiInterface getRequestPremiumize() {
        if (requestPremiumize == null) {
            if (clientPremiumize == null) {
                w interceptor = new w() {
                    @Override
                    public h0 intercept(w.a_2 chain) throws IOException {
                        f0 request = chain.request();
                        String userAgent = "Teatv";

                        request = request.f()
                                .b("User-Agent", userAgent)
                                .a(request.e(), request.a())
                                .a();
                        return chain.a(request);
                    }
                };
                clientPremiumize = new b0.b_2()
                        .a(interceptor)
                        .a();
            }
            requestPremiumize = new n_2.b_2()
                    .a("https://www.premiumize.me")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientPremiumize)
                    .a()
                    .a(TeaMovieApiInterface.class);

        }
        return requestPremiumize;
    }

    public static TeaMovieApiInterface getInstanceDebrid() {
        if (serverDebrid == null) {
            if (clientDebrid == null) {
                k.o0.a_2 logging = new k.o0.a_2();
                logging.a(k.o0.a_2.a_3.BASIC);
                clientDebrid = new b0.b_2()
                        .a(logging)
                        .a();
            }
            serverDebrid = new n_2.b_2()
                    .a("https://api.real-debrid.com")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientDebrid)
                    .a().a(TeaMovieApiInterface.class);
        }
        return serverDebrid;
    }

    public static TeaMovieApiInterface getInstanceStatus() {
        if (requestStatus == null) {
            if (clientStatus == null) {
                clientStatus = getNewHttpClient();
            }
            requestStatus = new n_2.b_2()
                    .a("https://status-api.example")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientStatus)
                    .a()
                    .a(TeaMovieApiInterface.class);

        }
        return requestStatus;
    }

    public static TeaMovieApiInterface getInstanceTMDB() {
        // The field is named serviceYoutube but holds the TMDB service; getYoutubeBanner uses a
        // separate field.
        if (serviceYoutube == null) {
            // scheme comes from remote config, falling back to https
            String tmdb_http = j_2.a("http_config", "https");
            if (TextUtils.isEmpty(tmdb_http)) {
                tmdb_http = "https";
            }
            if (clientTmdb == null) {
                clientTmdb = getNewHttpClient();
            }
            serviceYoutube = new n_2.b_2()
                    .a( tmdb_http +"://api.themoviedb.org")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientTmdb)
                    .a()
                    .a(TeaMovieApiInterface.class);
        }
        return serviceYoutube;
    }

    public static TeaMovieApiInterface getInstanceTeaTvApi() {
        if (serviceGetLink == null) {
            if (teatvClient == null) {
                w interceptor = new w() {
                    @Override
                    public h0 intercept(w.a_2 chain) throws IOException {
                        // Every request to this API carries the app's build and version as
                        // headers. The build is turned into text by concatenation, so a build of
                        // 123 is sent as "123".
                        f0 request = chain.request();
                        f0.a_2 builder = request.f();
                        builder.a("versioncode", ""+ TeaMovieApplication.build);
                        builder.a("versionname", TeaMovieApplication.version);
                        builder.a("User-Agent", "Teatv");
                        request = builder.a();
                        return chain.a(request);
                    }
                };
                teatvClient = new b0.b_2()
                        .a(interceptor)
                        .a();
            }
            // This is the only base URL here that ends with a slash; relative paths in the
            // interface are resolved against it.
            serviceGetLink = new n_2.b_2()
                    .a("https://app-api.example/")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(teatvClient)
                    .a()
                    .a(TeaMovieApiInterface.class);
        }
        return serviceGetLink;
    }


    public static TeaMovieApiInterface getCartoon() {
        // This preference write runs on every call, including calls that return the cached
        // service.
        MoviesPreferences.getInstance().setCartoon("https://cartoonhd.pw");
        if (serviceCartoon == null) {
            if (clientCartoon == null) {
                w interceptor = new w() {
                    @Override
                    public h0 intercept(w.a_2 chain) throws IOException {
                        f0 request = chain.request();
                        String userAgent = "Teatv";
                        request = request.f()
                                .b("User-Agent", userAgent)
                                .a(request.e(), request.a())
                                .a();
                        return chain.a(request);
                    }
                };
                clientCartoon = new b0.b_2()
                        .a(interceptor)
                        .a();
            }
            // The domain is read from preferences only when the service is first built; a domain
            // changed later is not picked up by the cached instance.
            serviceCartoon = new n_2.b_2()
                    .a(MoviesPreferences.getInstance().getDomainCartoonhd())
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientCartoon)
                    .a()
                    .a(TeaMovieApiInterface.class);
        }
        return serviceCartoon;
    }

    public static TeaMovieApiInterface getFlixatiny() {
        if (serviceFlixatiny == null) {
            if (clientFlixatiny == null) {
                w interceptor = new w() {
                    @Override
                    public h0 intercept(w.a_2 chain) throws IOException {
                        f0 request = chain.request();
                        String userAgent = "Teatv";
                        request = request.f()
                                .b("User-Agent", userAgent)
                                .a(request.e(), request.a())
                                .a();
                        return chain.a(request);
                    }
                };
                clientFlixatiny = new b0.b_2()
                        .a(interceptor)
                        .a();
            }
            // Same as the cartoon service: the domain stored in preferences at first use stays
            // fixed for the cached instance.
            serviceFlixatiny = new n_2.b_2()
                    .a(MoviesPreferences.getInstance().getDomainFlix())
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientFlixatiny)
                    .a()
                    .a(TeaMovieApiInterface.class);
        }
        return serviceFlixatiny;
    }

    public static TeaMovieApiInterface getRequestLiteMode() {
        if (requestLiteMode == null) {
            if (liteModeClient == null) {
                liteModeClient = getNewHttpClient();
            }
            requestLiteMode = new n_2.b_2()
                    .a("https://lite-mode.example")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(liteModeClient)
                    .a()
                    .a(TeaMovieApiInterface.class);

        }
        return requestLiteMode;
    }

    /**
     * Mutates and returns the same builder. If any step throws, the exception is dropped and the
     * builder is returned with only the steps that finished before the failure, so the socket
     * factory may be set while the spec list is not.
     */
    public static b0.b_2 enableTls12OnPreLollipop(b0.b_2 client) {
        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            // Null arguments make the context use the platform default key managers, trust
            // managers and random source.
            sc.init(null, null, null);
            client.a(new MySSL(sc.getSocketFactory()));
            // The first spec copies l_2.h but is limited to TLS 1.2. l_2.i and l_2.j are added
            // after it in that order, so the list holds more than the single restricted spec.
            l_2 cs = new l_2.a_2(l_2.h)
                    .a(k0.TLS_1_2)
                    .c();
            List<l_2> specs = new ArrayList<>();
            specs.add(cs);
            specs.add(l_2.i);
            specs.add(l_2.j);
            client.a(specs);
        } catch (Exception exc) {
        }

        return client;
    }

    public static TeaMovieApiInterface getWatchEpisode() {
        if (serviceWatchEpisode == null) {
            if (clientWatchEpisode == null) {
                w interceptor = new w() {
                    @Override
                    public h0 intercept(w.a_2 chain) throws IOException {
                        f0 request = chain.request();
                        String userAgent = "Teatv";
                        request = request.f()
                                .b("User-Agent", userAgent)
                                .a(request.e(), request.a())
                                .a();
                        return chain.a(request);
                    }
                };
                clientWatchEpisode = new b0.b_2()
                        .a(interceptor)
                        .a();
            }
            serviceWatchEpisode = new n_2.b_2()
                    .a("http://www.watchepisodeseries.com")
                    .a(n.r.a.a_2.a())
                    .a(h_2.b())
                    .a(clientWatchEpisode)
                    .a()
                    .a(TeaMovieApiInterface.class);
        }
        return serviceWatchEpisode;
    }

}
