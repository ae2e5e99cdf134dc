/*
 * Fills the browse grid and hero with up to 18 featured titles. It waits a bounded time for the
 * series index, fetches ranked results on IO and matches each one by title to a local catalog
 * entry. Rating, ids, artwork and year from the result are copied onto that entry, and the hero
 * rotation is then scheduled.
 */
package app.mobile.loaders

import android.view.View
import app.browse.ContentSearch
import com.renlavex.tv.ui.mobile.MobileBrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Corrutina: carga los items destacados del grid y del hero.
 */
class CatalogLoadTask(private val activity: MobileBrowseActivity) {
    suspend fun run() {
        var waited = 0
        // Polls every 250 ms and gives up after 8,000 ms (32 polls), then proceeds whether or not
        // the index has loaded.
        while (!ContentSearch.seriesLoaded && waited < 8_000) {
            delay(250); waited += 250
        }
        // Any browseType other than "series" is treated as movies, and the remote search uses "tv"
        // for series.
        val type = if (activity.browseType == "series") "series" else "movie"
        val tmdbType = if (activity.browseType == "series") "tv" else "movie"
        val results = withContext(Dispatchers.IO) {
            SearchLoader(tmdbType).run()
        }
        // Results with no local match are dropped, and for a repeated id the first occurrence is
        // kept. For example, 20 results with 3 unmatched and 2 sharing an id give 16 items.
        val items = results.mapNotNull { result ->
            ContentSearch.findContent(result.title, type)?.copy(
                rating = result.rating,
                tmdbId = result.tmdbId,
                poster = result.poster,
                backdrop = result.backdrop,
                year = result.year,
            )
        }
            .distinctBy { it.id }
            .take(18)
        if (items.isNotEmpty()) {
            activity.binding.contentView.visibility = View.VISIBLE
            activity.gridAdapter.submit(items)
            activity.featured = items.take(5)
            activity.featuredIndex = 0
            MobileBrowseActivity.showHero(activity, activity.featured.first(), animate = true)
            // Removing the pending callback before posting keeps a single rotation scheduled if
            // this task runs again.
            activity.handler.removeCallbacks(activity.rotateRunnable)
            activity.handler.postDelayed(activity.rotateRunnable, 8_000L)
        }
    }
}
