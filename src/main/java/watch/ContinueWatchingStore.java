/*
 * Keeps a continue-watching list as a JSON array string in the continue_watching shared
 * preferences, under the entries key. Each operation reads the whole list through loadEntries and
 * writes it back whole through storeEntries, which keeps only the first 30 entries. saveEntry
 * merges new details into any existing entry through buildEntry, moves the entry to the front and
 * re-sorts the list. The reading methods look entries up by key, url or tmdbId. getEntriesJson
 * filters and orders the list, and getEntriesByType turns it into ContentItem objects.
 */
package watch;

import android.content.Context;

import androidx.recyclerview.widget.IndexedComparator;

import app.browse.ContentItem;
import app.util.KotlinChecks;
import app.util.SharedUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result.Failure;

public final class ContinueWatchingStore {
    /**
     * The single instance. saveEntry is the only instance method and locks on this object; the
     * static methods take no lock.
     */
    public static final ContinueWatchingStore INSTANCE = new ContinueWatchingStore();

    /**
     * Builds a fresh entry from the arguments. For each string argument that is empty, it falls
     * back to the existing entry's value, and the two type fields fall back to movie when neither
     * source gives a value.
     */
    public static JSONObject buildEntry(JSONObject existing, String key, String url, String title, String type, String poster, String tmdbId, String tmdbType, String streamId, String queue, Long positionMs, Long durationMs) {
        try {
            // A new url drops the stored progress. With an existing entry at url A and positionMs
            // 5000, a call with url B and a null positionMs stores 0.
            boolean urlChanged = existing != null && !KotlinChecks.areEqual(existing.optString("url"), url);
            JSONObject entry = new JSONObject();
            entry.put("key", key);
            entry.put("url", url);
            entry.put("title", title.length() != 0 ? title : existing != null ? existing.optString("title") : "");
            entry.put("type", type.length() != 0 ? type : existing != null ? existing.optString("type", "movie") : "movie");
            entry.put("poster", poster.length() != 0 ? poster : existing != null ? existing.optString("poster") : "");
            entry.put("tmdbId", tmdbId.length() != 0 ? tmdbId : existing != null ? existing.optString("tmdbId") : "");
            entry.put("tmdbType", tmdbType.length() != 0 ? tmdbType : existing != null ? existing.optString("tmdbType", "movie") : "movie");
            entry.put("streamId", streamId.length() != 0 ? streamId : existing != null ? existing.optString("streamId") : "");
            JSONArray queueArray;
            // A non-empty queue must be JSON array text; a parse failure reaches the caller
            // through rethrow.
            if (queue.length() > 0) {
                queueArray = new JSONArray(queue);
            } else {
                queueArray = existing != null ? existing.optJSONArray("queue") : null;
                if (queueArray == null) {
                    queueArray = new JSONArray();
                }
            }
            entry.put("queue", queueArray);
            entry.put("positionMs", positionMs != null ? positionMs.longValue() : (urlChanged || existing == null) ? 0L : existing.optLong("positionMs"));
            entry.put("durationMs", durationMs != null ? durationMs.longValue() : (urlChanged || existing == null) ? 0L : existing.optLong("durationMs"));
            // Stamped on every build, so a merged entry always counts as just updated.
            entry.put("updatedAt", System.currentTimeMillis());
            return entry;
        } catch (Throwable th) {
            // Passes JSONException and any other throwable on unchanged, without wrapping it.
            throw rethrow(th);
        }
    }

    /**
     * An entry with no key is identified by its url; an entry with neither gives an empty string.
     */
    public static String getEntryKey(JSONObject entry) {
        String key = entry.optString("key");
        if (key.length() == 0) {
            key = entry.optString("url");
        }
        KotlinChecks.checkValueNotNull("ifEmpty(...)", key);
        return key;
    }

    /**
     * An exact key match wins. A match on both tmdbId and type counts only when no key matches and
     * tmdbId is non-empty, for example a stored movie that was saved under another key but has the
     * same tmdbId.
     */
    public static JSONObject findEntry(Context context, String key, String tmdbId, String type) {
        KotlinChecks.checkParameterNotNull("ctx", context);
        KotlinChecks.checkParameterNotNull("key", key);
        KotlinChecks.checkParameterNotNull("tmdbId", tmdbId);
        KotlinChecks.checkParameterNotNull("type", type);
        List<JSONObject> loadEntries = loadEntries(context);
        JSONObject found = null;
        for (JSONObject candidate : loadEntries) {
            if (KotlinChecks.areEqual(getEntryKey(candidate), key)) {
                found = candidate;
                break;
            }
        }
        JSONObject result = found;
        if (result == null) {
            if (tmdbId.length() <= 0) {
                return null;
            }
            for (JSONObject entry : loadEntries) {
                if (KotlinChecks.areEqual(entry.optString("tmdbId"), tmdbId) && KotlinChecks.areEqual(entry.optString("type"), type)) {
                    found = entry;
                    break;
                }
            }
            result = found;
            return result;
        }
        return result;
    }

