package player

import app.browse.Credentials
import app.browse.LiveTvCache
import com.renlavex.tv.ui.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PlayerActivity.loadPlayerList(creds: Credentials) {
        val cat = withContext(Dispatchers.IO) { loadSortedItems(creds) }
        val hadOfflineData = cat.isNotEmpty()
        // An empty result is never cached, but populateCategories still receives it.
        if (hadOfflineData) LiveTvCache.saveCategories(this@loadPlayerList, cat)
        populateCategories(cat)
}
