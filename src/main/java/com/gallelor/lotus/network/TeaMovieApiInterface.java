/*
 * Declares the HTTP calls as Retrofit methods. Each annotation gives the method and path, and
 * @Path, @Query, @Header, @Body and @Part say where each argument goes in the request. Every call
 * returns an RxJava Observable, so nothing is sent until it is subscribed to; answers arrive as
 * Gson JsonElement, except html, which yields the body as a String. uploadSubtitles is a multipart
 * form: its named RequestBody parts are text fields, and the unnamed MultipartBody.Part carries
 * its own name and file. html takes a full @Url that replaces the service's base URL.
 */
package com.gallelor.lotus.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The endpoints TeaMoviesApi calls, one Retrofit service per host in TeaMoviesApiRequest. Paths
 * are relative, so they resolve below each service's base URL.
 */
public interface TeaMovieApiInterface {
    /**
     * Sent in the trakt-api-key header of every Trakt call below.
     */
    String TRAKT_API_KEY = "YOUR_TRAKT_CLIENT_ID";
    String TRAKT_HEADERS_VERSION = "trakt-api-version: 2";
    String TRAKT_HEADERS_KEY = "trakt-api-key: " + TRAKT_API_KEY;

    // TMDB (api.themoviedb.org); type is "movie" or "tv"
    @GET("3/search/{type}")
    Observable<JsonElement> search(@Path("type") String type, @Query("api_key") String apiKey,
                                   @Query("query") String query, @Query("page") int page);

    @GET("3/discover/{type}")
    Observable<JsonElement> discover(@Path("type") String type, @Query("api_key") String apiKey,
                                     @Query("with_genres") String genreId, @Query("page") int page,
                                     @Query("primary_release_year") String movieYear,
                                     @Query("first_air_date_year") String tvYear);

    /**
     * The same type and id pair also addresses credits, similar and external_ids below.
     */
    @GET("3/{type}/{id}")
    Observable<JsonElement> details(@Path("type") String type, @Path("id") int id, @Query("api_key") String apiKey);

    @GET("3/{type}/{id}/credits")
    Observable<JsonElement> credits(@Path("type") String type, @Path("id") int id, @Query("api_key") String apiKey);

    @GET("3/{type}/{id}/similar")
    Observable<JsonElement> similar(@Path("type") String type, @Path("id") int id, @Query("api_key") String apiKey);

    @GET("3/{type}/{id}/external_ids")
    Observable<JsonElement> externalIds(@Path("type") String type, @Path("id") int id, @Query("api_key") String apiKey);

    /**
     * id and season are Strings here and go into the path exactly as given.
     */
    @GET("3/tv/{id}/season/{season}")
    Observable<JsonElement> season(@Path("id") String id, @Path("season") String season, @Query("api_key") String apiKey);

    @GET("3/person/{id}/combined_credits")
    Observable<JsonElement> personCredits(@Path("id") int id, @Query("api_key") String apiKey);

    // Trakt (api.trakt.tv); authorization is "Bearer TOKEN", type is "movies" or "shows"
    @Headers({TRAKT_HEADERS_VERSION, TRAKT_HEADERS_KEY})
    @POST("sync/history")
    Observable<JsonElement> addHistory(@Header("Authorization") String authorization, @Body JsonObject body);

    @Headers({TRAKT_HEADERS_VERSION, TRAKT_HEADERS_KEY})
    @POST("sync/history/remove")
    Observable<JsonElement> removeHistory(@Header("Authorization") String authorization, @Body JsonObject body);

    @Headers({TRAKT_HEADERS_VERSION, TRAKT_HEADERS_KEY})
    @GET("sync/collection/{type}")
    Observable<JsonElement> collection(@Header("Authorization") String authorization, @Path("type") String type);

    @Headers({TRAKT_HEADERS_VERSION, TRAKT_HEADERS_KEY})
    @POST("sync/collection")
    Observable<JsonElement> addCollection(@Header("Authorization") String authorization, @Body JsonObject body);

    @Headers({TRAKT_HEADERS_VERSION, TRAKT_HEADERS_KEY})
    @POST("sync/collection/remove")
    Observable<JsonElement> removeCollection(@Header("Authorization") String authorization, @Body JsonObject body);

    // opensubtitles REST (rest.opensubtitles.org); imdbId without "tt", lang an ISO 639-2 code
    @GET("search/imdbid-{imdb}/sublanguageid-{lang}")
    Observable<JsonElement> opensubMovie(@Path("imdb") String imdbId, @Path("lang") String lang);

    @GET("search/episode-{episode}/imdbid-{imdb}/season-{season}/sublanguageid-{lang}")
    Observable<JsonElement> opensubTvShow(@Path("episode") int episode, @Path("imdb") String imdbId,
                                          @Path("season") int season, @Path("lang") String lang);

    // subtitle upload (subtitle-upload.example), for casting with a subtitle
    @Multipart
    @POST("upload")
    Observable<JsonElement> uploadSubtitles(@Part("id_tran") RequestBody idTran, @Part("tdid") RequestBody tdid,
                                            @Part("extension") RequestBody extension, @Part("gtoken") RequestBody gtoken,
                                            @Part MultipartBody.Part file);

    // the app's API (app-api.example)
    @GET("review")
    Observable<JsonElement> linkFromReview(@Query("movie_id") int movieId);

    // a page as text, through TeaMoviesApiRequest.getHtml()
    @GET
    Observable<String> html(@Url String url);
}
