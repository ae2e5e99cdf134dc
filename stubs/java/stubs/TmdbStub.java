// A stand-in for TMDB's API v3 (api.themoviedb.org/3) and its image host (image.tmdb.org/t/p),
// used by this project's tests and start; not the real service. The paths and field names are
// TMDB's; the answers are computed from the request and the data set stubs/data/tmdb.json.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

final class TmdbStub {
    private static final int PAGE_SIZE = 20;
    private static final Pattern IMAGE = Pattern.compile("^/t/p/(original|[wh]\\d{1,4})/([A-Za-z0-9._-]+\\.(png|jpg))$");
    /** Width and height of each kind of image at its "original" size. */
    private static final Map<String, int[]> ORIGINAL = Map.of(
            "poster", new int[] {1000, 1500}, "backdrop", new int[] {1920, 1080},
            "logo", new int[] {800, 320}, "profile", new int[] {400, 600});

    /** One title of a list, with its media type ("movie" or "tv"). */
    private record Hit(String type, Map<String, Object> r) {
    }

    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private final Map<String, Map<Long, String>> genreNames = new HashMap<>();
    /** Every image file in the data and its kind (poster, backdrop, logo, profile). */
    private final Map<String, String> imageKinds = new HashMap<>();

    TmdbStub() {
        Map<String, Object> data = Http.data("tmdb.json");
        for (String type : List.of("movie", "tv")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : Json.arr(data.get(type))) list.add(Json.obj(o));
            records.put(type, list);
            Map<Long, String> names = new HashMap<>();
            for (Object o : Json.arr(Json.obj(data.get("genres")).get(type))) {
                names.put(Http.num(Json.obj(o), "id"), Http.str(Json.obj(o), "name"));
            }
            genreNames.put(type, names);
            for (Map<String, Object> r : list) {
                imageKinds.put(Http.str(r, "poster_path"), "poster");
                imageKinds.put(Http.str(r, "backdrop_path"), "backdrop");
                for (Object l : Json.arr(r.get("logos"))) imageKinds.put(Http.str(Json.obj(l), "file_path"), "logo");
                for (Object c : Json.arr(r.get("cast"))) imageKinds.put(Http.str(Json.obj(c), "profile_path"), "profile");
            }
        }
        imageKinds.remove("");
    }

    void register(HttpServer server) {
        Http.route(server, "/3/", this::api);
        Http.route(server, "/t/p/", this::image);
    }

    // ---------------------------------------------------------------- /3/...

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> q = Http.query(ex);
        String bearer = ex.getRequestHeaders().getFirst("Authorization");
        boolean bearerOk = bearer != null && bearer.startsWith("Bearer ") && bearer.length() > 7;
        // Any non-empty api_key or any bearer token is accepted. TMDB checks the key and answers
        // this 401 for a missing or wrong one.
        if (q.getOrDefault("api_key", "").isEmpty() && !bearerOk) {
            Http.json(ex, 401, Json.map("status_code", 7,
                    "status_message", "Invalid API key: You must be granted a valid key.", "success", false));
            return;
        }
        String[] p = ex.getRequestURI().getPath().substring(3).split("/");
        Object body = route(p, q);
        if (body == null) {
            Http.json(ex, 404, Json.map("success", false, "status_code", 34,
                    "status_message", "The resource you requested could not be found."));
        } else {
            Http.json(ex, 200, body);
        }
    }

    private Object route(String[] p, Map<String, String> q) {
        // A page below 1 is raised to 1, and a page past the end gives empty results. TMDB instead
        // rejects pages outside 1 to 500 with an error.
        int page = Math.max(1, Http.intParam(q, "page", 1));
        if (p.length == 3 && p[0].equals("trending") && p[2].matches("day|week")) {
            // Only movie and tv are trending here. TMDB also lists people under all and answers
            // trending/person, which gives 404 in this stub.
            List<String> types = p[1].equals("all") ? List.of("movie", "tv") : List.of(p[1]);
            if (!types.stream().allMatch(records::containsKey)) return null;
            List<Hit> hits = new ArrayList<>();
            for (String type : types) {
                for (Map<String, Object> r : records.get(type)) {
                    if (Json.arr(r.get("trending")).contains(p[2])) hits.add(new Hit(type, r));
                }
            }
            hits.sort(Comparator.comparingDouble(h -> -Http.dbl(h.r(), "popularity")));
            return page(hits, page, true);
        }
        if (p.length == 2 && p[0].equals("discover") && records.containsKey(p[1])) {
            return page(discover(p[1], q), page, false);
        }
        if (p.length == 2 && p[0].equals("search") && (records.containsKey(p[1]) || p[1].equals("multi"))) {
            return page(search(p[1], q), page, p[1].equals("multi"));
        }
        if (p.length < 2 || !records.containsKey(p[0])) return null;
        String type = p[0];
        if (p.length == 2 && p[1].equals("popular")) {
            List<Hit> hits = new ArrayList<>();
            for (Map<String, Object> r : records.get(type)) {
                if (Boolean.TRUE.equals(r.get("popular"))) hits.add(new Hit(type, r));
            }
            hits.sort(Comparator.comparingDouble(h -> -Http.dbl(h.r(), "popularity")));
            return page(hits, page, false);
        }
        Map<String, Object> r = byId(type, p[1]);
        if (r == null) return null;
        // Text fields come from the data unchanged. TMDB uses the language parameter to translate
        // them, but in this stub it only filters images.
        if (p.length == 2) return details(type, r, q);
        if (p.length == 3) {
            switch (p[2]) {
                case "credits": return credits(r);
                case "similar": return page(similar(type, r), page, false);
                case "images": return images(r, q);
                default: return null;
            }
        }
        return null;
    }

    private Map<String, Object> byId(String type, String id) {
        for (Map<String, Object> r : records.get(type)) {
            if (Http.str(r, "id").equals(id)) return r;
        }
        return null;
    }

    private List<Hit> discover(String type, Map<String, String> q) {
        String with = q.getOrDefault("with_genres", "").trim();
        List<Hit> hits = new ArrayList<>();
        for (Map<String, Object> r : records.get(type)) {
            if (with.isEmpty() || genresMatch(Json.arr(r.get("genre_ids")), with)) hits.add(new Hit(type, r));
        }
        String sort = q.getOrDefault("sort_by", "popularity.desc");
        int dot = sort.lastIndexOf('.');
        String field = dot < 0 ? sort : sort.substring(0, dot);
        boolean asc = dot >= 0 && sort.substring(dot + 1).equals("asc");
        if (field.equals("primary_release_date")) field = "release_date";
        if (field.equals("original_title") || field.equals("original_name")) field = type.equals("tv") ? "name" : "title";
        String key = field;
        Comparator<Hit> cmp;
        if (key.equals("popularity") || key.equals("vote_average") || key.equals("vote_count") || key.equals("revenue")) {
            cmp = Comparator.comparingDouble(h -> Http.dbl(h.r(), key));
        } else {
            cmp = Comparator.comparing(h -> Http.fold(Http.str(h.r(), key)));
        }
        hits.sort(asc ? cmp : cmp.reversed());
        return hits;
    }

    /** TMDB's with_genres: "," means all of, "|" means any of. */
    private static boolean genresMatch(List<Object> ids, String with) {
        Set<String> have = new LinkedHashSet<>();
        for (Object id : ids) have.add(String.valueOf(id));
        if (with.contains("|")) {
            return Arrays.stream(with.split("\\|")).anyMatch(g -> have.contains(g.trim()));
        }
        return Arrays.stream(with.split(",")).allMatch(g -> have.contains(g.trim()));
    }

    private List<Hit> search(String what, Map<String, String> q) {
        String query = Http.fold(q.getOrDefault("query", ""));
        String[] words = query.split("[^\\p{L}\\p{N}]+");
        List<Hit> hits = new ArrayList<>();
        if (query.isEmpty()) return hits;
        List<String> types = what.equals("multi") ? List.of("movie", "tv") : List.of(what);
        String year = what.equals("tv") ? q.getOrDefault("first_air_date_year", "")
                : q.getOrDefault("primary_release_year", q.getOrDefault("year", ""));
        for (String type : types) {
            for (Map<String, Object> r : records.get(type)) {
                String title = Http.fold(title(type, r));
                if (!Arrays.stream(words).allMatch(title::contains)) continue;
                if (!year.isEmpty() && !date(type, r).startsWith(year)) continue;
                hits.add(new Hit(type, r));
            }
        }
        // The exact title first, then titles starting with the query, then by popularity.
        hits.sort(Comparator.<Hit>comparingInt(h -> {
            String t = Http.fold(title(h.type(), h.r()));
            return t.equals(query) ? 0 : t.startsWith(query) ? 1 : 2;
        }).thenComparingDouble(h -> -Http.dbl(h.r(), "popularity")));
        return hits;
    }

    private List<Hit> similar(String type, Map<String, Object> r) {
        List<Hit> hits = new ArrayList<>();
        for (Object id : Json.arr(r.get("similar"))) {
            Map<String, Object> s = byId(type, String.valueOf(id));
            if (s != null) hits.add(new Hit(type, s));
        }
        return hits;
    }

    private Map<String, Object> page(List<Hit> hits, int page, boolean mediaType) {
        List<Object> results = new ArrayList<>();
        for (int k = (page - 1) * PAGE_SIZE; k < Math.min(hits.size(), page * PAGE_SIZE); k++) {
            results.add(listItem(hits.get(k).type(), hits.get(k).r(), mediaType));
        }
        int pages = Math.max(1, (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return Json.map("page", page, "results", results, "total_pages", pages, "total_results", hits.size());
    }

    // ---------------------------------------------------------------- records in TMDB's shapes

    private static String title(String type, Map<String, Object> r) {
        return Http.str(r, type.equals("tv") ? "name" : "title");
    }

    private static String date(String type, Map<String, Object> r) {
        return Http.str(r, type.equals("tv") ? "first_air_date" : "release_date");
    }

    private static String nullable(Map<String, Object> r, String key) {
        String v = Http.str(r, key);
        return v.isEmpty() ? null : v;
    }

    /** The shape of an entry in a list (trending, popular, discover, search, similar). */
    private Map<String, Object> listItem(String type, Map<String, Object> r, boolean mediaType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("adult", false);
        m.put("backdrop_path", nullable(r, "backdrop_path"));
        m.put("id", Http.num(r, "id"));
        if (type.equals("tv")) {
            m.put("name", title(type, r));
            m.put("original_name", title(type, r));
        } else {
            m.put("title", title(type, r));
            m.put("original_title", title(type, r));
        }
        m.put("overview", Http.str(r, "overview"));
        m.put("poster_path", nullable(r, "poster_path"));
        if (mediaType) m.put("media_type", type);
        m.put("original_language", Http.str(r, "original_language"));
        m.put("genre_ids", Json.arr(r.get("genre_ids")));
        m.put("popularity", Http.dbl(r, "popularity"));
        if (type.equals("tv")) {
            m.put("first_air_date", date(type, r));
            m.put("origin_country", Json.arr(r.get("origin_country")));
        } else {
            m.put("release_date", date(type, r));
            m.put("video", false);
        }
        m.put("vote_average", Http.dbl(r, "vote_average"));
        m.put("vote_count", Http.num(r, "vote_count"));
        return m;
    }

    private Map<String, Object> details(String type, Map<String, Object> r, Map<String, String> q) {
        Map<String, Object> m = listItem(type, r, false);
        m.remove("genre_ids");
        List<Object> genres = new ArrayList<>();
        for (Object id : Json.arr(r.get("genre_ids"))) {
            genres.add(Json.map("id", id, "name", genreNames.get(type).getOrDefault(((Number) id).longValue(), "")));
        }
        m.put("genres", genres);
        // homepage and status are fixed values here, and so are the name, overview, poster and
        // vote of each season. TMDB gives each title its own.
        m.put("homepage", "");
        m.put("status", type.equals("tv") ? "Returning Series" : "Released");
        m.put("tagline", Http.str(r, "tagline"));
        if (type.equals("tv")) {
            List<Object> seasons = new ArrayList<>();
            long episodes = 0;
            for (Object so : Json.arr(r.get("seasons"))) {
                Map<String, Object> s = Json.obj(so);
                long n = Http.num(s, "season_number");
                episodes += Http.num(s, "episode_count");
                seasons.add(Json.map("air_date", Http.str(s, "air_date"), "episode_count", Http.num(s, "episode_count"),
                        "id", Http.num(r, "id") * 100 + n, "name", "Temporada " + n, "overview", "",
                        "poster_path", null, "season_number", n, "vote_average", 0.0));
            }
            m.put("episode_run_time", Json.arr(r.get("episode_run_time")));
            m.put("number_of_episodes", episodes);
            m.put("number_of_seasons", seasons.size());
            m.put("seasons", seasons);
            String last = seasons.isEmpty() ? date(type, r) : Http.str(Json.obj(seasons.get(seasons.size() - 1)), "air_date");
            m.put("last_air_date", last);
        } else {
            m.put("runtime", Http.num(r, "runtime"));
        }
        // Only these four parts are appended. Other parts TMDB offers, such as keywords or
        // recommendations, are left out of the answer.
        for (String part : q.getOrDefault("append_to_response", "").split(",")) {
            switch (part.trim()) {
                case "credits": m.put("credits", credits(r)); break;
                case "images": m.put("images", images(r, q)); break;
                case "similar": m.put("similar", page(similar(type, r), 1, false)); break;
                case "videos": m.put("videos", Json.map("results", Json.arr(r.get("videos")))); break;
                default: break;
            }
        }
        return m;
    }

    private Map<String, Object> credits(Map<String, Object> r) {
        List<Object> cast = new ArrayList<>();
        List<Map<String, Object>> castData = new ArrayList<>();
        for (Object o : Json.arr(r.get("cast"))) castData.add(Json.obj(o));
        for (int k = 0; k < castData.size(); k++) {
            Map<String, Object> c = castData.get(k);
            String name = Http.str(c, "name");
            // gender, popularity and adult are fixed for every person. The id is a hash of the
            // name, so two people with the same name share an id, unlike TMDB's per-person ids.
            cast.add(Json.map("adult", false, "gender", 0, "id", personId(name),
                    "known_for_department", "Acting", "name", name, "original_name", name,
                    "popularity", 1.0, "profile_path", nullable(c, "profile_path"),
                    "character", Http.str(c, "character"),
                    "credit_id", creditId(Http.num(r, "id"), name, "cast"), "order", k));
        }
        List<Object> crew = new ArrayList<>();
        for (Object o : Json.arr(r.get("crew"))) {
            Map<String, Object> c = Json.obj(o);
            String name = Http.str(c, "name"), job = Http.str(c, "job");
            // Departments are only Directing or Writing, chosen from the job. TMDB gives each crew
            // member's own department.
            String department = job.equals("Director") ? "Directing" : "Writing";
            crew.add(Json.map("adult", false, "gender", 0, "id", personId(name),
                    "known_for_department", department, "name", name, "original_name", name,
                    "popularity", 1.0, "profile_path", nullable(c, "profile_path"),
                    "credit_id", creditId(Http.num(r, "id"), name, job), "department", department, "job", job));
        }
        return Json.map("id", Http.num(r, "id"), "cast", cast, "crew", crew);
    }

    /**
     * TMDB's images: all of them, or only the languages of language plus include_image_language
     * ("null" meaning the images without text) when either is given.
     */
    private Map<String, Object> images(Map<String, Object> r, Map<String, String> q) {
        Set<String> langs = new LinkedHashSet<>();
        String language = q.getOrDefault("language", "");
        if (!language.isEmpty()) langs.add(language.split("-")[0]);
        for (String l : q.getOrDefault("include_image_language", "").split(",")) {
            if (!l.trim().isEmpty()) langs.add(l.trim());
        }
        List<Object> logos = new ArrayList<>();
        for (Object o : Json.arr(r.get("logos"))) {
            Map<String, Object> l = Json.obj(o);
            String lang = nullable(l, "iso_639_1");
            if (langs.isEmpty() || langs.contains(lang == null ? "null" : lang)) {
                logos.add(imageEntry(Http.str(l, "file_path"), lang));
            }
        }
        // Posters and backdrops of the data carry no language: they show only where "null" is asked for.
        boolean textless = langs.isEmpty() || langs.contains("null");
        List<Object> posters = new ArrayList<>(), backdrops = new ArrayList<>();
        if (textless && nullable(r, "poster_path") != null) posters.add(imageEntry(Http.str(r, "poster_path"), null));
        if (textless && nullable(r, "backdrop_path") != null) backdrops.add(imageEntry(Http.str(r, "backdrop_path"), null));
        return Json.map("id", Http.num(r, "id"), "backdrops", backdrops, "logos", logos, "posters", posters);
    }

    private Map<String, Object> imageEntry(String file, String lang) {
        int[] size = ORIGINAL.getOrDefault(imageKinds.get(file), new int[] {500, 500});
        // Width and height come from the image kind, not from the file itself, and the vote
        // figures are fixed for every image.
        return Json.map("aspect_ratio", Math.round(1000.0 * size[0] / size[1]) / 1000.0, "height", size[1],
                "iso_639_1", lang, "file_path", file, "vote_average", 5.3, "vote_count", 1, "width", size[0]);
    }

    private static long personId(String name) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes(StandardCharsets.UTF_8));
        return 1_000_000 + crc.getValue() % 9_000_000;
    }

    /** A 24-hex-digit id like TMDB's credit ids, the same for the same title, person and role. */
    private static String creditId(long titleId, String name, String role) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1")
                    .digest((titleId + "/" + name + "/" + role).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < 12; k++) sb.append(String.format("%02x", sha[k]));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- /t/p/SIZE/FILE

    private void image(HttpExchange ex) throws IOException {
        Matcher m = IMAGE.matcher(ex.getRequestURI().getPath());
        String file = m.matches() ? "/" + m.group(2) : "";
        if (!imageKinds.containsKey(file)) {
            Http.text(ex, 404, "Not Found");
            return;
        }
        int[] size = ORIGINAL.get(imageKinds.get(file));
        String wanted = m.group(1);
        int w = size[0], h = size[1];
        // Any w or h size of up to four digits is served, scaled from the original size, and the
        // picture is one flat colour. TMDB's image host serves only its listed sizes, such as w500
        // or original.
        if (wanted.startsWith("w")) {
            w = Integer.parseInt(wanted.substring(1));
            h = (int) Math.round((double) w * size[1] / size[0]);
        } else if (wanted.startsWith("h")) {
            h = Integer.parseInt(wanted.substring(1));
            w = (int) Math.round((double) h * size[0] / size[1]);
        }
        String format = m.group(3);
        String name = file.substring(1, file.lastIndexOf('.'));
        Http.send(ex, 200, format.equals("png") ? "image/png" : "image/jpeg", Http.placeholder(name, w, h, format));
    }
}
