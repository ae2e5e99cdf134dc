/*
 * Talks to a player_api.php server over HTTP and turns its JSON into app models. Each API call
 * goes through buildApiUrl, which adds the stored username and password to the query, and then
 * through fetchArray or fetchObject, which run the request synchronously on the shared OkHttp
 * client and return null on an HTTP, empty-body, parse or network failure. The list getters map
 * that null to an empty list. Playback URLs are built separately as server/kind/user/pass/id.ext
 * paths. Credentials live in application SharedPreferences, and saveCredentials normalizes them
 * and wipes per-account data through clearSavedData when they change.
 */
package app.browse;

import app.util.KotlinChecks;
import app.util.SharedUtils;
import app.startup.CommonUtilsKt;
import app.text.regex.Regex;

import androidx.recyclerview.widget.IndexedComparator;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class XtreamApi {
    /**
     * Shared by fetchArray and fetchObject and configured once in the static initializer below.
     */
    public static final OkHttpClient httpClient;
    public static final Regex liveUrlPattern;

    static {
        // Timeouts are 15 s to connect, 20 s to read and 25 s to write, and
        // retryOnConnectionFailure lets OkHttp retry a request after certain connection failures.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.readTimeout(20L, unit);
        builder.writeTimeout(25L, unit);
        builder.retryOnConnectionFailure(true);
        httpClient = builder.build();
        liveUrlPattern = new Regex("^(.*/live/.+/\\d+)\\.[A-Za-z0-9]+$");
    }

    public static String buildApiUrl(Credentials creds, Map params) {
        Uri.Builder builder = Uri.parse(creds.server + "/player_api.php").buildUpon().appendQueryParameter("username", creds.username).appendQueryParameter("password", creds.password);
        for (Map.Entry entry : ((Set<Map.Entry>) params.entrySet())) {
            builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        String url = builder.build().toString();
        KotlinChecks.checkNotNullExpressionValue("toString(...)", url);
        return url;
    }

    /**
     * Turns a get_series_info response into seasons, where "episodes" maps each season key to an
     * array of episode objects. Non-array values, non-object entries and seasons left with no
     * episodes are skipped, and a missing "episodes" object gives an empty list.
     */
    public static List parseSeriesEpisodes(Credentials creds, JSONObject seriesInfo) {
        KotlinChecks.checkNotNullParameter("creds", creds);
        KotlinChecks.checkNotNullParameter("seriesInfo", seriesInfo);
        JSONObject episodesObject = seriesInfo.optJSONObject("episodes");
        if (episodesObject == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList seasons = new ArrayList<>();
        Iterator<String> keys = episodesObject.keys();
        while (keys.hasNext()) {
            String seasonKey = keys.next();
            JSONArray array = episodesObject.optJSONArray(seasonKey);
            if (array == null) {
                continue;
            }
            IntRange range = CommonUtilsKt.until(0, array.length());
            ArrayList episodes = new ArrayList<>();
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject episodeObject = array.optJSONObject(it.nextInt());
                Episode episode;
                // A null here means the array element was not an object, and no episode is added
                // for it.
                if (episodeObject == null) {
                    episode = null;
                } else {
                    JSONObject info = episodeObject.optJSONObject("info");
                    // episode_num is read twice: as text for the fallback title and as an int for
                    // the episode number, which is 0 when absent or not numeric. For example, "3"
                    // gives title "Episodio 3" and num 3.
                    String episodeNum = episodeObject.optString("episode_num");
                    String episodeId = episodeObject.optString("id");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", episodeId);
                    int num = episodeObject.optInt("episode_num", 0);
                    String title = SharedUtils.optStringOrEmpty(episodeObject, "title");
                    int titleLength = title.length();
                    String airDate = "";
                    // Title fallbacks go from the episode title to info.name to "Episodio " plus
                    // episode_num, trimmed so that an empty episode_num leaves just "Episodio".
                    if (titleLength == 0) {
                        if (info != null) {
                            title = SharedUtils.optStringOrEmpty(info, "name");
                        } else {
                            title = null;
                        }
                        if (title == null) title = "";
                        if (title.length() == 0) {
                            title = StringsKt.trim("Episodio " + episodeNum).toString();
                        }
                    }
                    // Plot prefers info.plot and falls back to info.description; without info it
                    // stays empty.
                    String plot;
                    if (info != null) {
                        plot = SharedUtils.optStringOrEmpty(info, "plot");
                    } else {
                        plot = null;
                    }
                    if (plot == null) plot = "";
                    if (plot.length() == 0) {
                        if (info != null) {
                            plot = SharedUtils.optStringOrEmpty(info, "description");
                        } else {
                            plot = null;
                        }
                        if (plot == null) plot = "";
                    }
                    // Thumbnail prefers info.movie_image, then info.cover_big, and is passed
                    // through normalizeImageUrl even when it is empty.
                    String thumb;
                    if (info != null) {
                        thumb = SharedUtils.optStringOrEmpty(info, "movie_image");
                    } else {
                        thumb = null;
                    }
                    if (thumb == null) thumb = "";
                    if (thumb.length() == 0) {
                        if (info != null) {
                            thumb = SharedUtils.optStringOrEmpty(info, "cover_big");
                        } else {
                            thumb = null;
                        }
                        if (thumb == null) thumb = "";
                    }
                    String thumbUrl = ImageUrlsKt.normalizeImageUrl(thumb);
                    String duration;
                    if (info != null) {
                        duration = SharedUtils.optStringOrEmpty(info, "duration");
                    } else {
                        duration = null;
                    }
                    String durationText = duration == null ? "" : duration;
                    // Air date prefers info.releasedate, then info.air_date, and stays empty when
                    // neither has a value.
                    String releaseDate;
                    if (info != null) {
                        releaseDate = SharedUtils.optStringOrEmpty(info, "releasedate");
                    } else {
                        releaseDate = null;
                    }
                    if (releaseDate == null) releaseDate = "";
                    if (releaseDate.length() == 0) {
                        String airDateValue;
                        if (info != null) {
                            airDateValue = SharedUtils.optStringOrEmpty(info, "air_date");
                        } else {
                            airDateValue = null;
                        }
                        if (airDateValue != null) {
                            airDate = airDateValue;
                        }
                    } else {
                        airDate = releaseDate;
                    }
                    String idText = episodeObject.optString("id");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", idText);
                    String extension = episodeObject.optString("container_extension");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", extension);
                    String encUser = Uri.encode(creds.username);
                    String encPass = Uri.encode(creds.password);
                    // The playback URL is server/series/user/pass/id.ext, with the credentials
                    // percent-encoded as path segments; an empty or non-alphanumeric
                    // container_extension becomes mp4.
                    String url = creds.server + "/series/" + encUser + "/" + encPass + "/" + idText + "." + sanitizeExtension(extension, "mp4");
                    episode = new Episode(episodeId, num, title, plot, thumbUrl, durationText, airDate, url);
                }
                if (episode != null) {
                    episodes.add(episode);
                }
            }
            // A season whose array held no usable episodes is dropped rather than returned empty.
            if (!episodes.isEmpty()) {
                KotlinChecks.checkNotNull(seasonKey);
                seasons.add(new Season(seasonKey, episodes));
            }
        }
        // Seasons are ordered by IndexedComparator(9), not by the key order of the episodes
        // object.
        return CollectionsKt.sortedWith(seasons, new IndexedComparator(9));
    }

    /**
     * Builds server/movie/user/pass/streamId.ext for VOD playback with the same mp4 fallback as
     * episodes. extension must be non-null because sanitizeExtension reads its length.
     */
    public static String buildMovieStreamUrl(Credentials creds, String streamId, String extension) {
        KotlinChecks.checkNotNullParameter("creds", creds);
        KotlinChecks.checkNotNullParameter("streamId", streamId);
        String encUser = Uri.encode(creds.username);
        String encPass = Uri.encode(creds.password);
        return creds.server + "/movie/" + encUser + "/" + encPass + "/" + streamId + "." + sanitizeExtension(extension, "mp4");
    }

    /**
     * Runs the request synchronously on the calling thread and returns the body as a JSONArray. It
     * returns null when the status is not successful, when the body is missing or blank after
     * trimming, or when it is not a valid array. Network exceptions are caught, logged with the
     * elapsed time and also give null, so callers cannot tell a failure from no data. The action
     * parameter, or "?" when absent, labels the log lines.
     */
    public static JSONArray fetchArray(Credentials creds, Map params) {
        String action = (String) params.get("action");
        if (action == null) {
            action = "?";
        }
        long startTime = System.currentTimeMillis();
        Log.d("XtreamHttp", "→ " + action + " start");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(buildApiUrl(creds, params));
        Request request = requestBuilder.build();
        JSONArray result = null;
        Exception failure;
        try {
            Response response = httpClient.newCall(request).execute();
            JSONArray parsed;
            try {
                long elapsed = System.currentTimeMillis() - startTime;
                // An unsuccessful response logs its code and returns null. No body is read.
                if (!response.isSuccessful()) {
                    Log.d("XtreamHttp", "← " + action + " HTTP " + response.code() + " in " + elapsed + "ms");
                    parsed = null;
                } else {
                    // The body is read fully into memory and trimmed, and a null body is treated
                    // like an empty one.
                    ResponseBody body = response.body();
                    String raw;
                    String bodyText;
                    if (body != null && (raw = body.string()) != null) {
                        bodyText = StringsKt.trim(raw).toString();
                    } else {
                        bodyText = null;
                    }
                    if (bodyText == null) bodyText = "";
                    Log.d("XtreamHttp", "← " + action + " ok in " + elapsed + "ms, " + bodyText.length() + " bytes");
                    if (bodyText.length() == 0) {
                        parsed = null;
                    } else {
                        Object value;
                        // A parse exception is wrapped instead of thrown, and the Result.Failure
                        // check below turns it into null.
                        try {
                            value = new JSONArray(bodyText);
                        } catch (Throwable e) {
                            value = SharedUtils.wrapFailure(e);
                        }
                        parsed = (JSONArray) (value instanceof Result.Failure ? null : value);
                    }
                }
            } catch (Throwable e) {
                // Close the response with the failure attached, then rethrow it
                try {
                    throw e;
                } catch (Throwable closeError) {
                    CommonUtilsKt.closeFinally(response, e);
                    throw closeError;
                }
            }
            // On the normal path the response is closed before returning, which releases the
            // connection.
            CommonUtilsKt.closeFinally(response, null);
            return parsed;
        } catch (Exception e3) {
            failure = e3;
        }
        // Reached only after a caught Exception, and result is still null here.
        Log.d("XtreamHttp", "✗ " + action + " failed after " + (System.currentTimeMillis() - startTime) + "ms: " + failure);
        return result;
    }

    /**
     * Same flow as fetchArray, but the body is parsed as a JSONObject; a body holding an array, or
     * anything else that is not an object, gives null.
     */
    public static JSONObject fetchObject(Credentials creds, Map params) {
        String action = (String) params.get("action");
        if (action == null) {
            action = "?";
        }
        long startTime = System.currentTimeMillis();
        Log.d("XtreamHttp", "→ " + action + " start");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(buildApiUrl(creds, params));
        Request request = requestBuilder.build();
        JSONObject result = null;
        Exception failure;
        try {
            Response response = httpClient.newCall(request).execute();
            JSONObject parsed;
            try {
                long elapsed = System.currentTimeMillis() - startTime;
                if (!response.isSuccessful()) {
                    Log.d("XtreamHttp", "← " + action + " HTTP " + response.code() + " in " + elapsed + "ms");
                    parsed = null;
                } else {
                    ResponseBody body = response.body();
                    String raw;
                    String bodyText;
                    if (body != null && (raw = body.string()) != null) {
                        bodyText = StringsKt.trim(raw).toString();
                    } else {
                        bodyText = null;
                    }
                    if (bodyText == null) bodyText = "";
                    Log.d("XtreamHttp", "← " + action + " ok in " + elapsed + "ms, " + bodyText.length() + " bytes");
                    if (bodyText.length() == 0) {
                        parsed = null;
                    } else {
                        Object value;
                        try {
                            value = new JSONObject(bodyText);
                        } catch (Throwable e) {
                            value = SharedUtils.wrapFailure(e);
                        }
                        parsed = (JSONObject) (value instanceof Result.Failure ? null : value);
                    }
                }
            } catch (Throwable e) {
                // Close the response with the failure attached, then rethrow it
                try {
                    throw e;
                } catch (Throwable closeError) {
                    CommonUtilsKt.closeFinally(response, e);
                    throw closeError;
                }
            }
            CommonUtilsKt.closeFinally(response, null);
            return parsed;
        } catch (Exception e3) {
            failure = e3;
        }
        Log.d("XtreamHttp", "✗ " + action + " failed after " + (System.currentTimeMillis() - startTime) + "ms: " + failure);
        return result;
    }

    /**
     * Returns extension only when it is non-empty and made solely of ASCII letters and digits,
     * otherwise fallback. For example, "mkv" stays, while "" or "m3u8?token" give the fallback.
     */
    public static String sanitizeExtension(String extension, String fallback) {
        if (extension.length() > 0) {
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
            KotlinChecks.checkNotNullExpressionValue("compile(...)", pattern);
            if (pattern.matcher(extension).matches()) {
                return extension;
            }
        }
        extension = fallback;
        return extension;
    }

    /**
     * Reads server, username and password from application-level preferences, so any Context gives
     * the same result. It returns null unless all three are non-empty.
     */
    public static Credentials loadCredentials(Context ctx) {
        KotlinChecks.checkNotNullParameter("ctx", ctx);
        SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences("kouddy_xtream_creds", 0);
        String serverStored = prefs.getString("server", "");
        if (serverStored == null) serverStored = "";
        String usernameStored = prefs.getString("username", "");
        if (usernameStored == null) usernameStored = "";
        String passwordStored = prefs.getString("password", "");
        if (passwordStored == null) passwordStored = "";
        if (serverStored.length() == 0 || usernameStored.length() == 0 || passwordStored.length() == 0) {
            return null;
        }
        return new Credentials(serverStored, usernameStored, passwordStored);
    }

    /**
     * Fetches live categories, and a failed fetch gives an empty list. A missing category_name
     * becomes "Sin nombre". getJSONObject throws when an element is not an object, and that
     * exception propagates through sneakyThrow, failing the whole call rather than skipping the
     * element.
     */
    public static List<Category> getLiveCategories(Credentials creds) {
        try {
            KotlinChecks.checkNotNullParameter("creds", creds);
            JSONArray arr = fetchArray(creds, CommonUtilsKt.toMap(new Pair(
                    "action", "get_live_categories")));
            if (arr == null) {
                return CollectionsKt.emptyList();
            }
            IntRange range = CommonUtilsKt.until(0, arr.length());
            ArrayList dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject o = arr.getJSONObject(it.nextInt());
                String optString = o.optString("category_id");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", optString);
                String stringOrDefault = o.optString("category_name");
                if (stringOrDefault.length() == 0) stringOrDefault = "Sin nombre";
                dest.add(new Category(optString, stringOrDefault));
            }
            return dest;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * A null, empty or "ALL" categoryId sends no category_id, so the server is asked for every
     * live stream.
     */
    public static List<Channel> getLiveStreams(Credentials creds, String categoryId) {
        try {
            KotlinChecks.checkNotNullParameter("creds", creds);
            Map params = MapsKt.mutableMapOf(new Pair("action", "get_live_streams"));
            if (categoryId != null && categoryId.length() != 0 && !KotlinChecks.areEqual(categoryId, "ALL")) {
                params.put("category_id", categoryId);
            }
            JSONArray json = fetchArray(creds, params);
            if (json == null) {
                return CollectionsKt.emptyList();
            }
            IntRange range = CommonUtilsKt.until(0, json.length());
            ArrayList dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject o = json.getJSONObject(it.nextInt());
                String streamId = o.optString("stream_id");
                KotlinChecks.checkNotNull(streamId);
                String name = SharedUtils.optStringOrEmpty(o, "name");
                // An empty name falls back to the title field.
                if (name.length() == 0) {
                    name = SharedUtils.optStringOrEmpty(o, "title");
                }
                String logo = SharedUtils.optStringOrEmpty(o, "stream_icon");
                String normalizedLogo = ImageUrlsKt.normalizeImageUrl(logo);
                String catId = o.optString("category_id");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", catId);
                int num = o.optInt("num", 0);
                String epgId = o.optString("epg_channel_id");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", epgId);
                String extension = o.optString("container_extension");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", extension);
                String encUser = Uri.encode(creds.username);
                String encPass = Uri.encode(creds.password);
                // Live URLs use the /live/ path and fall back to the ts extension instead of mp4.
                String url = creds.server + "/live/" + encUser + "/" + encPass + "/" + streamId + "." + sanitizeExtension(extension, "ts");
                dest.add(new Channel(streamId, name, normalizedLogo, catId, num, epgId, url));
            }
            return dest;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Lists series using the same ALL/empty category rule as getLiveStreams. Each entry becomes a
     * ContentItem of type "series" whose three id slots all carry series_id.
     */
    public static List getSeries(Credentials creds, String categoryId) {
        try {
            KotlinChecks.checkNotNullParameter("creds", creds);
            Map params = MapsKt.mutableMapOf(new Pair("action", "get_series"));
            if (categoryId != null && categoryId.length() != 0 && !KotlinChecks.areEqual(categoryId, "ALL")) {
                params.put("category_id", categoryId);
            }
            JSONArray json = fetchArray(creds, params);
            if (json == null) {
                return CollectionsKt.emptyList();
            }
            IntRange range = CommonUtilsKt.until(0, json.length());
            ArrayList dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject o = json.getJSONObject(it.nextInt());
                KotlinChecks.checkNotNullExpressionValue("getJSONObject(...)", o);
                String seriesId = o.optString("series_id");
                KotlinChecks.checkNotNull(seriesId);
                String name = SharedUtils.optStringOrEmpty(o, "name");
                if (name.length() == 0) {
                    name = SharedUtils.optStringOrEmpty(o, "title");
                }
                String cover = SharedUtils.optStringOrEmpty(o, "cover");
                String normalizedCover = ImageUrlsKt.normalizeImageUrl(cover);
                String categoryId2 = o.optString("category_id");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", categoryId2);
                String rating = SharedUtils.optStringOrEmpty(o, "rating");
                String lastModified = o.optString("last_modified");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", lastModified);
                Long lastModifiedLong = StringsKt.toLongOrNull(lastModified);
                // A last_modified value that toLongOrNull cannot convert gives 0.
                long dateTimestamp = lastModifiedLong != null ? lastModifiedLong.longValue() : 0L;
                dest.add(new ContentItem(seriesId, seriesId, seriesId, "series", name, normalizedCover, categoryId2, rating, dateTimestamp, null, null, null, null, 0L, 0L, 1048064));
            }
            return dest;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Same mapping as getLiveCategories with the get_series_categories action; CategoriesLoader
     * calls it for type "series".
     */
    public static List getSeriesCategories(Credentials creds) {
        try {
            KotlinChecks.checkNotNullParameter("creds", creds);
            JSONArray arr = fetchArray(creds, CommonUtilsKt.toMap(new Pair(
                    "action", "get_series_categories")));
            if (arr == null) {
                return CollectionsKt.emptyList();
            }
            IntRange range = CommonUtilsKt.until(0, arr.length());
            ArrayList dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject o = arr.getJSONObject(it.nextInt());
                String optString = o.optString("category_id");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", optString);
                String stringOrDefault = o.optString("category_name");
                if (stringOrDefault.length() == 0) stringOrDefault = "Sin nombre";
                dest.add(new Category(optString, stringOrDefault));
            }
            return dest;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Returns the raw get_series_info object, or null on any fetch failure. Callers must check for
     * null before parseSeriesEpisodes, which rejects a null seriesInfo.
     */
    public static JSONObject getSeriesInfo(Credentials creds, String seriesId) {
        KotlinChecks.checkNotNullParameter("creds", creds);
        KotlinChecks.checkNotNullParameter("seriesId", seriesId);
        Map params = MapsKt.mapOf(new Pair("action", "get_series_info"), new Pair("series_id", seriesId));
        return fetchObject(creds, params);
    }

    /**
     * Same mapping as the other category getters with get_vod_categories; CategoriesLoader calls
     * it for every type other than "series".
     */
    public static List getVodCategories(Credentials creds) {
        try {
            KotlinChecks.checkNotNullParameter("creds", creds);
            JSONArray arr = fetchArray(creds, CommonUtilsKt.toMap(new Pair(
                    "action", "get_vod_categories")));
            if (arr == null) {
                return CollectionsKt.emptyList();
            }
            IntRange range = CommonUtilsKt.until(0, arr.length());
            ArrayList dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject o = arr.getJSONObject(it.nextInt());
                String optString = o.optString("category_id");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", optString);
                String stringOrDefault = o.optString("category_name");
                if (stringOrDefault.length() == 0) stringOrDefault = "Sin nombre";
                dest.add(new Category(optString, stringOrDefault));
            }
            return dest;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * The server parameter is vod_id even though the argument is named streamId. Returns null on
     * any fetch failure.
     */
    public static JSONObject getVodInfo(Credentials creds, String streamId) {
        KotlinChecks.checkNotNullParameter("creds", creds);
        KotlinChecks.checkNotNullParameter("streamId", streamId);
        Map params = MapsKt.mapOf(new Pair("action", "get_vod_info"), new Pair("vod_id", streamId));
        return fetchObject(creds, params);
    }

    /**
     * Lists movies using the same category rule as the other stream getters. The icon falls back
     * from stream_icon to cover, the third ContentItem id is empty, and the type is "movie".
     */
    public static List getVodStreams(Credentials creds, String categoryId) {
        try {
            KotlinChecks.checkNotNullParameter("creds", creds);
            Map params = MapsKt.mutableMapOf(new Pair("action", "get_vod_streams"));
            if (categoryId != null && categoryId.length() != 0 && !KotlinChecks.areEqual(categoryId, "ALL")) {
                params.put("category_id", categoryId);
            }
            JSONArray json = fetchArray(creds, params);
            if (json == null) {
                return CollectionsKt.emptyList();
            }
            IntRange range = CommonUtilsKt.until(0, json.length());
            ArrayList dest = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator it = range.iterator();
            while (it.hasNext()) {
                JSONObject o = json.getJSONObject(it.nextInt());
                KotlinChecks.checkNotNullExpressionValue("getJSONObject(...)", o);
                String streamId = o.optString("stream_id");
                KotlinChecks.checkNotNull(streamId);
                String name = SharedUtils.optStringOrEmpty(o, "name");
                if (name.length() == 0) {
                    name = SharedUtils.optStringOrEmpty(o, "title");
                }
                String icon = SharedUtils.optStringOrEmpty(o, "stream_icon");
                if (icon.length() == 0) {
                    icon = SharedUtils.optStringOrEmpty(o, "cover");
                }
                String normalizedIcon = ImageUrlsKt.normalizeImageUrl(icon);
                String categoryId2 = o.optString("category_id");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", categoryId2);
                String rating = SharedUtils.optStringOrEmpty(o, "rating");
                String added = o.optString("added");
                KotlinChecks.checkNotNullExpressionValue("optString(...)", added);
                Long addedLong = StringsKt.toLongOrNull(added);
                // An "added" value that toLongOrNull cannot convert gives 0.
                long dateTimestamp = addedLong != null ? addedLong.longValue() : 0L;
                dest.add(new ContentItem(streamId, streamId, "", "movie", name, normalizedIcon, categoryId2, rating, dateTimestamp, null, null, null, null, 0L, 0L, 1048064));
            }
            return dest;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Resets data tied to the previous account: the live TV cache, the three search indexes and
     * their loaded flags, the my-list and continue-watching preferences, and the last_live and
     * recent_live keys. The preference edits use apply, so they are written asynchronously.
     */
    public static void clearSavedData(Context context) {
        List savedCategories = LiveTvCache.categories;
        LiveTvCache.clearCache(context);
        List previousSeriesIndex = ContentSearch.seriesIndex;
        List empty = CollectionsKt.emptyList();
        // One shared empty list serves all three indexes, and the loaded flags are reset so each
        // index reads as not loaded.
        ContentSearch.seriesIndex = empty;
        ContentSearch.movieIndex = empty;
        ContentSearch.liveIndex = empty;
        ContentSearch.seriesLoaded = false;
        ContentSearch.moviesLoaded = false;
        ContentSearch.liveLoaded = false;
        context.getApplicationContext().getSharedPreferences("kouddy_my_list", 0).edit().clear().apply();
        context.getApplicationContext().getSharedPreferences("continue_watching", 0).edit().clear().apply();
        context.getApplicationContext().getSharedPreferences("kouddy_prefs", 0).edit().remove("last_live").remove("recent_live").apply();
    }

    /**
     * Does nothing if any argument is blank. Otherwise it trims all three, strips trailing slashes
     * from the server, stores them, and calls clearSavedData only when different credentials were
     * already saved, so a first save keeps existing data.
     */
    public static void saveCredentials(Context ctx, String server, String username, String password) {
        KotlinChecks.checkNotNullParameter("ctx", ctx);
        if (StringsKt.isBlank(server) || StringsKt.isBlank(username) || StringsKt.isBlank(password)) {
            return;
        }
        String normalizedServer = StringsKt.trim(server).toString();
        // Strip trailing '/' characters from the server address
        char[] chars = {'/'};
        KotlinChecks.checkNotNullParameter("<this>", normalizedServer);
        int end = normalizedServer.length() - 1;
        CharSequence serverTrimmed;
        scan: {
            if (end >= 0) {
                loop: while (true) {
                    int prev = end - 1;
                    char c = normalizedServer.charAt(end);
                    int j = 0;
                    while (true) {
                        if (j < 1) {
                            if (c != chars[j]) {
                                j++;
                            } else if (j >= 0) {
                                if (prev < 0) {
                                    break loop;
                                }
                                end = prev;
                                break;
                            }
                        }
                        serverTrimmed = normalizedServer.subSequence(0, end + 1);
                        break scan;
                    }
                }
            }
            serverTrimmed = "";
        }
        normalizedServer = serverTrimmed.toString();
        String normalizedUser = StringsKt.trim(username).toString();
        String normalizedPw = StringsKt.trim(password).toString();
        // Previous credentials are read before the write so the comparison sees the old values.
        Credentials previous = loadCredentials(ctx);
        // Saved data is cleared only when previously stored credentials differ
        boolean changed = previous != null && (!KotlinChecks.areEqual(previous.server, normalizedServer) || !KotlinChecks.areEqual(previous.username, normalizedUser) || !KotlinChecks.areEqual(previous.password, normalizedPw));
        // Written with apply, so the disk commit is asynchronous, while reads through the same
        // preferences see the new values at once.
        ctx.getApplicationContext().getSharedPreferences("kouddy_xtream_creds", 0).edit().putString("server", normalizedServer).putString("username", normalizedUser).putString("password", normalizedPw).apply();
        if (changed) {
            clearSavedData(ctx);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
