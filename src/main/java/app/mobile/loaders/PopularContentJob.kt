package app.mobile.loaders

import app.browse.ContentRow
import app.browse.ContentSearch
import com.renlavex.tv.ui.mobile.MobileHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Population job for mobile popular-content rows (home slots 3 / 5).
 *
 * A single suspend function responsible for both the movies and series lanes.
 * Slot 3 = movies, slot 5 = series.
 *
 * @param expectedGeneration  The launch stamp that was current when this job was dispatched.
 * @param activity            The [MobileHomeActivity] being populated.
 * @param initialQuery        Passed to the initial list fetch.
 * @param searchType          `"series"` selects the series slot; anything else the movies slot.
 */
suspend fun popularContentJob(
    expectedGeneration: Int,
    activity: MobileHomeActivity,
    initialQuery: String,
    searchType: String
) {
    val initial = withContext(Dispatchers.IO) { LoadTypedListCoroutine(initialQuery) }
    // Nothing to show if a newer load started or the initial fetch returned nothing.
    if (expectedGeneration != activity.loadGeneration || initial.isEmpty()) return

    // Starting at -1 means the first pass never counts as a pass without growth.
    var prevCount = -1
    var noGrowthRuns = 0

    // Pagination loop, at most 40 passes.
    for (page in 0 until 40) {
        // With at most 40 passes and 2000 ms between them, the loop waits up to about 78 seconds
        // in total.
        val merged = withContext(Dispatchers.Default) {
            LoadHomeCategoryCoroutine(activity, initial, searchType)
        }
        // Checked after every pass, so a newer load stops this loop before it writes a slot.
        if (expectedGeneration != activity.loadGeneration) return

        // Render the row only when merged has >= 3 entries.
        if (merged.size >= 3) {
            val title = if (searchType == "series") "Series populares hoy" else "Peliculas populares de hoy"
            val row = ContentRow(title, "", merged, true)
            // Any searchType other than "series" writes slot 3.
            if (searchType == "series") {
                activity.rowSlot5 = row
            } else {
                activity.rowSlot3 = row
            }
            MobileHomeActivity.pickHeroItems(activity)
        }

        // Stop once every item of the initial fetch has been merged.
        if (merged.size >= initial.size) return

        // Stall detection applies to series always, to movies only once ContentSearch.moviesLoaded is set.
        val isSeriesIndexReady = searchType == "series" || ContentSearch.moviesLoaded

        // Sizes 5, 5, 5 over three passes give noGrowthRuns 0, 1, 2, so the third pass stops once
        // stall detection applies.
        if (merged.size == prevCount) {
            noGrowthRuns++
        } else {
            noGrowthRuns = 0
        }
        prevCount = merged.size

        // Stop after two consecutive passes without growth.
        if (isSeriesIndexReady && noGrowthRuns >= 2) return

        // Wait before the next pass.
        delay(2000)
    }
}

/**
 * The coroutine block MobileHomeActivity.loadRow launches for [popularContentJob]: initialQuery is the
 * TMDB media type ("movie" or "tv"), searchType the catalogue type ("movie" or "series").
 */
class PopularContentJob(
    private val expectedGeneration: Int,
    private val activity: MobileHomeActivity,
    private val initialQuery: String,
    private val searchType: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        popularContentJob(expectedGeneration, activity, initialQuery, searchType)
}
