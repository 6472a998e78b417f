// Stand-in for Casty's MediaData (a fork, not served): what would be cast (url, types, titles,
// the fork's subtitle-track url and the photos).
package pl.droidsonroids.casty;

import java.util.ArrayList;
import java.util.List;

public class MediaData {
    private final String url;
    private int mediaType, streamType;
    private String contentType, title, subtitle, subtitleUrl;
    private final List<String> photoUrls = new ArrayList<>();

    private MediaData(String url) {
        this.url = url;
    }

    public static class Builder {
        private final MediaData data;

        public Builder(String url) {
            data = new MediaData(url);
        }

        public Builder setMediaType(int mediaType) {
            data.mediaType = mediaType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            data.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            data.contentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            data.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            data.subtitle = subtitle;
            return this;
        }

        public Builder setSubtitleUrl(String subtitleUrl) {
            data.subtitleUrl = subtitleUrl;
            return this;
        }

        public Builder addPhotoUrl(String photoUrl) {
            data.photoUrls.add(photoUrl);
            return this;
        }

        public MediaData build() {
            return data;
        }
    }
}
