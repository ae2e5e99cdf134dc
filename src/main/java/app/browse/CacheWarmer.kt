package app.browse

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun cacheWarmer(context: Context, creds: Credentials) {
    // coroutineScope returns only after every child started by channelMapLoader has finished.
    val (seriesByName, moviesByName) = coroutineScope { prefetch(context, creds) }
    // Con las dos listas ya cargadas se arma el catálogo.
    withContext(Dispatchers.Default) { CatalogLoader(seriesByName as List<ContentItem>, moviesByName as List<Channel>, null).invoke(this, null) }
    withContext(Dispatchers.IO) { fetchChannelsParallel(creds, SortKeySelector.MERGE_DELTA as (List<ContentItem>) -> Unit) }
    // Marca que la carga de películas terminó.
    ContentSearch.moviesLoaded = true
}
