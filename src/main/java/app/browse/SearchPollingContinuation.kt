/*
 * Refreshes search results every 300 ms while the coroutine is active and the series index has not
 * finished loading, then refreshes once more. A missing Job counts as active.
 */
package app.browse

import androidx.lifecycle.lifecycleScope
import com.renlavex.tv.ui.browse.SearchActivity
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun SearchActivity.pollSearchUntilIndexed() {
    while (coroutineContext[Job]?.isActive != false && !ContentSearch.seriesLoaded) {
        delay(300)
        refreshSearch()
    }
    refreshSearch()
}

/** Starts [pollSearchUntilIndexed] on the activity's lifecycle scope. */
fun SearchActivity.launchSearchPolling(): Job = lifecycleScope.launch { pollSearchUntilIndexed() }
