package format;

import app.media.ImageUrls;

/**
 * Picks among candidate texts (image URLs, in practice) in order of preference: the first one that is
 * not empty, or "" when all are empty or null. The mobile code names app.media.ImageUrls.pick this way.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String... candidates) {
        return ImageUrls.pick(candidates);
    }
}
