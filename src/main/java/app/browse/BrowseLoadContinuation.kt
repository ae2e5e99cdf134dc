/*
 * Loads the browse screen in stages: credentials, then categories, then a recently viewed row,
 * then series rows for up to twelve categories fetched in parallel. After each suspension the
 * captured generation is compared with loadGeneration, so a load that a newer one has replaced
 * stops before it touches the UI. Rows are added and refreshRows is called as each result arrives.
 */
package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun BrowseActivity.loadBrowseContent(scope: CoroutineScope, generation: Int, region: String) {
    val creds = withContext(Dispatchers.IO) { ContentRepository.loadCredentials(this@loadBrowseContent) }
    if (creds == null) {
        showError("Sin conexión al servicio", "Abre la app normal una vez para sincronizar tu cuenta.")
        return
    }
    val categories = withContext(Dispatchers.IO) { ContentRepository.loadCategories(creds, region) }
    if (generation != loadGeneration) return
    if (categories.isEmpty()) {
        showError("No hay contenido disponible", "Intenta de nuevo más tarde.")
        return
    }

    this@loadBrowseContent.categories = categories

    val recent = withContext(Dispatchers.IO) { ContentRepository.loadRecentSet(this@loadBrowseContent, region) }
    if (generation != loadGeneration) return
    if (recent.isNotEmpty()) {
        promoRow = ContentRow("Vistas recientemente", "", recent, false)
        refreshRows()
    }

    // Load the first categories in parallel, adding rows in order as they finish
    val jobs = categories.take(12).map { category ->
        scope.async(Dispatchers.IO) { ContentRepository.loadSeries(region, creds, category) }
    }
    // Awaiting in list order keeps rows in category order, even when later fetches finish first.
    // Returning on a stale generation does not cancel the remaining async jobs here.
    for (job in jobs) {
        val row = job.await()
        if (generation != loadGeneration) return
        if (row.items.isNotEmpty()) {
            extraRows.add(row)
            refreshRows()
        }
    }

    if (rows.isEmpty()) {
        showError("No hay contenido disponible", "Intenta de nuevo más tarde.")
    }
    needsReload = true
}
