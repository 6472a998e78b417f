// Stand-in for the Trakt API (api.trakt.tv): the watched history and the collection of each user,
// kept in memory per bearer token, the collections of stubs/data/trakt.json to start with. Items are
// named by their TMDB ids and looked up in the TMDB stand-in's data; a show without seasons means all
// its episodes, a season without episodes all of that season's. Serves POST /sync/history,
// /sync/history/remove, /sync/collection, /sync/collection/remove and GET
// /sync/history/{movies|shows|episodes}, /sync/collection/{movies|shows}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Trakt {
    /** What one user has in one list: movie id -> time, show id -> ("season:episode" -> time). */
    private static final class Items {
        final Map<Integer, String> movies = new LinkedHashMap<>();
        final Map<Integer, Map<String, String>> shows = new LinkedHashMap<>();
    }

    private static final Map<String, Items> HISTORY = new HashMap<>();
    private static final Map<String, Items> COLLECTION = new HashMap<>();

    private Trakt() {
    }

    static void register() throws IOException {
        StubServer.route("api.trakt.tv", Trakt::handle);
        // The collections that some tokens start with, as sync bodies.
        JsonObject start = new JsonParser().parse(StubServer.read("trakt.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> user : start.getAsJsonObject("collection").entrySet()) {
            change(COLLECTION.computeIfAbsent(user.getKey(), t -> new Items()), user.getValue().getAsJsonObject(), true, false);
        }
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Only the presence of trakt-api-key is checked, so any value passes. Trakt rejects a
        // client id it does not know.
        if (exchange.getRequestHeaders().getFirst("trakt-api-key") == null) {
            StubServer.sendJson(exchange, 403, "{\"error\":\"invalid api key\"}");
            return;
        }
        // Any non-empty bearer token is accepted and becomes a user of its own. Its lists start
        // empty unless trakt.json names that token. Trakt answers 401 to a token it did not issue.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
            StubServer.sendJson(exchange, 401, "{\"error\":\"invalid_grant\"}");
            return;
        }
        String token = auth.substring("Bearer ".length());
        String[] p = StubServer.path(exchange).split("/");
        Map<String, Items> lists = p.length > 2 && p[2].equals("history") ? HISTORY
                : p.length > 2 && p[2].equals("collection") ? COLLECTION : null;
        if (p.length < 3 || !p[1].equals("sync") || lists == null) {
            StubServer.sendJson(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        Items items = lists.computeIfAbsent(token, t -> new Items());
        boolean post = exchange.getRequestMethod().equals("POST");
        if (post && (p.length == 3 || p.length == 4 && p[3].equals("remove"))) {
            JsonObject body = new JsonParser().parse(new String(StubServer.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
            StubServer.sendJson(exchange, p.length == 3 ? 201 : 200, change(items, body, p.length == 3, lists == HISTORY));
        } else if (!post && p.length == 4) {
            JsonArray list = lists == HISTORY ? history(items, p[3]) : collection(items, p[3]);
            if (list == null) StubServer.sendJson(exchange, 404, "{\"error\":\"not found\"}");
            else StubServer.sendJson(exchange, 200, list);
        } else {
            StubServer.sendJson(exchange, 405, "{\"error\":\"method not allowed\"}");
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * Only tmdb ids are read. An item named only by trakt, imdb, tvdb or slug ids gets -1, and
     * Tmdb.find then fails, so the item lands in not_found. Trakt would match it by those ids.
     */
    private static int tmdbId(JsonObject item) {
        JsonObject ids = item.getAsJsonObject("ids");
        return ids != null && ids.has("tmdb") ? ids.get("tmdb").getAsInt() : -1;
    }

    /** Adds or removes the body's movies and shows; answers with the counts and what was not found. */
    private static JsonObject change(Items items, JsonObject body, boolean add, boolean history) throws IOException {
        int movies = 0, episodes = 0, existingMovies = 0, existingEpisodes = 0;
        JsonObject notFound = new JsonObject();
        notFound.add("movies", new JsonArray());
        notFound.add("shows", new JsonArray());
        if (body.has("movies")) {
            for (JsonElement e : body.getAsJsonArray("movies")) {
                int id = tmdbId(e.getAsJsonObject());
                if (Tmdb.find("movie", id) == null || !add && !items.movies.containsKey(id)) {
                    notFound.getAsJsonArray("movies").add(e);
                } else if (add && !history && items.movies.containsKey(id)) {
                    existingMovies++;
                } else {
                    // Adding a movie to history again only replaces its time, so history keeps one
                    // watch per movie, and per episode through the same map below. Trakt's history
                    // records every added watch as a separate play.
                    if (add) items.movies.put(id, now());
                    else items.movies.remove(id);
                    movies++;
                }
            }
        }
        if (body.has("shows")) {
            for (JsonElement e : body.getAsJsonArray("shows")) {
                JsonObject item = e.getAsJsonObject();
                int id = tmdbId(item);
                JsonObject show = Tmdb.find("tv", id);
                if (show == null) {
                    notFound.getAsJsonArray("shows").add(e);
                    continue;
                }
                Map<String, String> have = items.shows.computeIfAbsent(id, i -> new LinkedHashMap<>());
                for (JsonElement s : show.getAsJsonArray("seasons")) {
                    int season = s.getAsJsonObject().get("season_number").getAsInt();
                    for (JsonElement ep : s.getAsJsonObject().getAsJsonArray("episodes")) {
                        int number = ep.getAsJsonObject().get("episode_number").getAsInt();
                        if (!named(item, season, number)) continue;
                        String key = season + ":" + number;
                        if (!add) {
                            if (have.remove(key) != null) episodes++;
                        } else if (!history && have.containsKey(key)) {
                            existingEpisodes++;
                        } else {
                            have.put(key, now());
                            episodes++;
                        }
                    }
                }
                if (have.isEmpty()) items.shows.remove(id);
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("movies", movies);
        counts.addProperty("episodes", episodes);
        JsonObject answer = new JsonObject();
        answer.add(add ? "added" : "deleted", counts);
        if (add && !history) {
            JsonObject existing = new JsonObject();
            existing.addProperty("movies", existingMovies);
            existing.addProperty("episodes", existingEpisodes);
            answer.add("existing", existing);
        }
        answer.add("not_found", notFound);
        return answer;
    }

    /** Whether a show item of a request names that episode (no seasons: all; no episodes: the whole season). */
    private static boolean named(JsonObject item, int season, int episode) {
        if (!item.has("seasons")) return true;
        for (JsonElement s : item.getAsJsonArray("seasons")) {
            JsonObject named = s.getAsJsonObject();
            if (named.get("number").getAsInt() != season) continue;
            if (!named.has("episodes")) return true;
            for (JsonElement ep : named.getAsJsonArray("episodes")) {
                if (ep.getAsJsonObject().get("number").getAsInt() == episode) return true;
            }
        }
        return false;
    }

    /** A title as Trakt names it: title, year and ids. */
    private static JsonObject media(String type, int id) throws IOException {
        JsonObject title = Tmdb.find(type, id);
        String name = Tmdb.name(title);
        JsonObject ids = new JsonObject();
        // The trakt id is the TMDB id and the slug is made from the name, not the ids Trakt itself
        // assigns.
        ids.addProperty("trakt", id);
        ids.addProperty("slug", name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-"));
        ids.add("imdb", title.get("imdb_id"));
        ids.addProperty("tmdb", id);
        if (title.has("tvdb_id")) ids.add("tvdb", title.get("tvdb_id"));
        JsonObject media = new JsonObject();
        media.addProperty("title", name);
        media.addProperty("year", Integer.parseInt(Tmdb.date(title).substring(0, 4)));
        media.add("ids", ids);
        return media;
    }

    private static JsonArray collection(Items items, String type) throws IOException {
        JsonArray list = new JsonArray();
        if (type.equals("movies")) {
            for (Map.Entry<Integer, String> m : items.movies.entrySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("collected_at", m.getValue());
                entry.addProperty("updated_at", m.getValue());
                entry.add("movie", media("movie", m.getKey()));
                list.add(entry);
            }
        } else if (type.equals("shows")) {
            for (Map.Entry<Integer, Map<String, String>> s : items.shows.entrySet()) {
                Map<Integer, JsonArray> seasons = new LinkedHashMap<>();
                String last = "";
                for (Map.Entry<String, String> ep : s.getValue().entrySet()) {
                    String[] number = ep.getKey().split(":");
                    JsonObject episode = new JsonObject();
                    episode.addProperty("number", Integer.parseInt(number[1]));
                    episode.addProperty("collected_at", ep.getValue());
                    seasons.computeIfAbsent(Integer.parseInt(number[0]), n -> new JsonArray()).add(episode);
                    if (ep.getValue().compareTo(last) > 0) last = ep.getValue();
                }
                JsonArray seasonList = new JsonArray();
                for (Map.Entry<Integer, JsonArray> season : seasons.entrySet()) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("number", season.getKey());
                    entry.add("episodes", season.getValue());
                    seasonList.add(entry);
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("last_collected_at", last);
                entry.addProperty("last_updated_at", last);
                entry.add("show", media("tv", s.getKey()));
                entry.add("seasons", seasonList);
                list.add(entry);
            }
        } else {
            return null;
        }
        return list;
    }

    private static JsonArray history(Items items, String type) throws IOException {
        JsonArray list = new JsonArray();
        if (type.equals("movies")) {
            // The whole history comes back at once in the order items were first added, and
            // entries carry no history id. Trakt's history is paginated, sorted most recent first,
            // and each entry has its own id.
            for (Map.Entry<Integer, String> m : items.movies.entrySet()) {
                JsonObject entry = historyEntry("movie", m.getValue());
                entry.add("movie", media("movie", m.getKey()));
                list.add(entry);
            }
        } else if (type.equals("shows") || type.equals("episodes")) {
            for (Map.Entry<Integer, Map<String, String>> s : items.shows.entrySet()) {
                for (Map.Entry<String, String> ep : s.getValue().entrySet()) {
                    String[] number = ep.getKey().split(":");
                    JsonObject episode = new JsonObject();
                    episode.addProperty("season", Integer.parseInt(number[0]));
                    episode.addProperty("number", Integer.parseInt(number[1]));
                    JsonObject entry = historyEntry("episode", ep.getValue());
                    entry.add("episode", episode);
                    entry.add("show", media("tv", s.getKey()));
                    list.add(entry);
                }
            }
        } else {
            return null;
        }
        return list;
    }

    private static JsonObject historyEntry(String type, String watchedAt) {
        JsonObject entry = new JsonObject();
        entry.addProperty("watched_at", watchedAt);
        entry.addProperty("action", "watch");
        entry.addProperty("type", type);
        return entry;
    }
}
