package app.browse

import com.renlavex.tv.ui.browse.ChannelsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun ChannelsActivity.refreshHeroAfterDelay(channel: ContentItem) {
    delay(3000)
    // Fade the content out, swap in the new channel, then fade back in
    binding.contentView.animate().alpha(0f).setDuration(250)
        .withEndAction {
            // Runs only after the 250 ms fade-out, so the swap is never visible.
            binding.heroText.text = channel.name
            heroDescription.text = channel.genre ?: "Canal en vivo"
            fetchChannelProgram(channel)
            binding.contentView.animate().alpha(1f).setDuration(250).start()
        }.start()
    // Starts immediately, alongside the fade rather than after it.
    playHeroPreview(channel)
    loadHeroDetails(channel)
}

/**
 * The coroutine ActivityCallbacks launches into heroJob when a channel gets focus: runs
 * [refreshHeroAfterDelay] for it. completion is the launch's parent continuation, null there.
 */
class ChannelsRefreshContinuation(
    private val activity: ChannelsActivity,
    private val channel: ContentItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.refreshHeroAfterDelay(channel)
}
