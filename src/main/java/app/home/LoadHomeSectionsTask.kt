/*
 * Fills the HomeActivity row fields in a fixed order: after a null check on CategoryLoader, it
 * runs five loaders one at a time on the IO dispatcher and stores each non-empty result in its own
 * row field, calling applyRows after each. The requestId is compared with requestCounter after
 * every load, so a newer call started meanwhile makes this one stop without touching further rows.
 * resumeRefresh is set only when the whole sequence reaches its end.
 */
package app.home

import app.browse.ContentRow
import com.renlavex.tv.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.LoadHomeSectionsTask(requestId: Int) {
    val credentials = withContext(Dispatchers.IO) { CategoryLoader() }
    // A null result shows the connection error and returns before any row is touched and without
    // setting resumeRefresh.
    if (credentials == null) {
        showError(
            ("Sin conexion al servicio"),
            ("Abre Streamora+ una vez para sincronizar tu cuenta."),
        )
        return
    }
    val movies = withContext(Dispatchers.IO) { MovieLoader() }
    // A newer load has started; drop this one.
    if (requestId != requestCounter) return

    if (movies.isNotEmpty()) {
        popularRow = ContentRow(
            ("Películas vistas recientemente"),
            (""),
            movies,
            false
        )
        applyRows()
    }

    val series = withContext(Dispatchers.IO) { SeriesLoader() }
    if (requestId != requestCounter) return

    if (series.isNotEmpty()) {
        kidsRow = ContentRow(
            ("Series vistas recientemente"),
            (""),
            series,
            false
        )
        applyRows()
    }

    val recommended = withContext(Dispatchers.IO) {
        FetchServiceStatusTask()
    }
    if (requestId != requestCounter) return

    if (recommended.isNotEmpty()) {
        seriesRow = ContentRow(
            ("Recomendadas de Streamora+"),
            (""),
            recommended,
            false
        )
        applyRows()
    }

    val recent = withContext(Dispatchers.IO) { RecentLiveLoader() }
    if (requestId != requestCounter) return

    if (recent.isNotEmpty()) {
        searchRow = ContentRow(
            ("Canales vistos recientemente"),
            (""),
            recent,
            false
        )
        applyRows()
    }

    val favorites = withContext(Dispatchers.IO) { FavoritesLoader() }
    if (requestId != requestCounter) return

    if (favorites.isNotEmpty()) {
        extraRow = ContentRow(
            ("Mi Lista"),
            (""),
            favorites,
            false
        )
        applyRows()
    }
    // Reached only if no newer request took over during the five loads; an empty rows then shows
    // the no-content error.
    if (rows.isEmpty()) {
        showError(
            ("No hay contenido disponible"),
            ("Intenta de nuevo mas tarde."),
        )
    }
    resumeRefresh = true
}
