package app.browse

import com.renlavex.tv.ui.browse.ChannelsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ChannelsActivity.loadRecentLive() {
    val recent = withContext(Dispatchers.IO) {
        ContentRepository.loadRecentChannels(this@loadRecentLive)
    }
    // An empty list clears the row to null instead of leaving an empty row.
    recentRow = recent.takeIf { it.isNotEmpty() }?.let { ContentRow("Canales vistos recientemente", "", it, false) }
    refreshRows()
}
