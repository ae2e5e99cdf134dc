package format;

/**
 * Picks among candidate texts (image URLs, in practice) in order of preference: the first one that is
 * not empty, or "" when all are empty or null.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String... candidates) {
        for (String candidate : candidates) {
            if (candidate != null && candidate.length() > 0) {
                return candidate;
            }
        }
        return "";
    }
}
