// Stand-in for AndroidX Media3's MediaItem (the real library is not available here): keeps the URI.
package androidx.media3.common;

public class MediaItem {
    private final String uri;

    private MediaItem(String uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(uri);
    }

    public String getUri() {
        return uri;
    }
}
