package app.browse;

import app.util.KotlinChecks;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EpgClient {
    public static final c7.c0_2 httpClient;
    public static final HashMap cache = new HashMap();
    public static final r6.f_2 base64Pattern;

    static {
        c7.b0_2 builder = new c7.b0_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.b(10L, timeUnit);
        builder.c(15L, timeUnit);
        httpClient = new c7.c0_2(builder);
        // Only text made of base64 characters and line breaks is tried. A title with spaces or
        // punctuation fails the match and is returned as is.
        base64Pattern = new r6.f_2("^[A-Za-z0-9+/=\\r\\n]+$");
    }

    /**
     * Null or empty input returns "". Otherwise the trimmed text is returned, replaced by its
     * decoded form only when it looks like base64 and decodes to mostly readable text.
     */
    public static String decodeBase64Text(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        String trimmed = r6.k_2.x0(str).toString();
        // Length must be a multiple of 4, so a 5-letter word such as "Sport" is never decoded,
        // while a 4-letter word is tried.
        if (base64Pattern.a(trimmed) && trimmed.length() % 4 == 0) {
            try {
                byte[] decoded = Base64.decode(trimmed, 0);
                KotlinChecks.checkNotNullExpressionValue("decode(...)", decoded);
                Charset charset = r6.a_2.a;
                String utf8String = new String(decoded, charset);
                int invalidCount = 0;
                for (int i = 0; i < utf8String.length(); i++) {
                    char ch = utf8String.charAt(i);
                    // U+FFFD stands for bytes that were not valid UTF-8. Control characters other
                    // than tab, newline and carriage return also count as unreadable.
                    if (ch == 65533 || (ch < ' ' && ch != '\t' && ch != '\n' && ch != '\r')) {
                        invalidCount++;
                    }
                }
                // Keep the decoded text only when it is mostly readable
                if (utf8String.length() <= 0 || !((double)invalidCount / utf8String.length() > 0.05)) {
                    trimmed = r6.k_2.x0(utf8String).toString();
                }
            } catch (Exception e) {
                // Return the trimmed string if decoding fails
            }
        }
        return trimmed;
    }

    public static List loadShortEpg(Credentials creds, String streamId) {
        // Starting value, returned and cached unchanged on a non-success response, a missing
        // epg_listings array, or any exception.
        List resultPrograms = a6.n_2.m;
        KotlinChecks.checkNotNullParameter("creds", creds);
        KotlinChecks.checkNotNullParameter("streamId", streamId);
        // Cache entries count as fresh for 10 minutes (600000 ms). A fresh hit returns without a
        // request, even when the stored list is the empty result of a failure, so a failing stream
        // is retried only after 10 minutes.
        ProgramSnapshot cachedSnapshot = (ProgramSnapshot) cache.get(streamId);
        if (cachedSnapshot != null && System.currentTimeMillis() - cachedSnapshot.ts < 600000L) {
            return cachedSnapshot.programs;
        }
        // limit=8 caps how many listings are requested for the stream.
        String url = Uri.parse(creds.server + "/player_api.php").buildUpon()
                .appendQueryParameter("username", creds.username)
                .appendQueryParameter("password", creds.password)
                .appendQueryParameter("action", "get_short_epg")
                .appendQueryParameter("stream_id", streamId)
                .appendQueryParameter("limit", String.valueOf(8))
                .build().toString();
        KotlinChecks.checkNotNullExpressionValue("toString(...)", url);
        try {
            c7.c0_2 client = httpClient;
            c7.e0_2 requestBuilder = new c7.e0_2();
            requestBuilder.f(url);
            c7.l0_2 executeRequest = client.a(requestBuilder.a()).e();
            List listings;
            try {
                if (executeRequest.j()) {
                    c7.p0_2 body = executeRequest.s;
                    String bodyText = body != null ? body.string() : null;
                    JSONObject jsonObject = new JSONObject(bodyText == null ? "" : bodyText);
                    JSONArray epgListings = jsonObject.optJSONArray("epg_listings");
                    if (epgListings != null) {
                        o6.a_2 indices = s3.b_2.A(0, epgListings.length());
                        List programs = new ArrayList();
                        o6.b_2 iterator = indices.iterator();
                        while (iterator.o) {
                            int index = iterator.b();
                            JSONObject programJson = epgListings.optJSONObject(index);
                            EpgProgram program = null;
                            if (programJson != null) {
                                String startTimestamp = programJson.optString("start_timestamp");
                                KotlinChecks.checkNotNullExpressionValue("optString(...)", startTimestamp);
                                Long startValue = r6.i_2.T(startTimestamp);
                                // A missing or non-numeric timestamp becomes 0. Seconds are scaled
                                // to milliseconds, e.g. "90" becomes 90000.
                                long start = (startValue != null ? startValue.longValue() : 0L) * 1000;

                                String stopTimestamp = programJson.optString("stop_timestamp");
                                KotlinChecks.checkNotNullExpressionValue("optString(...)", stopTimestamp);
                                Long stopValue = r6.i_2.T(stopTimestamp);
                                long stop = (stopValue != null ? stopValue.longValue() : 0L) * 1000;

                                // Entries with no start, or ending at or before their start, are
                                // dropped, so every kept entry has 0 < start < stop.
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
                        listings = a6.l_2.x0(programs, new androidx.recyclerview.widget.r_2(8));
                    } else {
                        listings = resultPrograms;
                    }
                } else {
                    listings = resultPrograms;
                }
            } catch (Throwable innerException) {
                try {
                    throw innerException;
                } catch (Throwable finallyException) {
                    s3.b_2.b(executeRequest, innerException);
                    throw finallyException;
                }
            }
            s3.b_2.b(executeRequest, null);
            resultPrograms = listings;
        } catch (Exception e) {
            // Failures leave an empty listing in the cache
        }
        cache.put(streamId, new ProgramSnapshot(resultPrograms, System.currentTimeMillis()));
        return resultPrograms;
    }

    /**
     * Expects programs ordered by start, because the scan stops at the first entry that is airing
     * or still to come. An airing entry is returned with a lookup at the next index. Otherwise it
     * returns (null, next upcoming), or (null, null) when every entry has ended or the list is
     * empty.
     */
    public static NowNext currentAndNext(List programs) {
        long currentTimeMillis = System.currentTimeMillis();
        KotlinChecks.checkNotNullParameter("programs", programs);
        int size = programs.size();
        for (int i = 0; i < size; i++) {
            EpgProgram current = (EpgProgram) programs.get(i);
            // Half-open interval: a program whose stop equals now is over, and one starting
            // exactly now is current.
            if (currentTimeMillis >= current.start && currentTimeMillis < current.stop) {
                return new NowNext(current, (EpgProgram) a6.l_2.s0(i + 1, programs));
            }
            if (currentTimeMillis < current.start) {
                return new NowNext(null, current);
            }
        }
        return new NowNext(null, null);
    }
}
