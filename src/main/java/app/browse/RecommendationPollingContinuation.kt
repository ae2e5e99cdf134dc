/*
 * Polls for recommendations up to forty times, two seconds apart, and drops titles already shown
 * in any row, matching them by type and name. When at least three remain, the first five become
 * hero items. The hero jumps to the first of them only if no refresh is pending and focus is on
 * navigation. For series, polling stops early once the filtered count has repeated twice in a row
 * and five hero items exist.
 */
package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun BrowseActivity.pollRecommendations(generation: Int, region: String, contentType: String) {
    val popular = withContext(Dispatchers.IO) { loadPopularTitles(region) }
    if (generation != loadGeneration || popular.isEmpty()) return
    var streak = 0
    var lastSize = -1
    repeat(40) {
        val seen = rows.flatMap { row -> row.items.map { "${it.type}|${it.name}" } }.toHashSet()
        val recs = withContext(Dispatchers.Default) { loadRecommendations(popular, contentType) }
            .filter { "${it.type}|${it.name}" !in seen }
        if (generation != loadGeneration) return
        if (recs.size >= 3) {
            heroItems = recs.take(5)
            updateHeroDots()
            if (!needsRefresh && focusArea == FocusSection.NAV) {
                needsRefresh = true
                heroIndex = 0
                loadHeroBackdrop(heroItems[0])
                uiHandler.removeCallbacks(returnToHeroRunnable)
                uiHandler.postDelayed(returnToHeroRunnable, 8000L)
            }
        }
        val isSeries = contentType == "series" || ContentSearch.seriesLoaded
        // Stop early once the result size has stayed the same for a few rounds
        streak = if (recs.size == lastSize) streak + 1 else 0
        lastSize = recs.size
        if (isSeries && streak >= 2 && heroItems.size >= 5) return
        delay(2_000)
    }
}
