// Stand-in for opensubtitles: the REST search (rest.opensubtitles.org, paths of "key-value" parts
// such as /search/episode-2/imdbid-9000201/season-1/sublanguageid-eng, answered as a JSON array),
// the XML-RPC API (api.opensubtitles.org/xml-rpc: LogIn gives a session token, LogOut ends it) and
// the file download (dl.opensubtitles.org/en/download/sub/ID: a zip holding the .srt; the search
// gives it on this server, SERVER/host/path, as MoviesPreferences.url would map it). Subtitles
// come from stubs/data/subtitles.json; their titles (name, year, IMDb id) from the TMDB data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

final class OpenSubtitles {
    private static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();
    private static JsonObject data;

    private OpenSubtitles() {
    }

    static void register() {
        StubServer.route("rest.opensubtitles.org", OpenSubtitles::search);
        StubServer.route("api.opensubtitles.org", OpenSubtitles::xmlRpc);
        StubServer.route("dl.opensubtitles.org", OpenSubtitles::download);
    }

    static synchronized JsonObject data() throws IOException {
        if (data == null) data = new JsonParser().parse(StubServer.read("subtitles.json")).getAsJsonObject();
        return data;
    }

    /** The subtitles of one site, as JSON objects of the data file. */
    static List<JsonObject> of(String site) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("subtitles")) {
            if (e.getAsJsonObject().get("site").getAsString().equals(site)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The TMDB title a subtitle belongs to ("movie/101", "tv/201"). */
    static JsonObject title(JsonObject sub) throws IOException {
        String[] ref = sub.get("title").getAsString().split("/");
        return Tmdb.find(ref[0], Integer.parseInt(ref[1]));
    }

    static String language(JsonObject sub) throws IOException {
        return data().getAsJsonObject("languages").get(sub.get("lang").getAsString()).getAsString();
    }

    static int number(JsonObject sub, String key) {
        return sub.has(key) ? sub.get(key).getAsInt() : 0;
    }

    /** A zip holding the subtitle as NAME.srt, its cues timed one a second, in its encoding. */
    static byte[] zip(JsonObject sub) throws IOException {
        StringBuilder srt = new StringBuilder();
        JsonArray cues = sub.getAsJsonArray("cues");
        for (int i = 0; i < cues.size(); i++) {
            srt.append(i + 1).append("\n00:00:0").append(i).append(",200 --> 00:00:0").append(i)
                    .append(",900\n").append(cues.get(i).getAsString()).append("\n\n");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(sub.get("file").getAsString() + ".srt"));
            zip.write(srt.toString().getBytes(Charset.forName(encoding(sub))));
        }
        return bytes.toByteArray();
    }

    private static String encoding(JsonObject sub) {
        return sub.has("encoding") ? sub.get("encoding").getAsString() : "UTF-8";
    }

    private static void search(HttpExchange exchange) throws IOException {
        String[] parts = StubServer.path(exchange).split("/");
        JsonArray results = new JsonArray();
        Map<String, String> query = new HashMap<>();
        for (int i = 2; i < parts.length; i++) {
            int dash = parts[i].indexOf('-');
            if (dash > 0) query.put(parts[i].substring(0, dash), parts[i].substring(dash + 1));
        }
        if (parts.length > 1 && parts[1].equals("search")) {
            for (JsonObject sub : of("opensubtitles")) {
                JsonObject title = title(sub);
                String imdb = title.get("imdb_id").getAsString().substring(2);
                if (query.containsKey("imdbid") && !query.get("imdbid").equals(imdb)) continue;
                if (query.containsKey("sublanguageid") && !query.get("sublanguageid").equals(sub.get("lang").getAsString())) continue;
                if (query.containsKey("season") && !query.get("season").equals(String.valueOf(number(sub, "season")))) continue;
                if (query.containsKey("episode") && !query.get("episode").equals(String.valueOf(number(sub, "episode")))) continue;
                // Each result carries only these fields, unlike the REST search of OpenSubtitles,
                // which also gives many others, such as the gzip SubDownloadLink.
                JsonObject result = new JsonObject();
                result.addProperty("IDSubtitleFile", sub.get("id").getAsString());
                result.addProperty("SubFileName", sub.get("file").getAsString() + ".srt");
                result.addProperty("SubLanguageID", sub.get("lang").getAsString());
                result.addProperty("LanguageName", language(sub));
                result.addProperty("MovieName", Tmdb.name(title));
                result.addProperty("MovieYear", Tmdb.date(title).substring(0, 4));
                result.addProperty("IDMovieImdb", imdb);
                result.addProperty("SeriesSeason", String.valueOf(number(sub, "season")));
                result.addProperty("SeriesEpisode", String.valueOf(number(sub, "episode")));
                result.addProperty("SubFormat", "srt");
                result.addProperty("SubEncoding", encoding(sub));
                result.addProperty("ZipDownloadLink", "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + "/dl.opensubtitles.org/en/download/sub/" + sub.get("id").getAsString());
                results.add(result);
            }
        }
        StubServer.sendJson(exchange, 200, results);
    }

    private static void download(HttpExchange exchange) throws IOException {
        String path = StubServer.path(exchange);
        for (JsonObject sub : of("opensubtitles")) {
            if (path.equals("/en/download/sub/" + sub.get("id").getAsString())) {
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + sub.get("file").getAsString() + ".zip\"");
                StubServer.send(exchange, 200, "application/zip", zip(sub));
                return;
            }
        }
        StubServer.sendText(exchange, 404, "text/plain", "Not found");
    }

    /** XML-RPC: LogIn(user, password, language, user agent) and LogOut(token), anonymous use. */
    private static void xmlRpc(HttpExchange exchange) throws IOException {
        String method;
        List<String> params = new ArrayList<>();
        try {
            Document call = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(StubServer.body(exchange)));
            method = call.getElementsByTagName("methodName").item(0).getTextContent().trim();
            NodeList values = call.getElementsByTagName("param");
            for (int i = 0; i < values.getLength(); i++) params.add(values.item(i).getTextContent().trim());
        } catch (Exception e) {
            StubServer.sendText(exchange, 400, "text/plain", "Bad request");
            return;
        }
        Map<String, String> answer = new HashMap<>();
        // Any user name and password log in, and only the user agent is checked, unlike
        // OpenSubtitles, which answers 401 Unauthorized to wrong credentials.
        if (method.equals("LogIn") && params.size() == 4 && !params.get(3).isEmpty()) {
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 26);
            SESSIONS.add(token);
            answer.put("token", token);
            answer.put("status", "200 OK");
        } else if (method.equals("LogIn")) {
            answer.put("status", "414 Unknown User Agent");
        } else if (method.equals("LogOut")) {
            answer.put("status", params.size() == 1 && SESSIONS.remove(params.get(0)) ? "200 OK" : "406 No session");
        } else {
            answer.put("status", "405 Method not allowed");
        }
        // The reply struct holds only the token and status members, unlike OpenSubtitles, whose
        // replies also carry a seconds member with the time taken.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><methodResponse><params><param><value><struct>");
        for (Map.Entry<String, String> member : answer.entrySet()) {
            xml.append("<member><name>").append(member.getKey()).append("</name><value><string>")
                    .append(member.getValue()).append("</string></value></member>");
        }
        StubServer.sendText(exchange, 200, "text/xml", xml.append("</struct></value></param></params></methodResponse>").toString());
    }
}
