/*
 * Two entry points for the channels screen's hero. One lets Kotlin callers await a static activity
 * method that takes its continuation as an explicit argument. The other starts a guide lookup in
 * the activity's lifecycle scope and keeps its job in programJob, so only the latest lookup can
 * write the description.
 */
package app.browse

import androidx.lifecycle.lifecycleScope
import com.renlavex.tv.ui.browse.ChannelsActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows [item]'s name over the preview, then the programme on air: the suspending
 * ChannelsActivity.loadHeroDetails (whose frame is ChannelsContinuation) called from Kotlin.
 */
suspend fun ChannelsActivity.loadHeroDetails(item: ContentItem) {
    // The current continuation is passed straight through. The static method either returns at
    // once or returns the suspension marker and resumes that continuation itself later.
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        ChannelsActivity.loadHeroDetails(this, item, continuation)
    }
}

/**
 * Replaces the hero description (the channel's group) with what [channel] is airing now, once the
 * guide answers; with no guide entry the group stays. A newer call cancels the lookup in flight.
 */
fun ChannelsActivity.fetchChannelProgram(channel: ContentItem) {
    val credentials = creds ?: return
    // Cancelling first means a slow answer for an earlier channel can't overwrite the current one.
    // withContext throws on return once its job is cancelled, so the write below is skipped.
    programJob?.cancel()
    programJob = lifecycleScope.launch {
        val now = withContext(Dispatchers.IO) {
            EpgClient.currentAndNext(EpgClient.loadShortEpg(credentials, channel.streamId)).now
        }
        // The description is preferred over the title, and blank or null values fall through. For
        // example, a blank description with the title "News" shows "News".
        val text = now?.description?.takeIf { it.isNotBlank() } ?: now?.title?.takeIf { it.isNotBlank() }
        // With neither value present, the group text already shown stays.
        if (text != null) {
            heroDescription.text = text
        }
    }
}
