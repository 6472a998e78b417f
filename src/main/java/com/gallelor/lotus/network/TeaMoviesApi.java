/*
 * Wraps every outside call the app makes in a static method that picks the right per-host service
 * from TeaMoviesApiRequest, fills in the parts callers should not repeat, and returns that
 * service's Observable unchanged. TMDB methods add the API key read from MoviesPreferences and
 * turn an int type into "movie" or "tv". Trakt methods wrap the item array in a body keyed by type
 * and prefix the token with "Bearer ". Opensubtitles, upload and review calls pass their arguments
 * straight through. Nothing here subscribes, so the caller chooses threads and handles errors.
 */
package com.gallelor.lotus.network;

import android.text.TextUtils;

import com.gallelor.lotus.preferences.MoviesPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app's calls to its outside services, each an Observable of the service's JSON, over the
 * per-host services of TeaMoviesApiRequest. A type given as an int is 0 for movies and 1 for TV
 * shows; a media type given as text is TMDB's "movie" or "tv"; a Trakt type is "movies" or "shows".
 */
public class TeaMoviesApi {

    /**
     * Only 1 maps to "tv"; 0 and any other value, such as 2, fall back to "movie".
     */
    private static String mediaType(int type) {
        return type == 1 ? "tv" : "movie";
    }

    /**
     * Read on every call instead of being stored, so a key changed in preferences is used by the
     * next request.
     */
    private static String tmdbKey() {
        return MoviesPreferences.getInstance().getTMDBKey();
    }

    /** One page (20 titles) of TMDB search results for the query: results, page, total_pages. */
    public static Observable<JsonElement> getPagedSearch(String query, int page, int searchType) {
        return TeaMoviesApiRequest.getInstanceTMDB().search(mediaType(searchType), tmdbKey(), query, page);
    }

    /** One page of a genre's titles, narrowed to a release (or first air) year when one is given. */
    public static Observable<JsonElement> discoverByGenre(String genreId, int page, String year, int type) {
        // An empty year becomes null, so Retrofit drops the parameter instead of sending an empty
        // filter.
        if (TextUtils.isEmpty(year)) year = null;
        // The year goes only to the filter for the chosen type. Year "2019" with type 1 sends
        // first_air_date_year=2019 and no primary_release_year; with type 0 it is the reverse.
        return TeaMoviesApiRequest.getInstanceTMDB().discover(mediaType(type), tmdbKey(), genreId, page,
                type == 1 ? null : year, type == 1 ? year : null);
    }

    /**
     * mediaType is already TMDB's text form here, so no conversion from an int type is done.
     */
    public static Observable<JsonElement> getDetails(String mediaType, int id) {
        return TeaMoviesApiRequest.getInstanceTMDB().details(mediaType, id, tmdbKey());
    }

    /** The title's cast (id, name, character, profile_path) and crew. */
    public static Observable<JsonElement> getCredits(String mediaType, int id) {
        return TeaMoviesApiRequest.getInstanceTMDB().credits(mediaType, id, tmdbKey());
    }

    /** Titles like this one, as a results page. */
    public static Observable<JsonElement> getSimilar(String mediaType, int id) {
        return TeaMoviesApiRequest.getInstanceTMDB().similar(mediaType, id, tmdbKey());
    }

    /** imdb_id (and for a show tvdb_id) of a title. */
    public static Observable<JsonElement> getExternalIds(String mediaType, int id) {
        return TeaMoviesApiRequest.getInstanceTMDB().externalIds(mediaType, id, tmdbKey());
    }

    /** A show's season with its episodes. */
    public static Observable<JsonElement> getDetailSeason(String tmdbId, String seasonNo) {
        return TeaMoviesApiRequest.getInstanceTMDB().season(tmdbId, seasonNo, tmdbKey());
    }

    /** The movies and shows a person appears in (cast[] with media_type). */
    public static Observable<JsonElement> getPersonCredits(int personId) {
        return TeaMoviesApiRequest.getInstanceTMDB().personCredits(personId, tmdbKey());
    }

    /** Trakt's sync body: the items under their type, {"movies": [...]} or {"shows": [...]}. */
    private static JsonObject traktBody(JsonArray items, String type) {
        // For items [{...}] and type "movies", the body is {"movies": [{...}]}.
        JsonObject body = new JsonObject();
        body.add(type, items);
        return body;
    }

    /** Marks the movies or show episodes watched in the Trakt history of the token's user. */
    public static Observable<JsonElement> addHistory(JsonArray items, String type, String token) {
        // The token goes out in the Authorization header as "Bearer " + token; the fixed Trakt
        // headers come from the interface.
        return TeaMoviesApiRequest.getInstanceTrakt().addHistory("Bearer " + token, traktBody(items, type));
    }

    /** Removes the movies or show episodes from the Trakt history of the token's user. */
    public static Observable<JsonElement> submitArray(JsonArray items, String type, String token) {
        return TeaMoviesApiRequest.getInstanceTrakt().removeHistory("Bearer " + token, traktBody(items, type));
    }

    /** The token's Trakt collection of one type: [{"movie"|"show": {title, year, ids}, ...}]. */
    public static Observable<JsonElement> getCollection(String type, String token) {
        // There is no body: type only selects the path segment.
        return TeaMoviesApiRequest.getInstanceTrakt().collection("Bearer " + token, type);
    }

    public static Observable<JsonElement> addCollection(JsonArray items, String type, String token) {
        return TeaMoviesApiRequest.getInstanceTrakt().addCollection("Bearer " + token, traktBody(items, type));
    }

    public static Observable<JsonElement> removeCollection(JsonArray items, String type, String token) {
        return TeaMoviesApiRequest.getInstanceTrakt().removeCollection("Bearer " + token, traktBody(items, type));
    }

    /** opensubtitles results (an array) for a movie; imdbId without "tt", language like "eng". */
    public static Observable<JsonElement> getOpensubMovie(String imdbId, String language) {
        return TeaMoviesApiRequest.getInstanceRequestOpensub().opensubMovie(imdbId, language);
    }

    public static Observable<JsonElement> getOpensubTvShow(int season, int episode, String imdbId, String language) {
        // The arguments are reordered for the interface, which takes episode first; each value
        // still lands in the right path slot because it is bound by name.
        return TeaMoviesApiRequest.getInstanceRequestOpensub().opensubTvShow(episode, imdbId, season, language);
    }

    /** Uploads a subtitle file; the answer is {"status": bool, "data": {"file_url": ...}}. */
    public static Observable<JsonElement> uploadSubtitles(RequestBody idTran, RequestBody tdid, RequestBody extension,
                                                          RequestBody gtoken, MultipartBody.Part file) {
        // The four text parts and the file part are passed through untouched, so callers build the
        // RequestBody and MultipartBody.Part values themselves.
        return TeaMoviesApiRequest.getServiceUpload().uploadSubtitles(idTran, tdid, extension, gtoken, file);
    }

    /** The app API's review links for a title: {"data": [{"url": ...}]}. */
    public static Observable<JsonElement> getLinkFromReview(int movieId) {
        // Goes to the app API service, not TMDB, and sends movieId as the only query parameter.
        return TeaMoviesApiRequest.getInstanceTeaTvApi().linkFromReview(movieId);
    }
}
