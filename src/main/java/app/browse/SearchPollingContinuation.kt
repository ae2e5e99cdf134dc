package app.browse

import com.renlavex.tv.ui.browse.SearchActivity
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

private suspend fun SearchActivity.pollSearchUntilIndexed() {
    while (coroutineContext[Job]?.isActive != false && !ContentSearch.seriesIndex) {
        delay(300)
        refreshSearch()
    }
    // Runs once more after indexing finishes, or once if already indexed.
    refreshSearch()
}
