// A stand-in for an IPTV provider's Xtream Codes server (player_api.php, stream and image paths),
// used by this project's tests and start; not the real service. Every answer is computed from the
// request and the data set stubs/data/xtream.json.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers Xtream-style player_api.php actions, live, movie and series stream paths, and image
 * paths. Its routes become active only after register is called on an HttpServer. All answers are
 * built from the data set, which the constructor loads once and which is never modified
 * afterwards. Credentials must match StubServer.USERNAME and StubServer.PASSWORD: the API reads
 * them from the query string, and the stream paths read them from the URL. Times are derived from
 * the current clock, so the account expires 30 days from now, and programme guide offsets count
 * minutes from the start of the current UTC hour. An unknown action or id gives an empty JSON
 * list, or a 404 for media.
 */
final class XtreamStub {
    private static final DateTimeFormatter CLOCK =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    // /live|movie|series/USER/PASS/ID.EXT, and the HLS segments /live/USER/PASS/ID/SEQ.ts
    private static final Pattern STREAM = Pattern.compile("^/(live|movie|series)/([^/]+)/([^/]+)/(\\d+)\\.([A-Za-z0-9]+)$");
    private static final Pattern SEGMENT = Pattern.compile("^/live/([^/]+)/([^/]+)/(\\d+)/(\\d+)\\.ts$");
    private static final Pattern IMAGE = Pattern.compile("^/images/([A-Za-z0-9._-]+)\\.png$");

    /**
     * Like a provider whose catalogue is too large to list at once, answers get_live_streams
     * without a category_id with an empty list (StubServer.refuseFullLineup).
     */
    static volatile boolean refuseFullLineup;

    private final String base;
    private final Map<String, Object> data;
    private final byte[] ts;
    private final byte[] mp4;
    private final double segmentSeconds;

    XtreamStub(String base) {
        this.base = base;
        this.data = Http.data("xtream.json");
        Map<String, Object> media = Json.obj(data.get("media"));
        this.ts = Http.resource(Http.str(media, "ts"));
        this.mp4 = Http.resource(Http.str(media, "mp4"));
        this.segmentSeconds = Http.dbl(media, "segment_seconds");
    }

    void register(HttpServer server) {
        Http.route(server, "/player_api.php", this::api);
        Http.route(server, "/live/", this::stream);
        Http.route(server, "/movie/", this::stream);
        Http.route(server, "/series/", this::stream);
        Http.route(server, "/images/", this::image);
    }

    private static boolean authorised(String user, String pass) {
        return StubServer.USERNAME.equals(user) && StubServer.PASSWORD.equals(pass);
    }

