// Stand-in for the link sites LinkActivity's search tasks read and the video hosts their links lead
// to, from stubs/data/links.json: www.gowatchfreemovies.to and www.primewire.ag (search, a title's
// page or its seasons and episodes, link redirects), www.watchepisodeseries.com (a show's episodes,
// an episode's hosts, a host's watch button), www.phimmoi.net (search, watch pages playing the
// stream in a video element), and vidoza.net and upstream.to (embed pages whose #vplayer source is
// the stream on the media route; vidoza's goes through get_video, which redirects to it). A host
// page not listed under "hosts" is gone (404). Searches match like the sites': the keyword within
// the title and the same year.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LinkSites {
    private static final Pattern WATCH = Pattern.compile("/watch-([a-z0-9-]+?)(?:/season-(\\d+)-episode-(\\d+))?");
    private static final Pattern EPISODE = Pattern.compile("/([a-z0-9-]+)-season-(\\d+)-episode-(\\d+)");
    private static final Pattern PHIM = Pattern.compile("/phim/([a-z0-9-]+?)(?:-season-(\\d+))?/(?:xem-phim|tap-(\\d+))\\.html");
    private static final Pattern EMBED = Pattern.compile("/embed-([a-z0-9-]+)\\.html");

    private LinkSites() {
    }

    static void register() {
        StubServer.route("www.gowatchfreemovies.to", exchange -> site(exchange, "watchfree"));
        StubServer.route("www.primewire.ag", exchange -> site(exchange, "primewire"));
        StubServer.route("www.watchepisodeseries.com", LinkSites::watchEpisode);
        StubServer.route("www.phimmoi.net", LinkSites::phimmoi);
        StubServer.route("vidoza.net", LinkSites::host);
        StubServer.route("upstream.to", LinkSites::host);
    }

    private static JsonObject data() throws IOException {
        return new JsonParser().parse(StubServer.read("links.json")).getAsJsonObject();
    }

    private static JsonObject title(String key, String value) throws IOException {
        for (JsonElement title : data().getAsJsonArray("titles")) {
            if (title.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value)) return title.getAsJsonObject();
        }
        return null;
    }

    /** A site's links ("host/name") for a movie, or for an episode when season is given. */
    private static JsonArray links(JsonObject title, String site, String season, String episode) {
        JsonObject from = season == null ? title.getAsJsonObject("links")
                : title.has("episodes") ? title.getAsJsonObject("episodes").getAsJsonObject(season + "x" + episode) : null;
        return from == null || !from.has(site) ? new JsonArray() : from.getAsJsonArray(site);
    }

    private static String server(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    /** A link's embed page on this server: "vidoza.net/x" gives SERVER/vidoza.net/embed-x.html. */
    private static String embed(HttpExchange exchange, String link) {
        return server(exchange) + "/" + link.replaceFirst("/", "/embed-") + ".html";
    }

    private static void page(HttpExchange exchange, CharSequence body) throws IOException {
        StubServer.sendText(exchange, 200, "text/html", "<html><body>" + body + "</body></html>");
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        StubServer.sendText(exchange, 404, "text/html", "<html><body>Not found</body></html>");
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        StubServer.send(exchange, 302, "text/html", new byte[0]);
    }

    private static void site(HttpExchange exchange, String site) throws IOException {
        String path = StubServer.path(exchange);
        boolean watchfree = site.equals("watchfree");
        if (path.equals("/") || path.equals("/index.php")) {
            Map<String, String> params = StubServer.params(exchange);
            String keyword = params.get(watchfree ? "keyword" : "search_keywords");
            boolean tv = "2".equals(params.get("search_section"));
            StringBuilder html = new StringBuilder();
            for (JsonElement e : data().getAsJsonArray("titles")) {
                JsonObject t = e.getAsJsonObject();
                String name = t.get("title").getAsString(), year = t.get("year").getAsString();
                if (t.has(tv ? "seasons" : "links") && keyword != null && name.toLowerCase().contains(keyword.toLowerCase())
                        && year.equals(params.get("year"))) {
                    html.append("<div class=\"").append(watchfree ? "item" : "index_item index_item_ie").append("\"><a href=\"/watch-")
                            .append(t.get("slug").getAsString()).append("\" title=\"").append(name).append(" (").append(year)
                            .append(")\">").append(name).append("</a></div>");
                }
            }
            page(exchange, html);
            return;
        }
        if (path.startsWith("/go/")) {
            redirect(exchange, embed(exchange, path.substring(4)));
            return;
        }
        Matcher m = WATCH.matcher(path);
        JsonObject t = m.matches() ? title("slug", m.group(1)) : null;
        if (t == null) {
            notFound(exchange);
            return;
        }
        StringBuilder html = new StringBuilder();
        if (t.has("seasons") && m.group(2) == null) {
            JsonArray seasons = t.getAsJsonArray("seasons");
            for (int s = 1; s <= seasons.size(); s++) {
                html.append("<div class=\"show_season\">");
                for (int e = 1; e <= seasons.get(s - 1).getAsInt(); e++) {
                    html.append("<div class=\"tv_episode_item\"><a href=\"/watch-").append(m.group(1)).append("/season-").append(s)
                            .append("-episode-").append(e).append("\">Episode ").append(e).append("</a></div>");
                }
                html.append("</div>");
            }
        } else {
            for (JsonElement link : links(t, site, m.group(2), m.group(3))) {
                String go = "<a href=\"/go/" + link.getAsString() + "\">" + link.getAsString().split("/")[0] + "</a>";
                html.append(watchfree ? "<div class=\"link_middle\"><strong>" + go + "</strong></div>" : "<div class=\"movie_version_link\">" + go + "</div>");
            }
        }
        page(exchange, html);
    }

    private static void watchEpisode(HttpExchange exchange) throws IOException {
        String path = StubServer.path(exchange), base = server(exchange) + "/www.watchepisodeseries.com/";
        StringBuilder html = new StringBuilder();
        Matcher m = EPISODE.matcher(path);
        if (path.startsWith("/host/")) {
            html.append("<a class=\"watch-button actWatched\" href=\"").append(embed(exchange, path.substring(6))).append("\">Watch</a>");
        } else if (m.matches() && title("slug", m.group(1)) != null) {
            for (JsonElement link : links(title("slug", m.group(1)), "watchEpisode", m.group(2), m.group(3))) {
                html.append("<div class=\"domain\"><a href=\"").append(base).append("host/").append(link.getAsString()).append("\">")
                        .append(link.getAsString().split("/")[0]).append("</a></div>");
            }
        } else {
            JsonObject t = title("title", path.substring(1));
            if (t == null || !t.has("seasons")) {
                notFound(exchange);
                return;
            }
            JsonArray seasons = t.getAsJsonArray("seasons");
            for (int s = 1; s <= seasons.size(); s++) {
                // a season's episodes newest first, as the site lists them
                for (int e = seasons.get(s - 1).getAsInt(); e >= 1; e--) {
                    html.append("<div class=\"el-item\"><a href=\"").append(base).append(t.get("slug").getAsString()).append("-season-")
                            .append(s).append("-episode-").append(e).append("\">S").append(s).append("E").append(e).append("</a></div>");
                }
            }
        }
        page(exchange, html);
    }

    private static void phimmoi(HttpExchange exchange) throws IOException {
        String path = StubServer.path(exchange);
        StringBuilder html = new StringBuilder();
        if (path.startsWith("/tim-kiem/")) {
            String query = path.substring(10).replaceAll("/$", "").toLowerCase();
            for (JsonElement e : data().getAsJsonArray("titles")) {
                JsonObject t = e.getAsJsonObject();
                String name = t.get("title").getAsString().toLowerCase(), slug = t.get("slug").getAsString();
                if (links(t, "phimmoi", null, null).size() > 0 && name.contains(query)) {
                    html.append("<a class=\"block-wrapper\" href=\"phim/").append(slug).append("/\">").append(name).append("</a>");
                }
                for (int s = 1; t.has("seasons") && s <= t.getAsJsonArray("seasons").size(); s++) {
                    if (query.equals(name + " season " + s)) {
                        html.append("<a class=\"block-wrapper\" href=\"phim/").append(slug).append("-season-").append(s).append("/\">")
                                .append(name).append("</a>");
                    }
                }
            }
            page(exchange, html);
            return;
        }
        Matcher m = PHIM.matcher(path);
        JsonObject t = m.matches() ? title("slug", m.group(1)) : null;
        if (t != null && m.group(2) != null && m.group(3) == null && t.has("seasons")
                && Integer.parseInt(m.group(2)) <= t.getAsJsonArray("seasons").size()) {
            for (int e = 1; e <= t.getAsJsonArray("seasons").get(Integer.parseInt(m.group(2)) - 1).getAsInt(); e++) {
                html.append("<div class=\"episode\"><a href=\"phim/").append(m.group(1)).append("-season-").append(m.group(2))
                        .append("/tap-").append(e).append(".html\">Tap ").append(e).append("</a></div>");
            }
            page(exchange, html);
            return;
        }
        JsonArray stream = t == null ? new JsonArray() : links(t, "phimmoi", m.group(2), m.group(3));
        if (stream.size() == 0) {
            notFound(exchange);
            return;
        }
        page(exchange, "<video controls><source src=\"" + server(exchange) + "/media/" + stream.get(0).getAsString()
                + "/sample.mp4\" type=\"video/mp4\"></video>");
    }

    private static void host(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getPath().split("/")[1], path = StubServer.path(exchange);
        JsonArray names = data().getAsJsonObject("hosts").getAsJsonArray(host);
        Matcher m = EMBED.matcher(path);
        String file = StubServer.params(exchange).get("file");
        if (m.matches() && names.contains(new JsonPrimitive(m.group(1)))) {
            String src = host.equals("vidoza.net") ? "//vidoza.net/get_video?file=" + m.group(1)
                    : server(exchange) + "/media/" + m.group(1) + "/sample.mp4";
            page(exchange, "<div id=\"vplayer\"><video><source src=\"" + src + "\" type=\"video/mp4\"></video></div>");
        } else if (path.equals("/get_video") && file != null && names.contains(new JsonPrimitive(file))) {
            redirect(exchange, server(exchange) + "/media/" + file + "/sample.mp4");
        } else {
            notFound(exchange);
        }
    }
}
