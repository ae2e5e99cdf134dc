package app.browse

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun cacheWarmer(context: Context, creds: Credentials) {
    // coroutineScope returns only after every child started by channelMapLoader has finished.
    val (seriesByName, moviesByName) = coroutineScope { channelMapLoader(context, creds) }
    // Con las dos listas ya cargadas se arma el catálogo.
    withContext(Dispatchers.Default) { catalogLoader(seriesByName, moviesByName) }
    withContext(Dispatchers.IO) { parallelChannelFetcher(creds, CatalogRowLoader.SortKeySelector.MERGE_DELTA) }
    // Marca que la carga de series terminó.
    ContentSearch.seriesLoaded = true
}
