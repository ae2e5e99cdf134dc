/*
 * Holds only the static pick; the private constructor keeps the class from being instantiated
 * elsewhere.
 */
package app.media;

/**
 * Chooses the image a screen shows from candidate URLs in order of preference (for example the
 * backdrop, then the poster): the first non-empty one, or "" when there is none.
 */
public final class ImageUrls {
    private ImageUrls() {
    }

    public static String pick(String... urls) {
        for (String url : urls) {
            // A blank string such as " " has length 1 and is returned; null entries are skipped.
            if (url != null && url.length() > 0) {
                return url;
            }
        }
        return "";
    }
}
