/*
 * Wraps the detail screen's load as a launchable block that ignores its scope and holds only the
 * activity.
 */
package app.browse

import com.renlavex.tv.ui.browse.DetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine block DetailActivity launches in onCreate, in the form Java builds it (the second
 * argument is the compiled continuation slot: launch supplies its own, so the caller passes null):
 * the screen's load, LoadDetailCoroutine in LoadDetailCoroutine.kt.
 */
class LoadDetailCoroutine(
    private val activity: DetailActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This call resolves to the one-argument suspend function, not this class's constructor, which
     * needs two arguments.
     */
    override suspend fun invoke(scope: CoroutineScope) = LoadDetailCoroutine(activity)
}
