/*
 * Runs the hero swap as one suspend block that touches no view until the delay and the enrichment
 * are done, so cancelling it during either leaves the hero unchanged.
 */
package app.mobile.loaders

import app.browse.ContentItem
import app.tasks.DispatchTask
import com.renlavex.tv.ui.mobile.MobileHomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The mobile home's hero swap (MobileHomeActivity.showHero), the home twin of [browseFadeJob]:
 * 1. when not animated (a card was selected by the user) it waits 450 ms, so quickly passing over
 *    cards does not start a lookup for each; showHero cancels the previous run;
 * 2. fills the item's missing metadata and artwork from TMDB on IO ([HomeItemEnricher]);
 * 3. stores it as the selected item (what a tap on the hero opens) and fades the hero panel out
 *    over 180 ms;
 * 4. [DispatchTask] 18 then draws logo or title, description, meta and backdrop and fades it back in.
 */
class FadeOutTransition(
    private val animate: Boolean,
    private val activity: MobileHomeActivity,
    private val item: ContentItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With animate true there is no wait.
        if (!animate) delay(450)
        val enriched = withContext(Dispatchers.IO) { runBody<ContentItem>(HomeItemEnricher(activity, item, null)) }
        // Stored before the fade starts, so a tap on the hero during the 180 ms already opens the
        // enriched item.
        activity.selectedItem = enriched
        // withEndAction runs DispatchTask only if the fade ends rather than being cancelled.
        activity.binding.homeHeroPanel.animate().alpha(0f).setDuration(180)
            .withEndAction(DispatchTask(enriched, 18, activity))
            .start()
    }
}
