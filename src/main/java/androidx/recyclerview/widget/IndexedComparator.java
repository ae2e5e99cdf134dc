package androidx.recyclerview.widget;

import app.browse.EpgProgram;
import app.browse.Season;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * The app's sort orders, which the build merged into one class told apart by a code (r_2 in this
 * package is its obfuscated name): 5 and 6, continue-watching entries, the latest update first;
 * 8, EPG programmes by start; 9, seasons by their number.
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
                return Long.compare(((EpgProgram) first).start, ((EpgProgram) second).start);
            case 9:
                return ComparisonsKt.compareValues(StringsKt.toIntOrNull(((Season) first).season), StringsKt.toIntOrNull(((Season) second).season));
            default:
                return Long.compare(((JSONObject) second).optLong("updatedAt"), ((JSONObject) first).optLong("updatedAt"));
        }
    }
}
