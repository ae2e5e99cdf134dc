package app.browse

import androidx.lifecycle.lifecycleScope
import com.renlavex.tv.ui.browse.ChannelsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun ChannelsActivity.refreshRecentLive() {
    val recent = withContext(Dispatchers.IO) {
        loadRecentLive()
    }
    // An empty list clears the row to null instead of leaving an empty row.
    recentRow = recent.takeIf { it.isNotEmpty() }?.let { ContentRow("Canales vistos recientemente", "", it, false) }
    refreshRows()
}

/** Starts [refreshRecentLive] on the activity's lifecycle scope (the screen coming back from the player). */
fun ChannelsActivity.launchRecentRefresh(): Job = lifecycleScope.launch { refreshRecentLive() }
