package app.mobile.loaders

import app.browse.ContentRow
import app.browse.ContentSearch
import app.browse.XtreamApi
import com.renlavex.tv.ui.mobile.MobileHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun MobileHomeActivity.refreshHomeContent(
        requestVersion: Int,
        sectionId: String,
        onContentRowLoaded: (ContentRow) -> Unit,
        title: String
) {
        val tvCategories = withContext(Dispatchers.IO) {
            LoadTvCoroutine(this@refreshHomeContent, sectionId)
        }
        val movieCategories = withContext(Dispatchers.IO) {
            LoadMoviesCoroutine(this@refreshHomeContent, sectionId)
        }
        // A newer load raises loadGeneration, so a stale request quits here. It also quits when
        // both category lists are empty, since there is nothing to merge.
        if (requestVersion != loadGeneration || (tvCategories.isEmpty() && movieCategories.isEmpty())) return

        // Publica la fila en cuanto hay al menos 3 elementos y la sigue actualizando
        // mientras crece (hasta 40 rondas, cada 2 s).
        var lastCount = -1
        var stableRounds = 0
        // There are at most 40 rounds, each followed by a 2 s delay, so polling lasts about 80 s.
        repeat(40) {
            val series = withContext(Dispatchers.Default) {
                loadHomeSeries(tvCategories = tvCategories)
            }
            val movies = withContext(Dispatchers.Default) {
                loadHomeMovies(movieCategories = movieCategories)
            }
            // Checked again because the generation may have changed while the loads were
            // suspended.
            if (requestVersion != loadGeneration) return
            val merged = (movies + series)
                .distinctBy { "${it.type}|${it.id}" }
            if (merged.size >= 3) {
                val row = ContentRow(
                    title = title,
                    type = "",
                    items = merged,
                    isLocked = false
                )
                onContentRowLoaded.invoke(row)
                pickHeroItems()
            }
            val totalSource = tvCategories.size + movieCategories.size
            if (merged.size >= totalSource) return
            val stable = ContentSearch.moviesLoaded
            stableRounds = if (merged.size == lastCount) stableRounds + 1 else 0
            lastCount = merged.size
            // Because lastCount starts at -1, this needs three consecutive rounds with the same
            // size, for example 12, 12, 12.
            if (stable && stableRounds >= 2) return
            delay(2_000L)
        }
}

/**
 * The coroutine block MobileHomeActivity.reload launches for one TMDB-list row ("popular" for
 * "Mas vistas del mes", "kids" for "Para ninos"): each version of the row goes to onRowLoaded, the
 * activity's row setter for the slot.
 */
class HomeContentRefresher(
    private val requestVersion: Int,
    private val activity: MobileHomeActivity,
    private val sectionId: String,
    private val onRowLoaded: Function1<ContentRow, *>,
    private val title: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        activity.refreshHomeContent(requestVersion, sectionId, { row -> onRowLoaded.invoke(row) }, title)
}

// The row published after each round, built from the call's names: title, "" as category id (type),
// the merged items, and not ranked (isLocked).
private fun ContentRow(title: String, type: String, items: List<app.browse.ContentItem>, isLocked: Boolean): ContentRow =
    app.browse.ContentRow(title, type, items, isLocked)

// The instance form of MobileHomeActivity.pickHeroItems (publishRows).
private fun MobileHomeActivity.pickHeroItems() = MobileHomeActivity.pickHeroItems(this)
