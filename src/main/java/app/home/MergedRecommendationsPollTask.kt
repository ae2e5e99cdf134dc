/*
 * Polls a merged row built from the key lists MovieSectionLoader and TvSectionLoader return for
 * type, returning at once if both are empty. Each of up to 40 rounds, two seconds apart, loads
 * items for both lists on the Default dispatcher, drops repeated type|id keys, and passes any row
 * of three or more items to onUpdate before applyRows. Polling ends when the row reaches the
 * combined key count, on a newer request, or after two unchanged counts once
 * ContentSearch.moviesLoaded is set.
 */
package app.home

import app.browse.ContentRow
import app.browse.ContentSearch
import com.renlavex.tv.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun HomeActivity.MergedRecommendationsPollTask(requestId: Int, type: String, onUpdate: (ContentRow) -> Any?, tvType: String) {
    val seenKeysList = withContext(Dispatchers.IO) { MovieSectionLoader(type) }
    val seenTvKeysList = withContext(Dispatchers.IO) { TvSectionLoader(type) }
    if (requestId != requestCounter) return
    if (seenKeysList.isEmpty() && seenTvKeysList.isEmpty()) return

    var lastCount = -1
    var stableRounds = 0
    repeat(40) { attempt ->
        val movieItems = withContext(Dispatchers.Default) { MovieListLoader(seenKeysList) }
        val tvItems = withContext(Dispatchers.Default) { SeriesListLoader(seenTvKeysList) }
        if (requestId != requestCounter) return
        // Series items come first, so for a repeated type|id key the first item is kept.
        val mergedItems = tvItems + movieItems
        val seenLocal = HashSet<String>()
        val deduped = mergedItems.filter { item ->
            val key = "${item.type}|${item.id}"
            seenLocal.add(key)
        }
        if (deduped.size >= 3) {
            val row = ContentRow(
                tvType,
                "",
                deduped,
                false
            )
            onUpdate(row)
            applyRows()
        }

        val streamsDone = ContentSearch.moviesLoaded
        if (deduped.size >= seenKeysList.size + seenTvKeysList.size) return
        // Stop once the list has not grown for two rounds and no more data is expected.
        val stable = if (deduped.size == lastCount) stableRounds + 1 else 0
        lastCount = deduped.size
        stableRounds = stable
        if (streamsDone && stableRounds >= 2) return
        delay(2000)
    }
}