    public static ArrayList loadEntries(Context context) {
        try {
            // A missing preference reads as an empty array.
            String stored = context.getApplicationContext().getSharedPreferences("continue_watching", 0).getString("entries", "[]");
            if (stored == null) {
                stored = "[]";
            }
            Object parsed;
            try {
                parsed = new JSONArray(stored);
            } catch (Throwable e) {
                parsed = SharedUtils.wrapFailure(e);
            }
            JSONArray fallback = new JSONArray();
            // Stored text that is not a JSON array is treated as an empty list instead of failing.
            JSONArray jsonArray = (JSONArray) (parsed instanceof Failure ? fallback : parsed);
            ArrayList entries = new ArrayList(jsonArray.length());
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // An element that is not a JSON object still throws, and the error is rethrown to
                // the caller.
                JSONObject entry = jsonArray.getJSONObject(i);
                KotlinChecks.checkValueNotNull("getJSONObject(...)", entry);
                entries.add(entry);
            }
            return entries;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static long getResumePosition(Context context, String url) {
        KotlinChecks.checkParameterNotNull("ctx", context);
        KotlinChecks.checkParameterNotNull("url", url);
        // Matches on url, not on key, and takes the first entry in stored order.
        Iterator iterator = loadEntries(context).iterator();
        JSONObject found = null;
        while (iterator.hasNext()) {
            JSONObject candidate = (JSONObject) iterator.next();
            if (KotlinChecks.areEqual(candidate.optString("url"), url)) {
                found = candidate;
                break;
            }
        }
        if (found == null) {
            return 0L;
        }
        long durationMs = found.optLong("durationMs");
        long positionMs = found.optLong("positionMs");
        // Without a positive duration no ratio can be formed, so playback starts at 0.
        if (durationMs <= 0L) {
            return 0L;
        }
        // Progress below 1% or above 95% resumes from the start. For example, 30000 of 600000 ms
        // is 5% and returns 30000, while 590000 of 600000 is about 98% and returns 0.
        double watchRatio = (double) positionMs / durationMs;
        if (0.01 <= watchRatio && watchRatio <= 0.95) {
            return positionMs;
        }
        return 0L;
    }

    public static void removeEntry(Context context, String key) {
        KotlinChecks.checkParameterNotNull("ctx", context);
        KotlinChecks.checkParameterNotNull("key", key);
        List<JSONObject> loadEntries = loadEntries(context);
        List remaining = new ArrayList();
        for (JSONObject entry : loadEntries) {
            // An entry is dropped when either its key or its url equals the given key, so a url
            // can be passed instead of a key.
            if (!KotlinChecks.areEqual(getEntryKey(entry), key) && !KotlinChecks.areEqual(entry.optString("url"), key)) {
                remaining.add(entry);
            }
        }
        storeEntries(context, remaining);
    }

    public static void storeEntries(Context context, List list) {
        JSONArray jsonArray = new JSONArray();
        // Only the first 30 entries in list order are kept; any later ones are lost on this write.
        for (JSONObject next : (List<JSONObject>) CollectionsKt.take(list, 30)) {
            jsonArray.put(next);
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        context.getApplicationContext().getSharedPreferences("continue_watching", 0).edit().putString("entries", jsonArray.toString()).apply();
    }

    /**
     * Synchronized so that two saves cannot read the same list and overwrite each other's change.
     * The static writers do not share this lock.
     */
    public final synchronized void saveEntry(Context context, String key, String url, String title, String type, String poster, String tmdbId, String tmdbType, String queue, String streamId) {
        KotlinChecks.checkParameterNotNull("ctx", context);
        KotlinChecks.checkParameterNotNull("key", key);
        KotlinChecks.checkParameterNotNull("url", url);
        KotlinChecks.checkParameterNotNull("title", title);
        KotlinChecks.checkParameterNotNull("poster", poster);
        KotlinChecks.checkParameterNotNull("tmdbId", tmdbId);
        KotlinChecks.checkParameterNotNull("tmdbType", tmdbType);
        KotlinChecks.checkParameterNotNull("queue", queue);
        KotlinChecks.checkParameterNotNull("streamId", streamId);
        // A call with an empty key or url changes nothing.
        if (key.length() != 0 && url.length() != 0) {
            List<JSONObject> loadEntries = loadEntries(context);
            Iterator<JSONObject> it = loadEntries.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                } else if (KotlinChecks.areEqual(getEntryKey(it.next()), key)) {
                    break;
                } else {
                    i++;
                }
            }
            // Positions are passed as null, so the existing progress is kept unless the url
            // changed, and a new entry starts at 0.
            JSONObject entry = buildEntry(i >= 0 ? loadEntries.get(i) : null, key, url, title, type, poster, tmdbId, tmdbType, streamId, queue, null, null);
            if (i >= 0) {
                loadEntries.remove(i);
            }
            // The saved entry goes to the front, then the list is re-sorted with
            // IndexedComparator(6) before the 30-entry cap applies.
            loadEntries.add(0, entry);
            storeEntries(context, CollectionsKt.sortedWith(loadEntries, new IndexedComparator(6)));
        }
    }

