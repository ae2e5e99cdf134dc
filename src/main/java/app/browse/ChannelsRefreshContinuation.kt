package app.browse

import com.renlavex.tv.ui.browse.ChannelsActivity
import kotlinx.coroutines.delay

private suspend fun ChannelsActivity.refreshHeroAfterDelay(channel: ContentItem) {
    delay(3000)
    // Fade the content out, swap in the new channel, then fade back in
    binding.contentView.animate().alpha(0f).setDuration(250)
        .withEndAction {
            // Runs only after the 250 ms fade-out, so the swap is never visible.
            binding.heroText.text = channel.name
            heroDescription.text = channel.group ?: "Canal en vivo"
            fetchChannelProgram(channel)
            binding.contentView.animate().alpha(1f).setDuration(250).start()
        }.start()
    // Starts immediately, alongside the fade rather than after it.
    playHeroPreview(channel)
    loadHeroDetails(channel)
}
