package app.mobile.loaders

import app.browse.ContentRow
import com.renlavex.tv.ui.mobile.MobileHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads every section of the mobile home activity's content grid.
 *
 * Sequence:
 * 1. Load credentials via [FeaturedLoader].
 * 2. If null, show error and bail.
 * 3. Load recently watched movies — if [MobileHomeActivity.loadGeneration] still matches, add to slot 1 + refresh hero.
 * 4. Load recently watched series — same pattern, slot 2.
 * 5. Load recommendations via [homeRefreshJob] — slot 4.
 * 6. Load recently watched channels — slot 8.
 * 7. Load user favourites — slot 9.
 * 8. Show empty-state error if no rows landed; flag [MobileHomeActivity.needsReload].
 *
 * Each step after the credentials checks [MobileHomeActivity.loadGeneration] before applying
 * results — stale loads are silently dropped.
 *
 * @param activity   The [MobileHomeActivity] to populate.
 * @param generation The [MobileHomeActivity.loadGeneration] value at launch time; used to detect staleness.
 */
suspend fun homeSectionsJob(activity: MobileHomeActivity, generation: Int) {
    val credentials = withContext(Dispatchers.IO) { FeaturedLoader(activity) }
    // Credentials are only checked for null; they are not passed to the later loaders.
    if (credentials == null) {
        MobileHomeActivity.showError(activity, "Sin conexion al servicio", "Abre Kouddy+ una vez para sincronizar tu cuenta.")
        return
    }

    val recentMovies = withContext(Dispatchers.IO) { MovieListLoader(activity) }
    // Each load re-checks the generation, so a newer load's rows are not overwritten by this stale
    // one and needsReload stays untouched.
    if (generation != activity.loadGeneration) return
    if (recentMovies.isNotEmpty()) {
        activity.rowSlot1 = ContentRow("Peliculas vistas recientemente", "", recentMovies, false)
        // Hero items are picked again after every filled slot, so the hero reflects the rows
        // loaded so far.
        MobileHomeActivity.pickHeroItems(activity)
    }

    val recentSeries = withContext(Dispatchers.IO) { SeriesListLoader(activity) }
    if (generation != activity.loadGeneration) return
    if (recentSeries.isNotEmpty()) {
        activity.rowSlot2 = ContentRow("Series vistas recientemente", "", recentSeries, false)
        MobileHomeActivity.pickHeroItems(activity)
    }

    val heroCandidates = withContext(Dispatchers.IO) { homeRefreshJob(activity) }
    if (generation != activity.loadGeneration) return
    if (heroCandidates.isNotEmpty()) {
        activity.rowSlot4 = ContentRow("Recomendadas de Kouddy+", "", heroCandidates, false)
        MobileHomeActivity.pickHeroItems(activity)
    }

    val recentChannels = withContext(Dispatchers.IO) { RecentChannelsLoader(activity) }
    if (generation != activity.loadGeneration) return
    if (recentChannels.isNotEmpty()) {
        activity.rowSlot8 = ContentRow("Canales vistos recientemente", "", recentChannels, false)
        MobileHomeActivity.pickHeroItems(activity)
    }

    val favourites = withContext(Dispatchers.IO) { HomeFavoritesLoader(activity) }
    if (generation != activity.loadGeneration) return
    if (favourites.isNotEmpty()) {
        activity.rowSlot9 = ContentRow("Mi Lista", "", favourites, false)
        MobileHomeActivity.pickHeroItems(activity)
    }

    // The empty-state check reads activity.rows, not the five local results.
    if (activity.rows.isEmpty()) {
        MobileHomeActivity.showError(activity, "No hay contenido disponible", "Intenta de nuevo mas tarde.")
    }
    // Set even when the empty-state error is shown, but never after a credentials failure or a
    // stale return.
    activity.needsReload = true
}

/**
 * The coroutine block MobileHomeActivity.reload launches for [homeSectionsJob] (the completion is
 * the one the launch supplies; the constructor's is unused).
 */
class HomeSectionsJob(
    private val activity: MobileHomeActivity,
    private val generation: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = homeSectionsJob(activity, generation)
}
