package com.gallelor.lotus.commons;

import static org.junit.Assert.assertEquals;

import com.gallelor.lotus.model.Video;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(byte[] data) throws Exception {
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file.getPath();
    }

    @Test
    public void subtitleEncodingIsDetected() throws Exception {
        String text = "1\n00:00:01,000 --> 00:00:02,000\nCafé déjà vu\n";
        assertEquals("UTF-8", Utils.getEncodingCharset(write(text.getBytes("UTF-8"))));
        assertEquals("windows-1252", Utils.getEncodingCharset(write(text.getBytes("windows-1252"))));
        assertEquals("UTF-16", Utils.getEncodingCharset(write(text.getBytes("UTF-16"))));
    }

    @Test
    public void playerTimesAreFormatted() {
        assertEquals("01:15", Utils.formatTime(75000));
        assertEquals("1:02:03", Utils.formatTime(3723000));
    }

    @Test
    public void castLinkCheckFollowsOneRedirectAtATime() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/old")) {
                exchange.getResponseHeaders().add("Location", "/new.mp4");
            }
            exchange.sendResponseHeaders(path.equals("/old") ? 302 : path.equals("/new.mp4") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Video video = Utils.checkErrorCode(base + "/old");
            assertEquals("redirect", video.getQuality());
            assertEquals(base + "/new.mp4", video.getUrl());
            assertEquals("done", Utils.checkErrorCode(video.getUrl()).getQuality());
            video = Utils.checkErrorCode(base + "/gone");
            assertEquals("error", video.getQuality());
            assertEquals(base + "/gone", video.getUrl());
        } finally {
            server.stop(0);
        }
    }
}