    // ---------------------------------------------------------------- player_api.php

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        if (!authorised(q.get("username"), q.get("password"))) {
            Http.json(ex, 200, Json.map("user_info", Json.map("auth", 0)));
            return;
        }
        String action = q.getOrDefault("action", "");
        String category = q.getOrDefault("category_id", "");
        Object body;
        switch (action) {
            case "": body = account(); break;
            case "get_live_categories": body = categories("live_categories"); break;
            case "get_vod_categories": body = categories("vod_categories"); break;
            case "get_series_categories": body = categories("series_categories"); break;
            case "get_live_streams": body = liveStreams(category); break;
            case "get_vod_streams": body = vodStreams(category); break;
            case "get_series": body = seriesList(category); break;
            case "get_vod_info": body = vodInfo(q.getOrDefault("vod_id", "")); break;
            case "get_series_info": body = seriesInfo(q.getOrDefault("series_id", "")); break;
            case "get_short_epg": body = shortEpg(q.getOrDefault("stream_id", ""), Http.intParam(q, "limit", 4)); break;
            default: body = List.of();
        }
        Http.json(ex, 200, body);
    }

    private Map<String, Object> account() {
        long now = Instant.now().getEpochSecond();
        String port = base.substring(base.lastIndexOf(':') + 1);
        Map<String, Object> user = Json.map(
                "username", StubServer.USERNAME, "password", StubServer.PASSWORD, "message", "",
                "auth", 1, "status", "Active",
                "exp_date", String.valueOf(now + 30L * 86400), "is_trial", "0", "active_cons", "0",
                "created_at", String.valueOf(epoch("2024-01-01")), "max_connections", "1",
                "allowed_output_formats", List.of("m3u8", "ts"));
        Map<String, Object> server = Json.map(
                "url", "127.0.0.1", "port", port, "https_port", "", "server_protocol", "http",
                "rtmp_port", "", "timezone", "UTC", "timestamp_now", now,
                "time_now", CLOCK.format(Instant.ofEpochSecond(now)));
        return Json.map("user_info", user, "server_info", server);
    }

    private List<Object> categories(String key) {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.arr(data.get(key))) {
            Map<String, Object> c = Json.obj(o);
            out.add(Json.map("category_id", Http.str(c, "category_id"),
                    "category_name", Http.str(c, "category_name"), "parent_id", 0));
        }
        return out;
    }

    private List<Map<String, Object>> items(String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : Json.arr(data.get(key))) out.add(Json.obj(o));
        return out;
    }

    private static boolean inCategory(Map<String, Object> item, String category) {
        return category.isEmpty() || category.equals(Http.str(item, "category_id"));
    }

    private List<Object> liveStreams(String category) {
        List<Object> out = new ArrayList<>();
        if (refuseFullLineup && category.isEmpty()) return out;
        List<Map<String, Object>> all = items("live");
        for (int n = 0; n < all.size(); n++) {
            Map<String, Object> c = all.get(n);
            if (!inCategory(c, category)) continue;
            out.add(Json.map(
                    "num", n + 1, "name", Http.str(c, "name"), "stream_type", "live",
                    "stream_id", Http.num(c, "stream_id"),
                    "stream_icon", image(Http.str(c, "icon"), 256, 256),
                    "epg_channel_id", Http.str(c, "epg_channel_id"),
                    "added", String.valueOf(epoch(Http.str(c, "added"))),
                    "is_adult", 0, "category_id", Http.str(c, "category_id"),
                    "category_ids", List.of(Http.num(c, "category_id")),
                    "custom_sid", "", "tv_archive", 0, "direct_source", "", "tv_archive_duration", 0));
        }
        return out;
    }

    private List<Object> vodStreams(String category) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> all = items("movies");
        for (int n = 0; n < all.size(); n++) {
            Map<String, Object> m = all.get(n);
            if (!inCategory(m, category)) continue;
            double rating = Http.dbl(m, "rating");
            out.add(Json.map(
                    "num", n + 1, "name", Http.str(m, "name"), "title", Http.str(m, "name"),
                    "year", year(m, "releasedate"), "stream_type", "movie",
                    "stream_id", Http.num(m, "stream_id"),
                    "stream_icon", image(Http.str(m, "icon"), 400, 600),
                    "rating", rating(rating), "rating_5based", rating / 2,
                    "added", String.valueOf(epoch(Http.str(m, "added"))),
                    "is_adult", 0, "category_id", Http.str(m, "category_id"),
                    "category_ids", List.of(Http.num(m, "category_id")),
                    "container_extension", Http.str(m, "container_extension"),
                    "custom_sid", "", "direct_source", "", "tmdb", Http.str(m, "tmdb_id")));
        }
        return out;
    }

    private List<Object> seriesList(String category) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> all = items("series");
        for (int n = 0; n < all.size(); n++) {
            Map<String, Object> s = all.get(n);
            if (!inCategory(s, category)) continue;
            Map<String, Object> info = seriesSummary(s);
            Map<String, Object> item = Json.map("num", n + 1);
            item.putAll(info);
            out.add(item);
        }
        return out;
    }

    /** The series fields that get_series lists and get_series_info repeats as "info". */
    private Map<String, Object> seriesSummary(Map<String, Object> s) {
        double rating = Http.dbl(s, "rating");
        return Json.map(
                "name", Http.str(s, "name"), "title", Http.str(s, "name"),
                "year", year(s, "releasedate"), "stream_type", "series",
                "series_id", Http.num(s, "series_id"),
                "cover", image(Http.str(s, "cover"), 400, 600),
                "plot", Http.str(s, "plot"), "cast", Http.str(s, "cast"),
                "director", Http.str(s, "director"), "genre", Http.str(s, "genre"),
                "release_date", Http.str(s, "releasedate"), "releaseDate", Http.str(s, "releasedate"),
                "last_modified", String.valueOf(epoch(Http.str(s, "last_modified"))),
                "rating", rating(rating), "rating_5based", rating / 2,
                "backdrop_path", List.of(image(Http.str(s, "backdrop"), 1280, 720)),
                "youtube_trailer", "", "tmdb", Http.str(s, "tmdb_id"),
                "episode_run_time", Http.str(s, "episode_run_time"),
                "category_id", Http.str(s, "category_id"),
                "category_ids", List.of(Http.num(s, "category_id")));
    }

    private Object vodInfo(String vodId) {
        Map<String, Object> m = find("movies", "stream_id", vodId);
        if (m == null) return List.of();
        double rating = Http.dbl(m, "rating");
        long secs = Http.num(m, "duration_secs");
        String poster = image(Http.str(m, "icon"), 400, 600);
        Map<String, Object> info = Json.map(
                "tmdb_id", Http.str(m, "tmdb_id"), "name", Http.str(m, "name"), "o_name", Http.str(m, "name"),
                "cover_big", poster, "movie_image", poster,
                "releasedate", Http.str(m, "releasedate"), "youtube_trailer", "",
                "director", Http.str(m, "director"), "actors", Http.str(m, "cast"), "cast", Http.str(m, "cast"),
                "description", Http.str(m, "plot"), "plot", Http.str(m, "plot"), "age", "",
                "country", Http.str(m, "country"), "genre", Http.str(m, "genre"),
                "backdrop_path", List.of(image(Http.str(m, "backdrop"), 1280, 720)),
                "duration_secs", secs, "duration", clock(secs), "bitrate", 0,
                "rating", rating(rating), "rating_5based", rating / 2);
        Map<String, Object> movieData = Json.map(
                "stream_id", Http.num(m, "stream_id"), "name", Http.str(m, "name"), "title", Http.str(m, "name"),
                "year", year(m, "releasedate"), "added", String.valueOf(epoch(Http.str(m, "added"))),
                "category_id", Http.str(m, "category_id"), "category_ids", List.of(Http.num(m, "category_id")),
                "container_extension", Http.str(m, "container_extension"), "custom_sid", "", "direct_source", "");
        return Json.map("info", info, "movie_data", movieData);
    }

    private Object seriesInfo(String seriesId) {
        Map<String, Object> s = find("series", "series_id", seriesId);
        if (s == null) return List.of();
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Object so : Json.arr(s.get("seasons"))) {
            Map<String, Object> season = Json.obj(so);
            long number = Http.num(season, "season_number");
            List<Object> eps = Json.arr(season.get("episodes"));
            String cover = image(Http.str(s, "cover") + "-s" + number, 400, 600);
            seasons.add(Json.map("air_date", Http.str(season, "air_date"), "episode_count", eps.size(),
                    "id", Http.num(s, "series_id") * 100 + number, "name", "Temporada " + number,
                    "overview", "", "season_number", number, "vote_average", 0,
                    "cover", cover, "cover_big", cover));
            List<Object> list = new ArrayList<>();
            for (int k = 0; k < eps.size(); k++) {
                Map<String, Object> e = Json.obj(eps.get(k));
                long secs = Http.num(e, "duration_secs");
                Map<String, Object> info = Json.map(
                        "tmdb_id", Http.str(s, "tmdb_id"), "name", Http.str(e, "title"),
                        "releasedate", Http.str(e, "air_date"), "air_date", Http.str(e, "air_date"),
                        "plot", Http.str(e, "plot"), "duration_secs", secs, "duration", clock(secs),
                        "movie_image", image("ep-" + Http.num(e, "id"), 640, 360), "bitrate", 0,
                        "rating", Http.dbl(e, "rating"), "season", number);
                list.add(Json.map("id", Http.str(e, "id"), "episode_num", k + 1, "title", Http.str(e, "title"),
                        "container_extension", Http.str(e, "container_extension"), "info", info,
                        "custom_sid", "", "added", String.valueOf(epoch(Http.str(e, "air_date"))),
                        "season", number, "direct_source", ""));
            }
            episodes.put(String.valueOf(number), list);
        }
        return Json.map("seasons", seasons, "info", seriesSummary(s), "episodes", episodes);
    }

    /** The programmes not yet over, in order, at most limit of them (Xtream's default is 4). */
    private Object shortEpg(String streamId, int limit) {
        Map<String, Object> channel = find("live", "stream_id", streamId);
        List<Object> listings = new ArrayList<>();
        if (channel != null) {
            long now = Instant.now().getEpochSecond();
            // Programme times are fixed minute offsets in the data, anchored to this hour. For
            // example, if now is 10:17 UTC, an entry with start 30 and end 90 airs 10:30–11:30.
            // The same data therefore always looks current, whereas a real guide carries absolute
            // times.
            long hour = now - Math.floorMod(now, 3600L);
            List<Map<String, Object>> programmes = new ArrayList<>();
            for (Object o : Json.arr(channel.get("epg"))) programmes.add(Json.obj(o));
            programmes.sort(Comparator.comparingLong(p -> Http.num(p, "start")));
            int n = 0;
            for (Map<String, Object> p : programmes) {
                long start = hour + Http.num(p, "start") * 60;
                long stop = hour + Http.num(p, "end") * 60;
                n++;
                if (stop <= now) continue;
                if (limit > 0 && listings.size() >= limit) break;
                listings.add(Json.map(
                        "id", String.valueOf(Http.num(channel, "stream_id") * 1000 + n),
                        "epg_id", String.valueOf(Http.num(channel, "stream_id")),
                        "title", b64(Http.str(p, "title")), "lang", "es",
                        "start", CLOCK.format(Instant.ofEpochSecond(start)),
                        "end", CLOCK.format(Instant.ofEpochSecond(stop)),
                        "description", b64(Http.str(p, "description")),
                        "channel_id", Http.str(channel, "epg_channel_id"),
                        "start_timestamp", String.valueOf(start), "stop_timestamp", String.valueOf(stop),
                        "stream_id", String.valueOf(Http.num(channel, "stream_id"))));
            }
        }
        return Json.map("epg_listings", listings);
    }

    // ---------------------------------------------------------------- streams and images

    private void stream(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher seg = SEGMENT.matcher(path);
        if (seg.matches()) {
            if (!authorised(seg.group(1), seg.group(2))) Http.text(ex, 403, "Forbidden");
            else if (find("live", "stream_id", seg.group(3)) == null) Http.text(ex, 404, "Not Found");
            else Http.media(ex, "video/mp2t", ts);
            return;
        }
        Matcher m = STREAM.matcher(path);
        if (!m.matches()) {
            Http.text(ex, 404, "Not Found");
            return;
        }
        String kind = m.group(1), id = m.group(4), ext = m.group(5);
        if (!authorised(m.group(2), m.group(3))) {
            Http.text(ex, 403, "Forbidden");
            return;
        }
        if (kind.equals("live")) {
            if (find("live", "stream_id", id) == null || !(ext.equals("ts") || ext.equals("m3u8"))) {
                Http.text(ex, 404, "Not Found");
            } else if (ext.equals("ts")) {
                // Every live stream returns the same fixed clip whatever the id. A real provider
                // sends each channel's own feed.
                Http.media(ex, "video/mp2t", ts);
            } else {
                Http.send(ex, 200, "application/vnd.apple.mpegurl", playlist(id).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, Object> item = kind.equals("movie") ? find("movies", "stream_id", id) : episode(id);
        if (item == null || !ext.equals(Http.str(item, "container_extension"))) {
            Http.text(ex, 404, "Not Found");
            return;
        }
        // Every movie and episode returns the same MP4 clip. Only the id and container_extension
        // are checked against the data; the content itself is never chosen by id.
        Http.media(ex, "video/mp4", mp4);
    }

    /**
     * A live HLS media playlist: a window of three segments that slides with the clock, each
     * segment the same clip, so each after the first follows a discontinuity.
     */
    private String playlist(String id) {
        long segmentMs = Math.round(segmentSeconds * 1000);
        // The window is computed from wall-clock time rather than from any stream state, so
        // repeated fetches advance by one sequence number per segment length. For example, with
        // 6-second segments the sequence number grows by 1 every 6000 ms.
        long first = System.currentTimeMillis() / segmentMs - 2;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n");
        sb.append("#EXT-X-TARGETDURATION:").append(Math.max(1, Math.round(segmentSeconds))).append('\n');
        sb.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        sb.append("#EXT-X-DISCONTINUITY-SEQUENCE:").append(first).append('\n');
        for (long seq = first; seq < first + 3; seq++) {
            if (seq > first) sb.append("#EXT-X-DISCONTINUITY\n");
            sb.append("#EXTINF:").append(String.format(java.util.Locale.ROOT, "%.3f", segmentSeconds)).append(",\n");
            sb.append(id).append('/').append(seq).append(".ts\n");
        }
        return sb.toString();
    }

    private void image(HttpExchange ex) throws IOException {
        Matcher m = IMAGE.matcher(ex.getRequestURI().getPath());
        if (!m.matches()) {
            Http.text(ex, 404, "Not Found");
            return;
        }
        Map<String, String> q = Http.query(ex);
        int w = Http.intParam(q, "w", 300), h = Http.intParam(q, "h", 300);
        // Images are generated placeholders drawn from the file name and the w/h query values,
        // which default to 300. They are not stored artwork, so any well-formed name returns 200.
        Http.send(ex, 200, "image/png", Http.placeholder(m.group(1), w, h, "png"));
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> find(String key, String idField, String id) {
        for (Map<String, Object> item : items(key)) {
            if (!id.isEmpty() && id.equals(Http.str(item, idField))) return item;
        }
        return null;
    }

    private Map<String, Object> episode(String id) {
        for (Map<String, Object> s : items("series")) {
            for (Object so : Json.arr(s.get("seasons"))) {
                for (Object eo : Json.arr(Json.obj(so).get("episodes"))) {
                    Map<String, Object> e = Json.obj(eo);
                    if (id.equals(Http.str(e, "id"))) return e;
                }
            }
        }
        return null;
    }

    private String image(String name, int w, int h) {
        return base + "/images/" + name + ".png?w=" + w + "&h=" + h;
    }

    private static long epoch(String date) {
        return date.isEmpty() ? 0 : LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    private static String year(Map<String, Object> m, String key) {
        String d = Http.str(m, key);
        return d.length() >= 4 ? d.substring(0, 4) : "";
    }

    private static String rating(double r) {
        return String.format(java.util.Locale.ROOT, "%.1f", r);
    }

    private static String clock(long secs) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
