package app.browse

import com.renlavex.tv.ui.browse.ChannelsActivity
import kotlinx.coroutines.delay

internal suspend fun ChannelsActivity.refreshChannelsHero(content: ContentItem) {
    binding.heroTitle.text = content.name
    loadBackdrop(content)
    // The preview starts after 1.2 s, and cancelling during the wait stops it.
    delay(1200)
    playHeroPreview(content)
    loadHeroDetails(content)
}
