/*
 * Keeps a user's favourites list in shared preferences and adds or removes entries in it. Every
 * read goes through getFavorites, which parses the whole stored array again. toggle reads, edits
 * and rewrites the full array. Entries are matched only by their type:id key, and loadFavorites
 * turns the same entries into ContentItems for display.
 */
package app.util;

import android.content.Context;

import app.browse.ContentItem;
import app.startup.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result.Failure;

/**
 * Keeps "Mi Lista" (movies, series and live channels) as a JSON array string in the
 * "kouddy_my_list" shared preferences under "items", newest first. Each entry is the item JSON
 * given to toggle, stored as is, so live entries keep fields such as num and epgChannelId.
 */
public final class MyListStore {

    /**
     * An entry is identified by its type and id only, so {type:"live", id} alone finds a stored
     * channel.
     */
    public static String keyFor(JSONObject item) {
        KotlinChecks.checkParameterNotNull("item", item);
        // For example, {"type":"movie","id":"42"} gives "movie:42". optString turns a missing
        // field into an empty string rather than throwing.
        return item.optString("type") + ":" + item.optString("id");
    }

    /**
     * The stored entries, newest first. Unparseable stored JSON gives an empty list.
     */
    public static ArrayList<JSONObject> getFavorites(Context context) {
        KotlinChecks.checkParameterNotNull("ctx", context);
        // Uses the application context, so the same preference file is read from any screen. Mode
        // 0 is Context.MODE_PRIVATE, and "[]" covers a first run.
        String stored = context.getApplicationContext().getSharedPreferences("kouddy_my_list", 0).getString("items", "[]");
        if (stored == null) {
            stored = "[]";
        }
        Object parsed;
        try {
            parsed = new JSONArray(stored);
        } catch (Throwable e) {
            parsed = SharedUtils.wrapFailure(e);
        }
        // Any parse failure is caught as a Throwable, wrapped, and ends as an empty array. So
        // stored data that can't be parsed reads as an empty list and is overwritten by the next
        // toggle.
        JSONArray jsonArray = (JSONArray) (parsed instanceof Failure ? new JSONArray() : parsed);
        ArrayList<JSONObject> entries = new ArrayList<>(jsonArray.length());
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            // optJSONObject gives null for array elements that are not objects, so strings or
            // numbers in the array are dropped instead of failing the read.
            JSONObject entry = jsonArray.optJSONObject(i);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * The stored entries as ContentItems for the home rows, newest first, read the same way as an
     * "item_json" extra (CommonUtilsKt.parseVodItem).
     */
    public static List<ContentItem> loadFavorites(Context context) {
        List<ContentItem> items = new ArrayList<>();
        for (JSONObject entry : getFavorites(context)) {
            ContentItem item = CommonUtilsKt.parseVodItem(entry.toString());
            // Entries for which parseVodItem gives null are left out, so this list can be shorter
            // than getFavorites.
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    public static boolean contains(Context context, String key) {
        KotlinChecks.checkParameterNotNull("ctx", context);
        KotlinChecks.checkParameterNotNull("key", key);
        for (JSONObject entry : getFavorites(context)) {
            if (KotlinChecks.areEqual(keyFor(entry), key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the item when an entry with its key is stored, otherwise adds it at the front.
     * Returns true when the item is in the list afterwards.
     */
    public static boolean toggle(Context context, String itemJson) {
        KotlinChecks.checkParameterNotNull("ctx", context);
        KotlinChecks.checkParameterNotNull("itemJson", itemJson);
        try {
            JSONObject item = new JSONObject(itemJson);
            String key = keyFor(item);
            ArrayList<JSONObject> entries = getFavorites(context);
            boolean removed = false;
            // Walks backwards so that removing index i doesn't shift an entry still to be checked.
            // Every entry with the key is removed, so duplicates go together.
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (KotlinChecks.areEqual(keyFor(entries.get(i)), key)) {
                    entries.remove(i);
                    removed = true;
                }
            }
            if (!removed) {
                entries.add(0, item);
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a getFavorites call that follows already sees the change.
            context.getApplicationContext().getSharedPreferences("kouddy_my_list", 0).edit().putString("items", new JSONArray(entries).toString()).apply();
            return !removed;
        } catch (Throwable th) {
            // A malformed itemJson makes new JSONObject throw a JSONException before anything is
            // written. That exception reaches the caller unchecked through rethrow.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original throwable whether it is checked or
        // not. The RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
