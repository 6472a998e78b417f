// Stand-in for subscene.com: a title's list page per language, /subtitles/SLUG/LANGUAGE (SLUG is
// the title in lower case with hyphens, for a show followed by "-first-season", "-second-season"
// ...), lists its subtitles as "td.a1 > a" rows; a subtitle's page, /subtitles/SLUG/LANGUAGE/ID,
// holds the "#downloadButton" link to /subtitles/LANGUAGE-text/ID, the zip holding the .srt.
// Subtitles come from stubs/data/subtitles.json; titles and years from the TMDB data.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;

final class Subscene {
    private static final String[] SEASONS = {"first", "second", "third", "fourth", "fifth", "sixth",
            "seventh", "eighth", "ninth", "tenth"};

    private Subscene() {
    }

    static void register() {
        StubServer.route("subscene.com", Subscene::handle);
    }

    /** The page name of a subtitle's title (and season). */
    private static String slug(JsonObject sub) throws IOException {
        String slug = Tmdb.name(OpenSubtitles.title(sub)).toLowerCase(Locale.US).replaceAll("['.]", "")
                .replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        int season = OpenSubtitles.number(sub, "season");
        return season == 0 ? slug : slug + "-" + SEASONS[season - 1] + "-season";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] p = StubServer.path(exchange).toLowerCase(Locale.US).split("/");
        StringBuilder rows = new StringBuilder();
        String heading = null;
        for (JsonObject sub : OpenSubtitles.of("subscene")) {
            String language = OpenSubtitles.language(sub).toLowerCase(Locale.US);
            String id = sub.get("id").getAsString();
            if (p.length == 4 && p[2].equals(language + "-text") && p[3].equals(id)) {
                StubServer.send(exchange, 200, "application/x-zip-compressed", OpenSubtitles.zip(sub));
                return;
            }
            if (p.length < 4 || !p[1].equals("subtitles") || !p[2].equals(slug(sub)) || !p[3].equals(language)) continue;
            JsonObject title = OpenSubtitles.title(sub);
            heading = Tmdb.name(title) + " (" + Tmdb.date(title).substring(0, 4) + ")";
            if (p.length == 5 && p[4].equals(id)) {
                StubServer.sendText(exchange, 200, "text/html", "<html><body><div class=\"header\"><h1>" + heading
                        + "</h1><span>" + sub.get("file").getAsString() + "</span></div><a id=\"downloadButton\" href=\"/subtitles/"
                        + language + "-text/" + id + "\">Download " + OpenSubtitles.language(sub) + " Subtitle</a></body></html>");
                return;
            }
            if (p.length == 4) {
                rows.append("<tr><td class=\"a1\"><a href=\"/subtitles/").append(p[2]).append('/').append(language).append('/')
                        .append(id).append("\"><span>").append(sub.get("file").getAsString()).append("</span></a></td></tr>");
            }
        }
        if (heading != null && p.length == 4) {
            StubServer.sendText(exchange, 200, "text/html", "<html><body><div class=\"header\"><h2>" + heading
                    + "</h2></div><table><tbody>" + rows + "</tbody></table></body></html>");
        } else {
            StubServer.sendText(exchange, 404, "text/html", "<html><body><h2>Not found</h2></body></html>");
        }
    }
}
