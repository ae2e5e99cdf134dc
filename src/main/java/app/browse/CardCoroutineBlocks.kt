/*
 * Two launchable blocks for the card holders. Each keeps the item, its holder and the tag or id
 * the holder had when the load began, then hands all three to loadThumbnail. Kotlin picks the
 * loadThumbnail overload from the holder's declared type.
 */
package app.browse

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The coroutine blocks that the TV cards' holders launch, in the form Java builds them (the
// trailing argument is the compiled continuation slot: launch supplies its own, so callers pass
// null). Each runs the suspend function of the same job.

/** A row card's TMDB backdrop lookup (PosterViewHolder.launchLoad): loadThumbnail in ThumbnailLoader.kt. */
class PosterFetchTask(
    private val item: ContentItem,
    private val holder: PosterViewHolder,
    private val tag: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This resolves to the PosterViewHolder overload, not the ThumbnailViewHolder one in
     * GridThumbnailLoader.kt, because of holder's type.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadThumbnail(item, holder, tag)
}

/** A grid poster's TMDB backdrop lookup (ThumbnailViewHolder.requestThumbnail): loadThumbnail in GridThumbnailLoader.kt. */
class ThumbnailFetchTask(
    private val item: ContentItem,
    private val holder: ThumbnailViewHolder,
    private val boundTitleId: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * boundTitleId is fixed at launch. After the lookup, the loader compares it with the image
     * view's tag and drops the result on a mismatch. A null id matches only a null tag.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadThumbnail(item, holder, boundTitleId)
}
