/*
 * Runs as one suspend block. Fetching and parsing happen inside withContext(Dispatchers.IO), while
 * activity fields and views are written after each call returns, on the dispatcher that launched
 * the block. Later steps read fields that earlier ones wrote, such as contentKey, tmdbId and
 * itemName, so the steps must keep their order.
 */
package app.mobile.loaders

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.browse.CastMember
import app.browse.ContentItem
import app.browse.ContentSearch
import app.browse.Season
import app.browse.TmdbClient
import app.browse.TmdbResult
import app.browse.TrendingItem
import app.browse.XtreamApi
import app.browse.normalizeImageUrl
import com.bumptech.glide.Glide
import com.renlavex.kouddy.mobile.R
import com.renlavex.tv.ui.mobile.MobileDetailActivity
import format.TextJoiner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.Continuation

/**
 * The mobile detail screen's load, launched last by MobileDetailActivity.onCreate once the title,
 * plot, backdrop, adapters and buttons are in place:
 * 1. the Xtream record ([DetailLoadTask]): synopsis, genre, year, rating, duration, poster and
 *    backdrop; the movie's stream URL, or the series' seasons with their tabs and episodes; the
 *    resolved Xtream id becomes contentKey, part of the continue-watching key;
 * 2. TMDB (by id, else by title) fills what the panel left empty, adds the title logo and the cast;
 * 3. "Títulos similares" (TMDB similar titles found in the catalogue) and "Recomendadas" (more
 *    titles of the item's catalogue category);
 * 4. the saved progress is looked up again, now that the keys are known, for the Play label.
 * Sections without content stay hidden.
 */
