/*
 * Gets the VOD categories, then runs eight concurrent workers that share one category queue, the
 * synchronized result and pending lists, batchLock and a counter. When all workers finish, any
 * leftover pending items go to onBatch as one final batch under the same lock. A copy of every
 * collected item is returned.
 */
package app.browse

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref

internal suspend fun fetchChannelsParallel(
    repository: Credentials,
    onBatch: ((List<ContentItem>) -> Unit)?,
): List<ContentItem> = coroutineScope {
    val categories = XtreamApi.getVodCategories(repository)
    // If there are no categories, no workers are started.
    if (categories.isEmpty()) return@coroutineScope emptyList()

    val queue = ConcurrentLinkedQueue(categories)
    val channels = Collections.synchronizedList(mutableListOf<ContentItem>())
    val pending = Collections.synchronizedList(mutableListOf<ContentItem>())
    val batchLock = Any()
    val batchCounter = Ref.LongRef()

    val workers = (1..8).map {
        async {
            BatchDrainer(queue, repository, channels, pending, onBatch, batchLock, batchCounter, null).invoke(this, null)
        }
    }

    workers.awaitAll()

    // Drenar el remanente final
    synchronized(batchLock) {
        if (pending.isNotEmpty()) {
            onBatch?.invoke(pending.toList())
            pending.clear()
        }
    }

    channels.toList()
}
