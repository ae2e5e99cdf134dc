/*
 * Loads the continue-watching list off the main thread and shows it as the recently watched row,
 * or sets that row to null when the list is empty.
 */
package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BrowseActivity.recentRowLoader() {
    val recent = withContext(Dispatchers.IO) { loadContinueWatching() }
    if (recent.isEmpty()) {
        promoRow = null
        refreshRows()
        return
    }
    promoRow = ContentRow("Vistas recientemente", "", recent, false)
    refreshRows()
}
