/*
 * Polls a popular row built from ChannelLoader's items for source, returning at once if there are
 * none. Up to 40 rounds, two seconds apart, filter those items by type with FilteredListLoader;
 * three or more results become recentRow for "series", movieRow otherwise, then applyRows runs.
 * Polling ends when the filtered list is as long as the input, on a newer request, or after two
 * unchanged counts.
 */
package app.home

import app.browse.ContentRow
import app.browse.ContentSearch
import com.renlavex.tv.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun HomeActivity.PopularListPollTask(requestId: Int, source: String, type: String) {
    val channelItems = withContext(Dispatchers.IO) { ChannelLoader(source) }
    if (requestId != requestCounter) return
    if (channelItems.isEmpty()) return

    var lastCount = -1
    var stableRounds = 0
    repeat(40) { attempt ->
        val channelList = withContext(Dispatchers.Default) { FilteredListLoader(channelItems, type) }
        if (requestId != requestCounter) return
        if (channelList.size >= 3) {
            val title = if (type == "series") "Series populares hoy" else "Peliculas populares hoy"
            val row = ContentRow(
                title,
                "",
                channelList,
                true
            )
            if (type == "series") {
                recentRow = row
            } else {
                movieRow = row
            }
            applyRows()
        }

        // Series skip the ContentSearch.moviesLoaded wait, so two unchanged counts alone end their
        // polling.
        val streamsDone = type == "series" || ContentSearch.moviesLoaded
        if (channelList.size >= channelItems.size) return
        // Stop once the list has not grown for two rounds and no more data is expected.
        val stable = if (channelList.size == lastCount) stableRounds + 1 else 0
        lastCount = channelList.size
        stableRounds = stable
        if (streamsDone && stableRounds >= 2) return
        delay(2000)
    }
}
