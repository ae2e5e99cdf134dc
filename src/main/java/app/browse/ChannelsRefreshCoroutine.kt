package app.browse

import androidx.lifecycle.lifecycleScope
import com.renlavex.tv.ui.browse.ChannelsActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun ChannelsActivity.refreshChannelsHero(content: ContentItem) {
    binding.heroTitle.text = content.name
    loadBackdrop(content)
    // The preview starts after 1.2 s, and cancelling during the wait stops it.
    delay(1200)
    playHeroPreview(content)
    loadHeroDetails(content)
}

/** Starts [refreshChannelsHero] on the activity's lifecycle scope (the first channel once rows load). */
fun ChannelsActivity.launchChannelsHero(content: ContentItem): Job =
    lifecycleScope.launch { refreshChannelsHero(content) }
