/*
 * Adds a logging handler on the StubServer route media/x, which records each request as its path
 * and its Cookie and Referer values before Media answers it.
 */
package stubserver;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test aid: the requests made for SERVER/media/x/..., answered by the media stand-in. */
public final class MediaRequests {
    /** "path Cookie Referer" of each request. */
    public static final List<String> LOG = new CopyOnWriteArrayList<>();
    private static boolean routed;

    /** Starts the servers, records what comes to media/x from now on, and returns the server. */
    public static synchronized String start() throws IOException {
        String server = StubServer.start();
        // Only the first start adds the route, and synchronized keeps two callers from both adding
        // it.
        if (!routed) {
            StubServer.route("media/x", exchange -> {
                LOG.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Cookie")
                        + " " + exchange.getRequestHeaders().getFirst("Referer"));
                new Media().handle(exchange);
            });
            routed = true;
        }
        // Cleared on every start, so the log holds only the requests made after this call.
        LOG.clear();
        return server;
    }
}