    public static String getEntriesJson(Context ctx) {
        KotlinChecks.checkParameterNotNull("ctx", ctx);
        JSONArray recentlyWatchedArray = new JSONArray();
        List<JSONObject> loadEntries = loadEntries(ctx);
        List<JSONObject> validEntries = new ArrayList<>();
        for (JSONObject entry : loadEntries) {
            // Series entries are always listed. Any other entry needs a positive duration and 1%
            // to 95% progress; 120000 of 2400000 ms, for example, is 5% and stays.
            if (KotlinChecks.areEqual(entry.optString("type"), "series")) {
                validEntries.add(entry);
            } else {
                long durationMs = entry.optLong("durationMs");
                long positionMs = entry.optLong("positionMs");
                if (durationMs <= 0) continue;
                // Only partly watched movies are kept.
                double watchRatio = (double) positionMs / durationMs;
                if (watchRatio >= 0.01 && watchRatio <= 0.95) {
                    validEntries.add(entry);
                }
            }
        }
        // The kept entries are re-sorted with IndexedComparator(5) before being written out.
        for (JSONObject entry : (List<JSONObject>) CollectionsKt.sortedWith(validEntries, new IndexedComparator(5))) {
            recentlyWatchedArray.put(entry);
        }
        String jsonString = recentlyWatchedArray.toString();
        KotlinChecks.checkValueNotNull("toString(...)", jsonString);
        return jsonString;
    }

    public static List getEntriesByType(Context ctx, String type) {
        KotlinChecks.checkParameterNotNull("ctx", ctx);
        KotlinChecks.checkParameterNotNull("type", type);
        Object parsed;
        try {
            // Reads through getEntriesJson, so the same progress filter and order apply; a parse
            // failure yields an empty list.
            parsed = new JSONArray(getEntriesJson(ctx));
        } catch (Throwable e) {
            parsed = SharedUtils.wrapFailure(e);
        }
        JSONArray jsonArray = (JSONArray) (parsed instanceof Failure ? null : parsed);
        if (jsonArray == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList list = new ArrayList();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jsonArray.optJSONObject(i);
            // An entry without a type counts as movie here.
            if (optJSONObject != null && KotlinChecks.areEqual(optJSONObject.optString("type", "movie"), type)) {
                String entryKey = optJSONObject.optString("key");
                if (entryKey.length() == 0) {
                    entryKey = optJSONObject.optString("url");
                }
                // A missing streamId falls back to the entry key, which in turn falls back to the
                // url.
                String streamId = optJSONObject.optString("streamId").isEmpty() ? entryKey : optJSONObject.optString("streamId");
                String entryType = optJSONObject.optString("type", "movie");
                KotlinChecks.checkValueNotNull("optString(...)", entryType);
                String title = SharedUtils.optStringOrEmpty(optJSONObject, "title");
                String poster = SharedUtils.optStringOrEmpty(optJSONObject, "poster");
                long updatedAt = optJSONObject.optLong("updatedAt");
                String tmdbId = optJSONObject.optString("tmdbId");
                KotlinChecks.checkValueNotNull("optString(...)", tmdbId);
                String secondPoster = SharedUtils.optStringOrEmpty(optJSONObject, "poster");
                String url = optJSONObject.optString("url");
                KotlinChecks.checkValueNotNull("optString(...)", url);
                long positionMs = optJSONObject.optLong("positionMs");
                long durationMs = optJSONObject.optLong("durationMs");
                list.add(new ContentItem(
                        entryKey,
                        streamId,
                        "",
                        entryType,
                        title,
                        poster,
                        "",
                        "",
                        updatedAt,
                        tmdbId,
                        secondPoster,
                        null,
                        url,
                        positionMs,
                        durationMs,
                        251904));
            }
        }
        return list;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
