/*
 * Two-level cache for live TV data: volatile in-memory fields sit in front of JSON strings in the
 * "kouddy_live_tv_cache" SharedPreferences, each stored with a save timestamp. Data counts as
 * fresh for 21600000 ms (6 hours). The save methods write memory first and then preferences with
 * the same timestamp. getChannels and loadCategories read memory first, then refill it from
 * preferences, keeping the stored timestamp so an entry's age carries over. clearCache empties
 * both levels.
 */
package app.browse;

import android.content.Context;
import android.content.SharedPreferences;

import app.startup.CommonUtilsKt;
import app.util.KotlinChecks;
import app.util.SharedUtils;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveTvCache
{
    /**
     * Maps a category id to its CachedChannels entry; safe for concurrent access.
     */
    public static final ConcurrentHashMap channelCache;
    /**
     * An empty list means "not loaded", which is the only case in which loadCategories reads from
     * preferences.
     */
    public static volatile List<Category> categories;
    /**
     * Save time of the categories in ms; 0 after a clear.
     */
    public static volatile long categoriesTs;
    
    static {
        LiveTvCache.categories = CollectionsKt.emptyList();
        channelCache = new ConcurrentHashMap();
    }
    
    public static boolean hasFreshCategories(final Context context) {
        KotlinChecks.checkNotNullParameter("ctx", context);
        loadCategories(context);
        // Loads the persisted list first, so categories saved in an earlier run can count; for
        // example, saved 5 hours ago gives fresh, and saved 7 hours ago gives not fresh.
        return !categories.isEmpty() && System.currentTimeMillis() - LiveTvCache.categoriesTs < 21600000L;
    }
    
    public static List getChannels(final Context context, final String categoryId, final boolean allowStale) {
        KotlinChecks.checkNotNullParameter("ctx", context);
        KotlinChecks.checkNotNullParameter("categoryId", categoryId);
        final CachedChannels cachedChannels = (CachedChannels)LiveTvCache.channelCache.get(categoryId);
        // A memory entry is returned when stale entries are allowed or it is under 6 hours old; a
        // stale entry without allowStale falls through to preferences instead of returning null.
        if (cachedChannels != null && (allowStale || System.currentTimeMillis() - cachedChannels.timestamp < 21600000L)) {
            return cachedChannels.channels;
        }
        long savedTs;
        String json;
        final SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("kouddy_live_tv_cache", 0);
        // Runs at most once: a timestamp of 0 means never saved and returns null; allowStale
        // accepts any age; otherwise the entry must be under 6 hours old.
        while (true) {
            final long ts = sharedPreferences.getLong("channels_ts_" + categoryId, 0L);
            if (ts == 0L) {
                return null;
            }
            savedTs = ts;
            if (allowStale) {
                break;
            }
            savedTs = ts;
            if (System.currentTimeMillis() - ts < 21600000L) {
                break;
            }
            return null;
        }
        json = sharedPreferences.getString("channels_" + categoryId, (String)null);
        // A timestamp without its JSON still counts as a miss.
        if (json == null) {
            return null;
        }
        Object parsed = null;
        // Any parse error is caught and turned into null, so corrupt stored data reads as a cache
        // miss instead of throwing.
        parse: {
            try {
                parsed = parseChannels(json);
            }
            catch (Throwable t) {
                parsed = SharedUtils.wrapFailure(t);
            }
            if (parsed instanceof Result.Failure) {
                parsed = null;
                break parse;
            }
            break parse;
        }
        final List list = (List)parsed;
        if (list == null) {
            return null;
        }
        // Caches the entry under the stored timestamp, not the current time, so a later freshness
        // check still sees its real age.
        LiveTvCache.channelCache.put(categoryId, new CachedChannels(list, savedTs));
        return list;
    }
    
    public static void clearCache(final Context context) {
        KotlinChecks.checkNotNullParameter("ctx", context);
        LiveTvCache.categories = CollectionsKt.emptyList();
        LiveTvCache.categoriesTs = 0L;
        LiveTvCache.channelCache.clear();
        // Clears every key in this preferences file, including full_lineup_ts, so
        // isFullLineupFresh then returns false.
        context.getApplicationContext().getSharedPreferences("kouddy_live_tv_cache", 0).edit().clear().apply();
    }
    
    public static boolean isFullLineupFresh(final Context context) {
        KotlinChecks.checkNotNullParameter("ctx", context);
        final long lineupTs = context.getApplicationContext().getSharedPreferences("kouddy_live_tv_cache", 0).getLong("full_lineup_ts", 0L);
        // A missing value reads as 0 and counts as not fresh.
        return lineupTs != 0L && System.currentTimeMillis() - lineupTs < 21600000L;
    }
    
    public static void loadCategories(final Context context) {
        // An in-memory list always wins, so preferences are read only after startup or after
        // clearCache.
        if (!LiveTvCache.categories.isEmpty()) {
            return;
        }
        final SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("kouddy_live_tv_cache", 0);
        final long savedTs = sharedPreferences.getLong("categories_ts", 0L);
        if (savedTs == 0L) {
            return;
        }
        final String json = sharedPreferences.getString("categories_json", (String)null);
        if (json == null) {
            return;
        }
        Object parsed = null;
        parse: {
            Object list;
            try {
                // A malformed array, or an element that is not an object, discards the whole list;
                // a missing id or name becomes an empty string.
                final JSONArray jsonArray = new JSONArray(json);
                final IntRange range = CommonUtilsKt.until(0, jsonArray.length());
                list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                final IntIterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(iterator.nextInt());
                    final String id = jsonObject.optString("id");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", (Object)id);
                    final String optString = jsonObject.optString("name");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", (Object)optString);
                    ((ArrayList)list).add(new Category(id, optString));
                }
            }
            catch (Throwable t) {
                list = SharedUtils.wrapFailure(t);
            }
            if (list instanceof Result.Failure) {
                parsed = null;
                break parse;
            }
            parsed = list;
            break parse;
        }
        final List list2 = (List)parsed;
        if (list2 == null) {
            return;
        }
        // The list and its timestamp are set only after a complete, successful parse.
        LiveTvCache.categories = list2;
        LiveTvCache.categoriesTs = savedTs;
    }
    
    /**
     * Throws JSONException on malformed input; a missing text field becomes "" and a missing num
     * becomes 0.
     */
    public static ArrayList<Channel> parseChannels(final String json) throws JSONException {
        final JSONArray jsonArray = new JSONArray(json);
        final IntRange range = CommonUtilsKt.until(0, jsonArray.length());
        final ArrayList<Channel> list = new ArrayList<Channel>(CollectionsKt.collectionSizeOrDefault(range, 10));
        final IntIterator iterator = range.iterator();
        while (iterator.hasNext()) {
            final JSONObject jsonObject = jsonArray.getJSONObject(iterator.nextInt());
            final String optString = jsonObject.optString("id");
            KotlinChecks.checkNotNullExpressionValue("optString(...)", optString);
            final String name = jsonObject.optString("name");
            KotlinChecks.checkNotNullExpressionValue("optString(...)", name);
            final String optString2 = jsonObject.optString("logoUrl");
            KotlinChecks.checkNotNullExpressionValue("optString(...)", optString2);
            final String categoryId = jsonObject.optString("categoryId");
            KotlinChecks.checkNotNullExpressionValue("optString(...)", categoryId);
            final int optInt = jsonObject.optInt("num", 0);
            final String optString3 = jsonObject.optString("epgChannelId");
            KotlinChecks.checkNotNullExpressionValue("optString(...)", optString3);
            final String url = jsonObject.optString("url");
            KotlinChecks.checkNotNullExpressionValue("optString(...)", url);
            list.add(new Channel(optString, name, optString2, categoryId, optInt, optString3, url));
        }
        return (ArrayList)list;
    }
    
    public static void saveCategories(final Context context, final List cats) {
        try {
            KotlinChecks.checkNotNullParameter("ctx", context);
            KotlinChecks.checkNotNullParameter("cats", cats);
            LiveTvCache.categories = cats;
            // This one timestamp is written to memory and to preferences, so both levels report
            // the same age.
            LiveTvCache.categoriesTs = System.currentTimeMillis();
            final JSONArray jsonArray = new JSONArray();
            for (final Category category : (List<Category>)cats) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", category.id);
                jsonObject.put("name", category.name);
                jsonArray.put(jsonObject);
            }
            // apply queues the write without waiting, so a read right after this call is served
            // from memory.
            context.getApplicationContext().getSharedPreferences("kouddy_live_tv_cache", 0).edit()
                    .putString("categories_json", jsonArray.toString()).putLong("categories_ts", LiveTvCache.categoriesTs).apply();
        }
        catch (Throwable undeclared) {
            // Rethrows any failure, including JSONException from building the JSON, without
            // declaring it.
            throw sneakyThrow(undeclared);
        }
    }
    
    public static void saveChannels(final Context context, final String categoryId, final List channels) {
        try {
            KotlinChecks.checkNotNullParameter("ctx", context);
            KotlinChecks.checkNotNullParameter("categoryId", categoryId);
            KotlinChecks.checkNotNullParameter("channels", channels);
            final long now = System.currentTimeMillis();
            // Memory is updated before serialization, so a failure while building the JSON leaves
            // the new list in memory but unsaved.
            LiveTvCache.channelCache.put(categoryId, new CachedChannels(channels, now));
            final JSONArray jsonArray = new JSONArray();
            for (final Channel channel : (List<Channel>)channels) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", channel.id);
                jsonObject.put("name", channel.name);
                jsonObject.put("logoUrl", channel.logoUrl);
                jsonObject.put("categoryId", channel.categoryId);
                jsonObject.put("num", channel.num);
                jsonObject.put("epgChannelId", channel.epgChannelId);
                jsonObject.put("url", channel.url);
                jsonArray.put(jsonObject);
            }
            // Each category has its own key pair, "channels_" and "channels_ts_" plus the id,
            // written in one edit.
            context.getApplicationContext().getSharedPreferences("kouddy_live_tv_cache", 0).edit()
                    .putString("channels_" + categoryId, jsonArray.toString())
                    .putLong("channels_ts_" + categoryId, now).apply();
        }
        catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
    
    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
