/*
 * Holds several sort orders in one comparator, chosen per instance by code. Each call to compare
 * switches on the code and casts both arguments to the element type that branch expects, so an
 * instance must only sort lists of that type. Any other element type throws ClassCastException.
 */
package androidx.recyclerview.widget;

import app.browse.ContentItem;
import app.browse.EpgProgram;
import app.browse.Season;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * The app's sort orders, which the build merged into one class told apart by a code (r_2 in this
 * package is its obfuscated name): 5 and 6, continue-watching entries, the latest update first;
 * 8, EPG programmes by start; 9, seasons by their number; 10 and 11, the home recommendations by
 * rating.
 */
public final class IndexedComparator implements Comparator<Object> {
    public final int code;

    public IndexedComparator(int code) {
        this.code = code;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (this.code) {
            case 8:
                // Ascending start time. Long.compare avoids the overflow that subtracting two
                // large timestamps could cause.
                return Long.compare(((EpgProgram) first).start, ((EpgProgram) second).start);
            case 9:
                // Season numbers are compared as integers, so "10" sorts after "9". A season that
                // doesn't parse gives null, and compareValues places null before every number.
                return ComparisonsKt.compareValues(StringsKt.toIntOrNull(((Season) first).season), StringsKt.toIntOrNull(((Season) second).season));
            case 10:
            case 11:
                // The home "Recomendadas" row (10 TV, 11 mobile): the best rated first, a missing
                // or unreadable rating counting as 0 (ItemComparator then puts the latest added
                // first among equal ratings).
                return Double.compare(ratingOf((ContentItem) second), ratingOf((ContentItem) first));
            default:
                // This covers 5, 6 and any other code. The arguments are swapped so the larger
                // updatedAt comes first. optLong gives 0 for a missing key, so such entries sort
                // last.
                return Long.compare(((JSONObject) second).optLong("updatedAt"), ((JSONObject) first).optLong("updatedAt"));
        }
    }

    private static double ratingOf(ContentItem item) {
        // Text that doesn't parse, for example "N/A", becomes 0.0 through the null branch below.
        Double rating = StringsKt.toDoubleOrNull(item.rating);
        return rating == null ? 0.0 : rating;
    }
}