class DetailLoader(
    private val activity: MobileDetailActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val a = activity
        val item: ContentItem = a.item
        // Only the exact type "series" takes the series path; every other type is treated as a
        // movie, with TMDB type "movie" and a stream URL.
        val isSeries = item.type == "series"
        // Kept local: they stay empty until Xtream or TMDB fills them, and are read only by the
        // subtitle line and the backdrop choice.
        var rating = ""
        var duration = ""
        var infoBackdrop = ""

        // 1. Xtream
        val resolved = withContext(Dispatchers.IO) { DetailLoadTask(a).run() }
        // A null result skips all of step 1 and, further down, the same-category row, which needs
        // its credentials.
        if (resolved != null) {
            // Set before the same-category filter and loadSavedProgress, which both read it.
            a.contentKey = resolved.xtreamId
            val info = resolved.infoObj.optJSONObject("info")
            if (info != null) {
                a.description = info.text("plot").ifEmpty { info.text("description") }
                a.genre = info.text("genre")
                // Reads releasedate, else releaseDate, and keeps the first four characters:
                // "2019-05-03" becomes "2019". An empty value stays empty so TMDB can fill it.
                a.year = info.text("releasedate").ifEmpty { info.text("releaseDate") }.take(4)
                rating = info.text("rating")
                duration = info.text("duration")
                if (a.tmdbId.isEmpty()) a.tmdbId = info.text("tmdb_id").ifEmpty { info.text("tmdb") }
                if (a.itemName.isEmpty()) {
                    // itemName receives an image URL here, but only when it is empty; it is also
                    // the last candidate in the backdrop join below.
                    a.itemName = normalizeImageUrl(info.text("movie_image").ifEmpty { info.text("cover") })
                }
                // Only the first entry of backdrop_path is used; with no array, the safe call
                // passes null to normalizeImageUrl.
                infoBackdrop = normalizeImageUrl(info.optJSONArray("backdrop_path")?.optString(0))
            }
            if (isSeries) {
                @Suppress("UNCHECKED_CAST")
                val seasons = withContext(Dispatchers.IO) {
                    // Parsing happens on IO. The result is cast unchecked to List<Season>, then
                    // stored and turned into tabs back on the launching dispatcher.
                    XtreamApi.parseSeriesEpisodes(resolved.credentials, resolved.infoObj) as List<Season>
                }
                a.seasons = seasons
                showSeasons(seasons)
            } else {
                val ext = resolved.infoObj.optJSONObject("movie_data")?.optString("container_extension").orEmpty()
                a.movieUrl = XtreamApi.buildMovieStreamUrl(resolved.credentials, resolved.xtreamId, ext)
            }
        }
        // A movie whose panel record could not be read still plays from the catalogue's own URL.
        if (!isSeries && a.movieUrl.isEmpty()) a.movieUrl = item.url

        // 2. TMDB
        val tmdbType = if (isSeries) "tv" else "movie"
        val tmdbId = a.tmdbId
        val tmdb: TmdbResult? = withContext(Dispatchers.IO) {
            // Uses the id as it stands after step 1. With no id, it searches by the catalogue
            // item's name, not by anything step 1 wrote.
            if (tmdbId.isNotEmpty()) TmdbClient.fetchById(tmdbType, tmdbId) else TmdbClient.searchByTitle(tmdbType, item.name)
        }
        var tmdbBackdrop = ""
        if (tmdb != null) {
            // Each field below takes TMDB's value only if it is still empty, so Xtream wins: an
            // Xtream rating of "7.5" is kept whatever TMDB has.
            if (a.tmdbId.isEmpty()) a.tmdbId = tmdb.tmdbId.orEmpty()
            a.description = a.description.ifEmpty { tmdb.plot.orEmpty() }
            a.genre = a.genre.ifEmpty { tmdb.genre.orEmpty() }
            a.year = a.year.ifEmpty { tmdb.year.orEmpty() }
            rating = rating.ifEmpty { tmdb.rating.orEmpty() }
            duration = duration.ifEmpty { tmdb.duration.orEmpty() }
            a.itemName = a.itemName.ifEmpty { tmdb.poster.orEmpty() }
            tmdbBackdrop = TextJoiner.join(tmdb.heroBackdrop, tmdb.backdrop)
            val logo = tmdb.titleLogo.orEmpty()
            if (logo.isNotEmpty()) {
                a.binding.tvTitle.visibility = View.GONE
                a.binding.ivTitleLogo.visibility = View.VISIBLE
                Glide.with(a).load(logo).into(a.binding.ivTitleLogo)
            }
            @Suppress("UNCHECKED_CAST")
            val cast = (tmdb.castPeople as List<CastMember>?).orEmpty()
            if (cast.isNotEmpty()) {
                a.chipsAdapter.submitList(cast)
                a.binding.castSection.visibility = View.VISIBLE
            }
        }

        // The texts and the artwork
        a.description = a.description.ifEmpty { item.plot }
        // The plot shown falls back from the Xtream plot to the Xtream description, then the TMDB
        // plot, and finally the catalogue item's plot.
        a.binding.tvPlot.text = a.description
        // Empty parts are dropped before joining: year "2019", rating "7.5", genre "Drama" and no
        // duration give "2019 · ★ 7.5 · Drama"; all empty gives "".
        a.subtitle = listOfNotNull(
            a.year.takeIf { it.isNotEmpty() },
            rating.takeIf { it.isNotEmpty() }?.let { "★ $it" },
            a.genre.takeIf { it.isNotEmpty() },
            duration.takeIf { it.isNotEmpty() },
        ).joinToString(" · ")
        a.binding.tvChips.text = a.subtitle
        a.backdropUrl = TextJoiner.join(item.backdrop, infoBackdrop, tmdbBackdrop, a.itemName)
        // chips holds the last backdrop URL loaded, so loadBackdrop runs only when the chosen URL
        // changed.
        if (a.backdropUrl != a.chips) {
            a.chips = a.backdropUrl
            a.loadBackdrop(a.chips)
        }
        a.binding.progressBar.visibility = View.GONE

        // 3. The related rows
        @Suppress("UNCHECKED_CAST")
        val similar = withContext(Dispatchers.IO) {
            // Both the TMDB similar list and the catalogue matching run on IO, since
            // matchToCatalogue searches the catalogue once per title.
            matchToCatalogue(runBody<List<TrendingItem>>(SimilarTitlesLoader(a, tmdbType, null)), item)
        }
        if (similar.isNotEmpty()) {
            a.recommendationsAdapter.submitList(similar)
            a.binding.similarSection.visibility = View.VISIBLE
        }
        if (resolved != null && item.categoryId.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val sameCategory = withContext(Dispatchers.IO) {
                (if (isSeries) XtreamApi.getSeries(resolved.credentials, item.categoryId)
                else XtreamApi.getVodStreams(resolved.credentials, item.categoryId)) as List<ContentItem>
            }.filter { it.id != item.id && it.id != a.contentKey }.take(20)
            if (sameCategory.isNotEmpty()) {
                a.castAdapter.submitList(sameCategory)
                a.binding.recommendationsSection.visibility = View.VISIBLE
            }
        }

        // 4. Play or resume
        a.loadSavedProgress()
        a.binding.btnPlay.text = if (a.savedProgress != null) "Seguir viendo" else "Comenzar"
    }

    /** One tab per season ("Temporada N"); a tap selects it, and the first one starts selected. */
    private fun showSeasons(seasons: List<Season>) {
        val a = activity
        val tabs = a.binding.seasonTabs
        // Cleared first so that a second call does not add the tabs twice.
        tabs.removeAllViews()
        // An empty list hides the section and returns before selectSeason(0) can run.
        if (seasons.isEmpty()) {
            a.binding.seasonsSection.visibility = View.GONE
            return
        }
        val density = a.resources.displayMetrics.density
        seasons.forEachIndexed { index, season ->
            tabs.addView(TextView(a).apply {
                text = "Temporada ${season.season}"
                textSize = 13f
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(a, R.color.text_primary))
                // Sizes are in dp: at density 2.0 the padding is 32 px, the height 72 px and the
                // margin 16 px.
                setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (36 * density).toInt())
                    .apply { rightMargin = (8 * density).toInt() }
                setOnClickListener { a.selectSeason(index) }
            })
        }
        a.binding.seasonsSection.visibility = View.VISIBLE
        a.selectSeason(0)
    }

    /**
     * The TMDB titles that the catalogue has, in TMDB's order, as catalogue items (TMDB's poster and
     * backdrop only where the catalogue has none), without the item itself and repeats, at most 20.
     */
    private fun matchToCatalogue(titles: List<TrendingItem>, item: ContentItem): List<ContentItem> {
        val seen = HashSet<String>()
        // Seeding with the item's own key, such as "series|42", keeps the item out of its own
        // similar row.
        seen.add(item.type + "|" + item.id)
        val result = ArrayList<ContentItem>()
        for (title in titles) {
            val match = ContentSearch.findContent(title.title, item.type) ?: continue
            // add returns false for a key already present, so a title matched twice appears once.
            if (!seen.add(match.type + "|" + match.id)) continue
            result.add(match.copy(poster = match.poster.ifEmpty { title.poster }, backdrop = match.backdrop.ifEmpty { title.backdrop }))
            if (result.size == 20) break
        }
        return result
    }

    /** A field of the Xtream info object as text: "" when missing or JSON null. */
    private fun JSONObject.text(key: String): String = optString(key).trim().let { if (it == "null") "" else it }
}
