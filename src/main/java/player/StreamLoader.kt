package player

import app.browse.Credentials
import app.browse.LiveTvCache
import com.renlavex.tv.ui.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PlayerActivity.loadStreamSection(requestVersion: Int, sectionKey: String, title: String, creds: Credentials) {
        val items = withContext(Dispatchers.IO) { loadStreamList(creds, sectionKey) }
        // Stale results are dropped before they reach the cache or the guide.
        if (requestVersion != loadGeneration) return
        LiveTvCache.saveChannels(this@loadStreamSection, sectionKey, items)
        updateGuideChannels(title, items)
}
