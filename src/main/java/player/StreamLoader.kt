package player

import app.browse.Credentials
import app.browse.LiveTvCache
import com.renlavex.tv.ui.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun PlayerActivity.loadStreamSection(requestVersion: Int, sectionKey: String, title: String, creds: Credentials) {
        val items = withContext(Dispatchers.IO) { loadLiveChannels(creds, sectionKey) }
        // Stale results are dropped before they reach the cache or the guide.
        if (requestVersion != loadGeneration) return
        LiveTvCache.saveChannels(this@loadStreamSection, sectionKey, items)
        updateGuideChannels(title, items)
}

/**
 * The coroutine body PlayerActivity.loadChannelList launches for a server category with nothing
 * cached: loads its channels, for request number requestVersion, then shows them with currentUrl
 * marked. The last constructor argument is the continuation slot of the compiled form; launch
 * supplies its own, so callers pass null.
 */
class StreamLoader(
    private val requestVersion: Int,
    private val activity: PlayerActivity,
    private val categoryId: String,
    private val currentUrl: String,
    private val creds: Credentials,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.loadStreamSection(requestVersion, categoryId, currentUrl, creds)
}
