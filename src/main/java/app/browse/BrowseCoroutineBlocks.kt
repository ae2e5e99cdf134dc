/*
 * Each class is a function object of type suspend (CoroutineScope) -> Unit, so an instance can be
 * passed straight to launch as its block. Neither reads the scope. Each holds only the arguments
 * its job needs and suspends until that job returns.
 */
package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine blocks that ActivityCallbacks launches on the TV browse screen, in the form Java
 * builds them (the trailing argument is the compiled continuation slot: launch supplies its own,
 * so callers pass null). Each runs the suspend function of the same job.
 */
class DelayedBrowseLoader(
    private val activity: BrowseActivity,
    private val content: ContentItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The call suspends until delayedBrowseLoad for the captured item finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.delayedBrowseLoad(content)
}

class CategoryGridLoadTask(
    private val tabIndex: Int,
    private val activity: BrowseActivity,
    private val catId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * tabIndex goes to loadCategoryGrid, which drops the result when gridRequestId has moved on
     * while the load ran.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadCategoryGrid(tabIndex, activity, catId)
}
