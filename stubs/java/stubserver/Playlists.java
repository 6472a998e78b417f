// Stand-in for a host of M3U playlists (iptv.example), the kind of link a user types on the live-TV
// screen: GET /<name>.m3u answers stubs/data/playlists/<name>.m3u, any other path 404. The host
// iptv-cut.example sends the same playlists' first half, then drops the connection.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class Playlists {
    private Playlists() {
    }

    static void register() {
        StubServer.route("iptv.example", Playlists::handle);
        StubServer.route("iptv-cut.example", Playlists::cut);
    }

    private static void cut(HttpExchange exchange) throws IOException {
        String name = StubServer.path(exchange).substring(1);
        byte[] body = Files.readAllBytes(new File(StubServer.data("playlists"), name.replace("/", "")).toPath());
        exchange.sendResponseHeaders(200, 0);
        exchange.getResponseBody().write(body, 0, body.length / 2);
        exchange.getResponseBody().flush();
        // leaves the chunked body unended, as a dropped connection does
        throw new IOException("connection dropped");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = StubServer.path(exchange).substring(1);
        File file = new File(StubServer.data("playlists"), name);
        if (name.contains("/") || !name.endsWith(".m3u") || !file.isFile()) {
            StubServer.sendText(exchange, 404, "text/plain", "no such playlist");
            return;
        }
        StubServer.send(exchange, 200, "audio/x-mpegurl", Files.readAllBytes(file.toPath()));
    }
}
