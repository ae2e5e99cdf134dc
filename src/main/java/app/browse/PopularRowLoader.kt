package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun BrowseActivity.popularRowLoader(myGen: Int, categoryKey: String, categoryName: String) {
    val titles = withContext(Dispatchers.IO) { titleLookupCoroutine(categoryKey) }
    // A newer load bumps loadGeneration, so this run stops once it is outdated. With no titles
    // there is nothing to poll.
    if (myGen != loadGeneration || titles.isEmpty()) return
    var lastContentSize = -1
    var staleRounds = 0
    // Pegar al cache de películas/series cada 2 segundos, hasta 40 rondas
    repeat(40) {
        val content = withContext(Dispatchers.Default) { buildTrendingRow(this@popularRowLoader, titles, categoryName) }
        // Checked again after every suspension because a reload may have started while content was
        // built.
        if (myGen != loadGeneration) return
        // The hero row appears only once at least 3 items matched.
        if (content.size >= 3) {
            heroItem = ContentRow("Populares de hoy", "", content, true)
            refreshRows()
        }
        // Every title matched, so further rounds cannot add anything.
        if (content.size >= titles.size) return
        // Deja de pegar cuando las series están listas (o es la pestaña Series)
        // y el tamaño no cambió en las dos últimas rondas.
        val seriesReady = categoryName == "series" || ContentSearch.seriesLoaded
        val stable = content.size == lastContentSize
        lastContentSize = content.size
        staleRounds = if (stable) staleRounds + 1 else 0
        if (seriesReady && staleRounds >= 2) return
        delay(2000)
    }
}
