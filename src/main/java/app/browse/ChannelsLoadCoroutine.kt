/*
 * Loads the live-channel screen in stages: recent channels, then categories, then rows drawn from
 * the lineup cache if one exists, then rows refreshed from the network. Each background step runs
 * on IO or Default. When a step returns, the load stops if loadId no longer equals recentLoadId,
 * so a newer load replaces this one. launchLoadChannels runs this load on the lifecycle scope.
 */
package app.browse

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.browse.Credentials as ChannelsRepository
import com.renlavex.tv.ui.browse.ChannelsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ChannelsActivity.loadChannels(recentLoadId: Int, repository: ChannelsRepository) {
    val startTime = System.currentTimeMillis()
    // Adds the time since this load began, so a step reached after 340 ms is logged with
    // "(+340ms)".
    fun logPerf(msg: String) = Log.d("EnVivoPerf", "$msg (+${System.currentTimeMillis() - startTime}ms)")

    val recentChannels = withContext(Dispatchers.IO) { loadRecentLive() }
    
    if (recentLoadId != loadId) return
    if (recentChannels.isNotEmpty()) {
        recentRow = ContentRow("Canales vistos recientemente", "", recentChannels, false)
        refreshRows()
    }
    logPerf("recientes listas")

    // Cargar categorías
    val cats = withContext(Dispatchers.IO) { loadLiveCategories(repository) }
    if (recentLoadId != loadId) return
    // Rows can't be built without categories, so the empty state is shown and the cache and
    // network steps are skipped.
    if (cats.isEmpty()) {
        showEmptyState("No hay contenido disponible", "Intenta de nuevo más tarde.")
        return
    }
    logPerf("categorías listas (${cats.size})")

    // Si hay caché de lineup, pintar desde caché inmediatamente
    if (withContext(Dispatchers.IO) { hasLineupCache() }) {
        val cachedMap = withContext(Dispatchers.IO) { loadChannelList(cats) }
        if (recentLoadId != loadId) return
        val cachedRows = withContext(Dispatchers.Default) { buildChannelRows(cats, cachedMap) }
        if (recentLoadId != loadId) return
        applyLoadedRows(cachedRows)
        logPerf("filas pintadas desde caché")
    }

    // Actualizar desde red si hay backend
    if (withContext(Dispatchers.IO) { isLineupAvailable() }) {
        val freshMap = withContext(Dispatchers.IO) { loadChannelMap(repository) }
        if (recentLoadId != loadId) return
        // If the network returns nothing, the cached rows already on screen stay and are not
        // cleared.
        if (freshMap.isNotEmpty()) {
            val freshRows = withContext(Dispatchers.Default) { buildChannelRows(cats, freshMap) }
            if (recentLoadId != loadId) return
            applyLoadedRows(freshRows)
            logPerf("filas refrescadas desde red")
        }
    }

    // This happens when neither the cache nor the network produced any rows.
    if (currentRows.isEmpty()) {
        showEmptyState("No hay contenido disponible", "Intenta de nuevo más tarde.")
    }
    needsReload = true
}

/**
 * Starts [loadChannels] on the activity's lifecycle scope for load [recentLoadId]; the activity keeps
 * the job to cancel it when a reload replaces it.
 */
fun ChannelsActivity.launchLoadChannels(recentLoadId: Int, repository: ChannelsRepository): Job =
    lifecycleScope.launch { loadChannels(recentLoadId, repository) }
