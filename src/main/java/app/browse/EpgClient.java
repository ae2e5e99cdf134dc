/*
 * Fetches the short EPG for a live stream from the player API and works out which program is on
 * now and which is next. loadShortEpg builds the query from Credentials and parses epg_listings
 * into EpgProgram objects. It converts second timestamps to milliseconds, decodes base64 titles
 * and descriptions through decodeBase64Text, sorts the list and caches it per stream id for ten
 * minutes. currentAndNext then scans that ordered list against the current clock. The HTTP client
 * and the cache are static and shared by all callers, and the fetch is a blocking execute() call.
 */
package app.browse;

import app.util.KotlinChecks;
import app.startup.CommonUtilsKt;

import androidx.recyclerview.widget.IndexedComparator;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class EpgClient {
    /**
     * Every EPG request shares these limits: a 10-second connect timeout and a 15-second read
     * timeout.
     */
    public static final OkHttpClient httpClient;
    /**
     * Maps a stream id to a ProgramSnapshot holding the program list and the time it was stored;
     * being static, it lasts for the life of the process.
     */
    public static final HashMap cache = new HashMap();
    public static final Regex base64Pattern;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, timeUnit);
        builder.readTimeout(15L, timeUnit);
        httpClient = builder.build();
        // Accepts only base64 alphabet characters, padding and line breaks; used as a cheap
        // prefilter before trying to decode.
        base64Pattern = new Regex("^[A-Za-z0-9+/=\\r\\n]+$");
    }

    /**
     * Returns "" for null or empty input. Otherwise it decodes only when the trimmed text fits the
     * pattern and its length is a multiple of 4. It keeps the decoded text only if it reads as
     * mostly valid, and in every other case returns the trimmed input unchanged; text containing
     * spaces, for example, fails the pattern.
     */
    public static String decodeBase64Text(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        String trimmed = StringsKt.trim(str).toString();
        if (base64Pattern.matches(trimmed) && trimmed.length() % 4 == 0) {
            try {
                // Flag 0 is Base64.DEFAULT.
                byte[] decoded = Base64.decode(trimmed, 0);
                KotlinChecks.checkNotNullExpressionValue("decode(...)", decoded);
                Charset charset = Charsets.UTF_8;
                String utf8String = new String(decoded, charset);
                int invalidCount = 0;
                for (int i = 0; i < utf8String.length(); i++) {
                    char ch = utf8String.charAt(i);
                    // Counts U+FFFD replacement characters, which come from invalid UTF-8, and
                    // control characters other than tab, newline and carriage return.
                    if (ch == 65533 || (ch < ' ' && ch != '\t' && ch != '\n' && ch != '\r')) {
                        invalidCount++;
                    }
                }
                // Keep the decoded text only when it is mostly readable
                if (utf8String.length() <= 0 || !((double)invalidCount / utf8String.length() > 0.05)) {
                    trimmed = StringsKt.trim(utf8String).toString();
                }
            } catch (Exception e) {
                // Return the trimmed string if decoding fails
            }
        }
        return trimmed;
    }

    public static List loadShortEpg(Credentials creds, String streamId) {
        List resultPrograms = CollectionsKt.emptyList();
        KotlinChecks.checkNotNullParameter("creds", creds);
        KotlinChecks.checkNotNullParameter("streamId", streamId);
        ProgramSnapshot cachedSnapshot = (ProgramSnapshot) cache.get(streamId);
        // Entries younger than 600000 ms (10 minutes) are returned without a request, and failed
        // fetches are cached too, so an error suppresses retries for that stream for ten minutes.
        if (cachedSnapshot != null && System.currentTimeMillis() - cachedSnapshot.ts < 600000L) {
            return cachedSnapshot.programs;
        }
        // Credentials travel as query parameters, and at most 8 listings are requested.
        String url = Uri.parse(creds.server + "/player_api.php").buildUpon()
                .appendQueryParameter("username", creds.username)
                .appendQueryParameter("password", creds.password)
                .appendQueryParameter("action", "get_short_epg")
                .appendQueryParameter("stream_id", streamId)
                .appendQueryParameter("limit", String.valueOf(8))
                .build().toString();
        KotlinChecks.checkNotNullExpressionValue("toString(...)", url);
        try {
            OkHttpClient client = httpClient;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Response executeRequest = client.newCall(requestBuilder.build()).execute();
            List listings;
            try {
                if (executeRequest.isSuccessful()) {
                    ResponseBody body = executeRequest.body();
                    String bodyText = body != null ? body.string() : null;
                    // A missing body is parsed as "", which throws a JSONException; the outer
                    // catch then turns that into an empty list.
                    JSONObject jsonObject = new JSONObject(bodyText == null ? "" : bodyText);
                    JSONArray epgListings = jsonObject.optJSONArray("epg_listings");
                    if (epgListings != null) {
                        IntRange indices = CommonUtilsKt.until(0, epgListings.length());
                        List programs = new ArrayList();
                        IntIterator iterator = indices.iterator();
                        while (iterator.hasNext()) {
                            int index = iterator.nextInt();
                            JSONObject programJson = epgListings.optJSONObject(index);
                            EpgProgram program = null;
                            if (programJson != null) {
                                String startTimestamp = programJson.optString("start_timestamp");
                                KotlinChecks.checkNotNullExpressionValue("optString(...)", startTimestamp);
                                Long startValue = StringsKt.toLongOrNull(startTimestamp);
                                // A missing or non-numeric timestamp becomes 0, and the result is
                                // scaled from seconds to milliseconds.
                                long start = (startValue != null ? startValue.longValue() : 0L) * 1000;

                                String stopTimestamp = programJson.optString("stop_timestamp");
                                KotlinChecks.checkNotNullExpressionValue("optString(...)", stopTimestamp);
                                Long stopValue = StringsKt.toLongOrNull(stopTimestamp);
                                long stop = (stopValue != null ? stopValue.longValue() : 0L) * 1000;

                                // An entry is kept only when its start is positive and its stop is
                                // later than its start; for example, start 100 with stop 100 is
                                // dropped.
                                if (start > 0 && stop > start) {
                                    String decodedTitle = decodeBase64Text(programJson.optString("title"));
                                    String decodedDescription = decodeBase64Text(programJson.optString("description"));
                                    program = new EpgProgram(decodedTitle, decodedDescription, start, stop);
                                }
                            }
                            if (program != null) {
                                programs.add(program);
                            }
                        }
                        listings = CollectionsKt.sortedWith(programs, new IndexedComparator(8));
                    } else {
                        listings = resultPrograms;
                    }
                } else {
                    listings = resultPrograms;
                }
            } catch (Throwable innerException) {
                // On any failure while reading, the response is closed with the error attached,
                // and the error is rethrown to the outer catch.
                try {
                    throw innerException;
                } catch (Throwable finallyException) {
                    CommonUtilsKt.closeFinally(executeRequest, innerException);
                    throw finallyException;
                }
            }
            // The response is also closed on the normal path before the parsed list is adopted.
            CommonUtilsKt.closeFinally(executeRequest, null);
            resultPrograms = listings;
        } catch (Exception e) {
            // Failures leave an empty listing in the cache
        }
        // Reached only after a fetch attempt, since cache hits return earlier; the stored time
        // restarts the ten-minute window.
        cache.put(streamId, new ProgramSnapshot(resultPrograms, System.currentTimeMillis()));
        return resultPrograms;
    }

    /**
     * Expects programs ordered by start, and treats stop as exclusive. It returns the first
     * program containing now, paired with the next list element. If it reaches a program starting
     * after now first, that program becomes next with no current. With slots 10-20 and 20-30: now
     * 15 gives (first, second), now 20 gives (second, null), now 5 gives (null, first), and now 35
     * gives (null, null).
     */
    public static NowNext currentAndNext(List programs) {
        long currentTimeMillis = System.currentTimeMillis();
        KotlinChecks.checkNotNullParameter("programs", programs);
        int size = programs.size();
        for (int i = 0; i < size; i++) {
            EpgProgram current = (EpgProgram) programs.get(i);
            if (currentTimeMillis >= current.start && currentTimeMillis < current.stop) {
                return new NowNext(current, (EpgProgram) CollectionsKt.getOrNull(programs, i + 1));
            }
            if (currentTimeMillis < current.start) {
                return new NowNext(null, current);
            }
        }
        return new NowNext(null, null);
    }
}
