package player

import app.browse.Credentials
import app.browse.LiveTvCache
import com.renlavex.tv.ui.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun PlayerActivity.loadPlayerList(creds: Credentials) {
        val cat = withContext(Dispatchers.IO) { loadLiveCategories(creds) }
        val hadOfflineData = cat.isNotEmpty()
        // An empty result is never cached, but populateCategories still receives it.
        if (hadOfflineData) LiveTvCache.saveCategories(this@loadPlayerList, cat)
        populateCategories(cat)
}

/**
 * The coroutine body PlayerActivity.showFullGuide launches when no fresh categories are cached:
 * loads the guide's categories with creds. The last constructor argument is the continuation slot
 * of the compiled form; launch supplies its own, so callers pass null.
 */
class PlayerListLoader(
    private val activity: PlayerActivity,
    private val creds: Credentials,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadPlayerList(creds)
}
