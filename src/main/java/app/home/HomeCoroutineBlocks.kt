/*
 * Wraps the spotlight load as a suspend function object that takes one CoroutineScope argument, so
 * it can be passed wherever a coroutine block is expected.
 */
package app.home

import app.browse.ContentItem
import com.renlavex.tv.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The spotlight load that ActivityCallbacks launches on the TV home, in the form Java builds it
 * (the trailing argument is the compiled continuation slot: launch supplies its own, so callers
 * pass null). It runs the suspend function of the same name.
 */
class DelayedFeaturedLoadTask(
    private val activity: HomeActivity,
    private val spotlight: ContentItem?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and a null spotlight is forwarded as it is.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.DelayedFeaturedLoadTask(spotlight)
}
