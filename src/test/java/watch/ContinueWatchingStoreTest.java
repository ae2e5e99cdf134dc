/*
 * Exercises ContinueWatchingStore through the app context. Each test first writes its own entries
 * with storeEntries, then checks resume positions, the listed row, or how saveEntry and findEntry
 * treat an entry. Every entry has a duration of 6,000,000 ms, so positions read as fractions of
 * it.
 */
package watch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Continue watching: where playback resumes, which titles the row lists, and what a later save keeps. */
@RunWith(RobolectricTestRunner.class)
public class ContinueWatchingStoreTest {
    private static final long DURATION = 6_000_000L;
    private final Context context = RuntimeEnvironment.getApplication();

    /** An entry as the player builds it, all with one update time, so the row keeps the order given (the clock may tick between two entries). */
    private static JSONObject entry(String url, String type, long positionMs) {
        JSONObject entry = ContinueWatchingStore.buildEntry(null, url, url, "Title " + url, type, "", "", type, "", "", positionMs, DURATION);
        try {
            // A JSONException here becomes an AssertionError, so the helper needs no throws
            // clause.
            entry.put("updatedAt", 1L);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return entry;
    }

    private List<String> listedUrls() throws Exception {
        // The URLs come in the order getEntriesJson lists them, so the assertions check order as
        // well as membership.
        JSONArray listed = new JSONArray(ContinueWatchingStore.getEntriesJson(context));
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < listed.length(); i++) urls.add(listed.getJSONObject(i).getString("url"));
        return urls;
    }

    @Test
    public void playbackResumesOnlyBetweenOneAndNinetyFivePercent() {
        ContinueWatchingStore.storeEntries(context, Arrays.asList(
                entry("http://h/early", "movie", 30_000L),
                entry("http://h/middle", "movie", 3_000_000L),
                entry("http://h/end", "movie", 5_800_000L)));

        // 30,000 of 6,000,000 ms is 0.5%, under the lower bound, so playback starts from zero.
        // 3,000,000 is 50% and resumes, while 5,800,000 is about 96.7%, past the upper bound. An
        // unknown URL also gives zero.
        assertEquals(0L, ContinueWatchingStore.getResumePosition(context, "http://h/early"));
        assertEquals(3_000_000L, ContinueWatchingStore.getResumePosition(context, "http://h/middle"));
        assertEquals(0L, ContinueWatchingStore.getResumePosition(context, "http://h/end"));
        assertEquals(0L, ContinueWatchingStore.getResumePosition(context, "http://h/unknown"));
    }

    @Test
    public void theRowDropsMoviesPastNinetyFivePercentButKeepsSeries() throws Exception {
        ContinueWatchingStore.storeEntries(context, Arrays.asList(
                entry("http://h/middle", "movie", 3_000_000L),
                entry("http://h/end", "movie", 5_800_000L),
                entry("http://h/show", "series", 5_900_000L)));

        // The movie at about 96.7% leaves the row, while the series at 5,900,000 ms, about 98.3%,
        // stays.
        assertEquals(Arrays.asList("http://h/middle", "http://h/show"), listedUrls());

        ContinueWatchingStore.removeEntry(context, "http://h/show");
        assertEquals(Arrays.asList("http://h/middle"), listedUrls());
    }

    @Test
    public void savingAgainKeepsTheProgressUntilTheStreamChanges() {
        ContinueWatchingStore.storeEntries(context, Arrays.asList(entry("http://h/a", "movie", 3_000_000L)));

        // With the same key and the same stream URL, the stored progress of 3,000,000 ms is kept.
        ContinueWatchingStore.INSTANCE.saveEntry(context, "http://h/a", "http://h/a", "A", "movie", "", "1", "movie", "", "");
        assertEquals(3_000_000L, ContinueWatchingStore.getResumePosition(context, "http://h/a"));

        // With the same key but a new stream URL, the entry points at the new stream and its
        // progress starts again at zero.
        ContinueWatchingStore.INSTANCE.saveEntry(context, "http://h/a", "http://h/b", "A", "movie", "", "1", "movie", "", "");
        assertEquals(0L, ContinueWatchingStore.findEntry(context, "http://h/a", "", "movie").optLong("positionMs"));
        // Another key finds the title by its TMDB id and type, and only when it has one.
        assertEquals("http://h/b", ContinueWatchingStore.findEntry(context, "http://h/other", "1", "movie").optString("url"));
        assertEquals(null, ContinueWatchingStore.findEntry(context, "http://h/other", "1", "series"));
        assertEquals(null, ContinueWatchingStore.findEntry(context, "http://h/other", "", "movie"));
    }
}
