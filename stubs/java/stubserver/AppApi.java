// Stand-in for the app's own API (app-api.example): GET /review?movie_id=N answers the review
// links of a title from stubs/data/app_api.json as {"status": true, "data": [{"url": ...}]}. The
// links are given on this server (SERVER/host/path), as MoviesPreferences.url would map them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class AppApi {
    private AppApi() {
    }

    static void register() {
        StubServer.route("app-api.example", AppApi::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!StubServer.path(exchange).equals("/review")) {
            StubServer.sendJson(exchange, 404, "{\"status\":false}");
            return;
        }
        JsonObject review = new JsonParser().parse(StubServer.read("app_api.json")).getAsJsonObject().getAsJsonObject("review");
        JsonElement links = review.get(String.valueOf(StubServer.params(exchange).get("movie_id")));
        JsonArray data = new JsonArray();
        if (links != null) {
            for (JsonElement link : links.getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"
                        + link.getAsString().replaceFirst("^[a-zA-Z]+://", ""));
                data.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("data", data);
        StubServer.sendJson(exchange, 200, answer);
    }
}
