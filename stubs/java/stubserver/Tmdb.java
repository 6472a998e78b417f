// Stand-in for the TMDB v3 API (api.themoviedb.org/3): search, discover by genre and year, title
// details, credits, similar titles, external ids, TV seasons, people and their credits, answered in
// TMDB's JSON shapes from the made-up titles in stubs/data/tmdb.json. An episode whose air_date is
// "today" in the data is given the date of the request.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Tmdb {
    private static final int PAGE_SIZE = 20;
    private static JsonObject data;

    private Tmdb() {
    }

    static void register() {
        StubServer.route("api.themoviedb.org", Tmdb::handle);
    }

    static synchronized JsonObject data() throws IOException {
        if (data == null) data = new JsonParser().parse(StubServer.read("tmdb.json")).getAsJsonObject();
        return data;
    }

    /** The title (type "movie" or "tv") or person ("person") with that id, or null. */
    static JsonObject find(String type, int id) throws IOException {
        JsonArray all = data().getAsJsonArray(type);
        if (all == null) return null;
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        // Any non-empty api_key passes this check, in this stub. The real TMDB API answers with
        // this same 401 (status_code 7) for a key it does not recognise, not only for a missing
        // one.
        if (params.get("api_key") == null || params.get("api_key").isEmpty()) {
            StubServer.sendJson(exchange, 401, "{\"status_code\":7,\"status_message\":\"Invalid API key: You must be granted a valid key.\",\"success\":false}");
            return;
        }
        // Genre 500 stands for a failing server: a request that names it answers with an error.
        if ("500".equals(params.get("with_genres"))) {
            StubServer.sendJson(exchange, 500, "{\"status_code\":11,\"status_message\":\"Internal error.\",\"success\":false}");
            return;
        }
        String[] p = StubServer.path(exchange).split("/");
        JsonElement answer = null;
        try {
            answer = answer(p, params);
        } catch (NumberFormatException e) {
            // a path with a non-numeric id is not found
        }
        if (answer == null) {
            StubServer.sendJson(exchange, 404, "{\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\",\"success\":false}");
        } else {
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            StubServer.sendJson(exchange, 200, answer.toString().replace("\"today\"", "\"" + today + "\""));
        }
    }

    /** p is the path split at "/": "", "3", then the parts below /3. */
    private static JsonElement answer(String[] p, Map<String, String> params) throws IOException {
        if (p.length < 4 || !"3".equals(p[1])) return null;
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        if (p.length == 4 && p[2].equals("search") && isTitleType(p[3])) {
            String query = params.containsKey("query") ? params.get("query").trim().toLowerCase(Locale.US) : "";
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray(p[3])) {
                String name = name(e.getAsJsonObject()).toLowerCase(Locale.US);
                if (!query.isEmpty() && name.contains(query)) found.add(e.getAsJsonObject());
            }
            return page(found, page, p[3]);
        }
        if (p.length == 4 && p[2].equals("discover") && isTitleType(p[3])) {
            // Only the year filters and with_genres take effect, and results always come by
            // falling popularity. Other discover parameters such as sort_by are ignored, unlike
            // TMDB, which sorts and filters as they ask.
            String year = p[3].equals("movie") ? params.get("primary_release_year") : params.get("first_air_date_year");
            if (year == null && p[3].equals("movie")) year = params.get("year");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data().getAsJsonArray(p[3])) {
                JsonObject t = e.getAsJsonObject();
                if (hasGenres(t, params.get("with_genres")) && (year == null || year.isEmpty() || date(t).startsWith(year + "-"))) {
                    found.add(t);
                }
            }
            found.sort((a, b) -> Double.compare(b.get("popularity").getAsDouble(), a.get("popularity").getAsDouble()));
            return page(found, page, p[3]);
        }
        if (p[2].equals("person")) {
            JsonObject person = find("person", Integer.parseInt(p[3]));
            if (person == null) return null;
            if (p.length == 5 && p[4].equals("combined_credits")) return combinedCredits(person);
            // A bare /3/person/ID gets 404 here, while TMDB answers it with the person's details.
            // Only combined_credits is served for a person.
            return null;
        }
        if (!isTitleType(p[2])) return null;
        JsonObject title = find(p[2], Integer.parseInt(p[3]));
        if (title == null) return null;
        if (p.length == 4) return details(title, p[2]);
        if (p.length == 5 && p[4].equals("credits")) return credits(title);
        if (p.length == 5 && p[4].equals("similar")) return similar(title, p[2], page);
        if (p.length == 5 && p[4].equals("external_ids")) return externalIds(title, p[2]);
        if (p.length == 6 && p[2].equals("tv") && p[4].equals("season")) return season(title, Integer.parseInt(p[5]));
        return null;
    }

    private static boolean isTitleType(String type) {
        return type.equals("movie") || type.equals("tv");
    }

    static String name(JsonObject title) {
        return title.has("title") ? title.get("title").getAsString() : title.get("name").getAsString();
    }

    static String date(JsonObject title) {
        return title.has("release_date") ? title.get("release_date").getAsString() : title.get("first_air_date").getAsString();
    }

    /** with_genres: ids separated by "," (all must match) or "|" (any may match). */
    private static boolean hasGenres(JsonObject title, String withGenres) {
        if (withGenres == null || withGenres.isEmpty()) return true;
        JsonArray ids = title.getAsJsonArray("genre_ids");
        boolean any = withGenres.contains("|");
        for (String id : withGenres.split("[,|]")) {
            boolean has = ids.contains(new JsonParser().parse(id.trim()));
            if (any && has) return true;
            if (!any && !has) return false;
        }
        return !any;
    }

    private static JsonObject page(List<JsonObject> titles, int page, String type) {
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < titles.size() && i < page * PAGE_SIZE; i++) {
            results.add(listItem(titles.get(i), type));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.add("results", results);
        answer.addProperty("total_pages", (titles.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.addProperty("total_results", titles.size());
        return answer;
    }

    /** A title as search, discover and similar list it. */
    private static JsonObject listItem(JsonObject title, String type) {
        JsonObject item = title.deepCopy();
        for (String key : new String[]{"cast", "seasons", "runtime", "episode_run_time", "status", "imdb_id", "tvdb_id"}) {
            item.remove(key);
        }
        item.addProperty(type.equals("movie") ? "original_title" : "original_name", name(title));
        // Every listed title gets original_language "en" and adult false as fixed values, where
        // TMDB gives each title its own.
        item.addProperty("original_language", "en");
        item.addProperty("adult", false);
        return item;
    }

    private static JsonObject details(JsonObject title, String type) throws IOException {
        JsonObject details = title.deepCopy();
        details.remove("cast");
        details.remove("genre_ids");
        details.remove("tvdb_id");
        JsonArray genres = new JsonArray();
        for (JsonElement g : data().getAsJsonObject("genres").getAsJsonArray(type)) {
            if (title.getAsJsonArray("genre_ids").contains(g.getAsJsonObject().get("id"))) genres.add(g);
        }
        details.add("genres", genres);
        if (type.equals("tv")) {
            details.remove("imdb_id");
            JsonArray seasons = new JsonArray();
            int episodes = 0;
            for (JsonElement s : title.getAsJsonArray("seasons")) {
                JsonObject season = s.getAsJsonObject().deepCopy();
                int count = season.remove("episodes").getAsJsonArray().size();
                season.addProperty("episode_count", count);
                episodes += count;
                seasons.add(season);
            }
            details.add("seasons", seasons);
            details.addProperty("number_of_seasons", seasons.size());
            details.addProperty("number_of_episodes", episodes);
        }
        return details;
    }

    private static JsonObject credits(JsonObject title) throws IOException {
        JsonArray cast = new JsonArray();
        int order = 0;
        for (JsonElement c : title.getAsJsonArray("cast")) {
            JsonObject role = c.getAsJsonObject();
            JsonObject person = find("person", role.get("id").getAsInt());
            JsonObject member = new JsonObject();
            member.add("id", role.get("id"));
            member.add("name", person.get("name"));
            member.add("character", role.get("character"));
            member.add("profile_path", person.get("profile_path"));
            member.add("gender", person.get("gender"));
            member.add("known_for_department", person.get("known_for_department"));
            member.addProperty("credit_id", title.get("id").getAsInt() + "-" + role.get("id").getAsInt());
            member.addProperty("order", order++);
            cast.add(member);
        }
        JsonObject answer = new JsonObject();
        answer.add("id", title.get("id"));
        answer.add("cast", cast);
        // crew is always an empty array in this stub, whereas TMDB lists the title's crew here.
        answer.add("crew", new JsonArray());
        return answer;
    }

    /** Titles of the same type sharing a genre, most shared genres first. */
    private static JsonObject similar(JsonObject title, String type, int page) throws IOException {
        JsonArray genres = title.getAsJsonArray("genre_ids");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray(type)) {
            if (e.getAsJsonObject() != title && shared(e.getAsJsonObject(), genres) > 0) found.add(e.getAsJsonObject());
        }
        found.sort((a, b) -> shared(b, genres) - shared(a, genres));
        return page(found, page, type);
    }

    private static int shared(JsonObject title, JsonArray genres) {
        int n = 0;
        for (JsonElement g : title.getAsJsonArray("genre_ids")) if (genres.contains(g)) n++;
        return n;
    }

    private static JsonObject externalIds(JsonObject title, String type) {
        JsonObject ids = new JsonObject();
        ids.add("id", title.get("id"));
        ids.add("imdb_id", title.get("imdb_id"));
        if (type.equals("tv")) ids.add("tvdb_id", title.get("tvdb_id"));
        // Only imdb_id, and tvdb_id for shows, are given. TMDB's external_ids answer also holds
        // other ids, such as the social-media ones.
        return ids;
    }

    private static JsonObject season(JsonObject show, int number) {
        for (JsonElement s : show.getAsJsonArray("seasons")) {
            JsonObject season = s.getAsJsonObject();
            if (season.get("season_number").getAsInt() != number) continue;
            JsonObject answer = season.deepCopy();
            answer.addProperty("_id", show.get("id").getAsInt() + "-" + number);
            for (JsonElement e : answer.getAsJsonArray("episodes")) {
                e.getAsJsonObject().addProperty("season_number", number);
                e.getAsJsonObject().add("show_id", show.get("id"));
            }
            return answer;
        }
        return null;
    }

    /** Every title whose cast holds the person, with media_type and the character played. */
    private static JsonObject combinedCredits(JsonObject person) throws IOException {
        JsonArray cast = new JsonArray();
        for (String type : new String[]{"movie", "tv"}) {
            for (JsonElement e : data().getAsJsonArray(type)) {
                JsonObject title = e.getAsJsonObject();
                for (JsonElement c : title.getAsJsonArray("cast")) {
                    if (!c.getAsJsonObject().get("id").equals(person.get("id"))) continue;
                    JsonObject item = listItem(title, type);
                    item.addProperty("media_type", type);
                    item.add("character", c.getAsJsonObject().get("character"));
                    item.addProperty("credit_id", title.get("id").getAsInt() + "-" + person.get("id").getAsInt());
                    cast.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("id", person.get("id"));
        answer.add("cast", cast);
        // As in credits, crew is always empty here, whereas TMDB lists the person's crew work too.
        answer.add("crew", new JsonArray());
        return answer;
    }
}
