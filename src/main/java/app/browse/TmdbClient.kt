/*
 * Every request goes through get, which adds the key and the language to the path and returns the
 * parsed JSON of a 200 answer, or null. The items, objects, text, image and rating helpers then
 * turn that JSON into the app's models. List calls map the results array to TrendingItem.
 * fetchById reads one title with its credits and images appended in the same request.
 * searchByTitle chains a search into fetchById, so it costs two requests. Apart from the shared
 * OkHttp client, no state is kept between calls.
 */
package app.browse

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The app's TMDB client (API v3). Lists (trending, popular, kids, similar) come back as
 * [TrendingItem]s and one title's details as a [TmdbResult]. Every call blocks, so callers run it
 * off the main thread; a failed request or an answer other than 200 gives an empty list or null.
 * The API host is the System property kouddy.tmdb, the image host kouddy.tmdb.images, and the key
 * (sent as api_key) kouddy.tmdb.key.
 */
object TmdbClient {
    /**
     * Sent as the language parameter on every request, so titles, overviews and genre names come
     * back in Spanish where TMDB has them.
     */
    private const val LANGUAGE = "es-ES"

    /** One client is shared by every TMDB request. */
    @JvmField
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .readTimeout(20L, TimeUnit.SECONDS)
        .build()

    /** The catalogue of a media type ("movie" or "tv") that the activation screen's image wall shows: its popular titles. */
    @JvmStatic
    fun loadCatalog(type: String): List<TrendingItem> = fetchList("popular", type, "")

    /** Today's trending titles of a media type ("movie" or "tv"). */
    @JvmStatic
    fun fetchTrending(type: String): List<TrendingItem> = items(get("trending/$type/day"))

    /**
     * A list by kind: "popular", "kids" (family, animation and, for TV, kids genres) or "similar"
     * (titles like tmdbId). Any other kind gives an empty list.
     */
    @JvmStatic
    fun fetchList(kind: String, type: String, tmdbId: String): List<TrendingItem> = when (kind) {
        "popular" -> items(get("$type/popular"))
        "kids" -> items(get("discover/$type", "with_genres" to if (type == "tv") "10762|16" else "10751|16",
            "sort_by" to "popularity.desc"))
        "similar" -> items(get("$type/$tmdbId/similar"))
        else -> emptyList()
    }

    /** One title's details, credits and images by TMDB id; null when TMDB has none. */
    @JvmStatic
    fun fetchById(type: String, tmdbId: String): TmdbResult? {
        // append_to_response folds credits and images into this one request.
        // include_image_language limits the image lists to Spanish, English and images without a
        // language, which the logo and hero choices below rely on.
        val d = get("$type/$tmdbId", "append_to_response" to "credits,images",
            "include_image_language" to "es,en,null") ?: return null
        val credits = d.optJSONObject("credits")
        // Only the first ten cast members are kept, with photos at w185. The cast line further
        // down shows just the first five of them.
        val castPeople = objects(credits?.optJSONArray("cast")).take(10)
            .map { CastMember(it.text("name"), it.text("character"), image(it.text("profile_path"), "w185")) }
        // Every crew entry whose job is Director counts, so a title with several directors lists
        // them all.
        val directors = objects(credits?.optJSONArray("crew")).filter { it.text("job") == "Director" }
        val images = d.optJSONObject("images")
        val logos = objects(images?.optJSONArray("logos"))
        // A Spanish logo first, then an English one, then any.
        val logo = logos.firstOrNull { it.text("iso_639_1") == "es" }
            ?: logos.firstOrNull { it.text("iso_639_1") == "en" } ?: logos.firstOrNull()
        // The hero prefers a backdrop without text.
        val hero = objects(images?.optJSONArray("backdrops")).firstOrNull { it.text("iso_639_1").isEmpty() }
            ?.text("file_path") ?: d.text("backdrop_path")
        // Series give a list of episode run times and the first one is used; a missing list or
        // entry yields 0. Films read runtime, which is also 0 when absent.
        val minutes = if (type == "tv") d.optJSONArray("episode_run_time")?.optInt(0) ?: 0 else d.optInt("runtime")
        return TmdbResult(
            d.text("id").ifEmpty { null },
            d.text("title").ifEmpty { d.text("name") }.ifEmpty { null },
            d.text("overview").ifEmpty { null },
            image(d.text("poster_path"), "w500").ifEmpty { null },
            image(d.text("backdrop_path"), "w780").ifEmpty { null },
            image(hero, "w1280").ifEmpty { null },
            d.text("release_date").ifEmpty { d.text("first_air_date") }.take(4).ifEmpty { null },
            rating(d).ifEmpty { null },
            objects(d.optJSONArray("genres")).joinToString(", ") { it.text("name") }.ifEmpty { null },
            when {
                // For 135 minutes the text is 2h 15min, for 45 it is 45min, and 0 or less gives
                // null so no runtime is shown.
                minutes <= 0 -> null
                minutes < 60 -> "${minutes}min"
                else -> "${minutes / 60}h ${minutes % 60}min"
            },
            castPeople.take(5).joinToString(", ") { it.name }.ifEmpty { null },
            castPeople,
            directors.joinToString(", ") { it.text("name") }.ifEmpty { null },
            if (type == "tv" && d.has("number_of_seasons")) d.optInt("number_of_seasons") else null,
            logo?.let { image(it.text("file_path"), "w500") }?.ifEmpty { null }
        )
    }

