/*
 * Turns milliseconds left into a short Spanish label; formatRemaining returns exactly what format
 * returns.
 */
package app.format;

/**
 * Formats the time left on a partly watched title for the cards' "remaining" label, in whole
 * minutes rounded down but at least 1: 3,900,000 ms gives "1h 5min restantes", 7,200,000 gives
 * "2h restantes" and 30,000 gives "1min restantes" (the same wording as the mobile poster cards).
 * The constructor's numbers are the build's merge code and an unused flag.
 */
public final class DurationFormat {
    public final int code;
    public final int flags;

    public DurationFormat(int code, int flags) {
        this.code = code;
        this.flags = flags;
    }

    public final String format(long remainingMs) {
        // Integer division truncates toward zero, so 59,999 ms gives 0 minutes and any negative
        // input gives 0 or less; both become 1 below.
        long minutes = remainingMs / 60000L;
        if (minutes < 1L) {
            minutes = 1L;
        }
        long hours = minutes / 60L;
        long rest = minutes % 60L;
        // Exactly 60 minutes (3,600,000 ms) gives hours 1 and rest 0, so the label drops its
        // minutes part.
        if (hours > 0L) {
            return rest > 0L ? hours + "h " + rest + "min restantes" : hours + "h restantes";
        }
        return minutes + "min restantes";
    }

    public final String formatRemaining(long remainingMs) {
        return format(remainingMs);
    }
}