    /** The details of the first title that a search for title finds; null when none. */
    @JvmStatic
    fun searchByTitle(type: String, title: String): TmdbResult? {
        // Only the first search result is used, and its id feeds fetchById. A search with no
        // results, or with no results array, returns null.
        val first = objects(get("search/$type", "query" to title)?.optJSONArray("results")).firstOrNull() ?: return null
        return fetchById(type, first.text("id"))
    }

    /** An item's details: by its TMDB id when it has one, else by its name. */
    @JvmStatic
    fun fetchTmdbResult(item: ContentItem, type: String): TmdbResult? =
        if (item.tmdbId.isNotEmpty()) fetchById(type, item.tmdbId) else searchByTitle(type, item.name)

    /** GET /3/path with the key, the language and params; the JSON object of a 200 answer, else null. */
    private fun get(path: String, vararg params: Pair<String, String>): JSONObject? {
        val url = (System.getProperty("kouddy.tmdb", "https://api.themoviedb.org") + "/3").toHttpUrlOrNull()
            ?.newBuilder() ?: return null
        // addPathSegments splits on slashes, so a path like tv/123/similar becomes three segments
        // under /3.
        url.addPathSegments(path)
            .addQueryParameter("api_key", System.getProperty("kouddy.tmdb.key", ""))
            .addQueryParameter("language", LANGUAGE)
        // addQueryParameter percent-encodes the values, "|" included.
        for ((name, value) in params) url.addQueryParameter(name, value)
        // Any exception, whether from the network, reading the body or parsing the JSON, becomes
        // null. Callers therefore see a failure the same way as a missing answer.
        return try {
            // use closes the response on every path, the non-200 one included.
            httpClient.newCall(Request.Builder().url(url.build()).build()).execute().use { response ->
                if (response.code != 200) null else JSONObject(response.body?.string().orEmpty())
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A missing results array gives an empty list. Films carry title and series carry name, hence
     * the fallback from one to the other.
     */
    private fun items(json: JSONObject?): List<TrendingItem> = objects(json?.optJSONArray("results")).map {
        TrendingItem(
            it.text("id"),
            it.text("title").ifEmpty { it.text("name") },
            image(it.text("poster_path"), "w500"),
            image(it.text("backdrop_path"), "w780"),
            it.text("release_date").ifEmpty { it.text("first_air_date") }.take(4),
            rating(it)
        )
    }

    /**
     * mapNotNull drops entries that are not JSON objects instead of failing the whole list.
     */
    private fun objects(array: JSONArray?): List<JSONObject> =
        if (array == null) emptyList() else (0 until array.length()).mapNotNull { array.optJSONObject(it) }

    /** A field as text; "" when missing or JSON null. */
    private fun JSONObject.text(name: String): String = if (isNull(name)) "" else optString(name)

    /** The image URL of a TMDB file path at a size (w500, original ...); "" without a path. */
    private fun image(path: String, size: String): String =
        if (path.isEmpty()) "" else System.getProperty("kouddy.tmdb.images", "https://image.tmdb.org") + "/t/p/" + size + path

    /** The vote average with one decimal ("7.4"); "" when there is none. */
    private fun rating(json: JSONObject): String {
        // A missing or zero vote_average counts as no rating. Locale.US keeps the decimal
        // separator a dot, so 7.42 is shown as 7.4.
        val average = json.optDouble("vote_average", 0.0)
        return if (average > 0) String.format(Locale.US, "%.1f", average) else ""
    }
}
