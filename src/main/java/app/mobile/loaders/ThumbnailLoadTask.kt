/*
 * Loads backdrop artwork for a row item into a recycled view holder. Metadata is fetched on IO by
 * type, "tv" for series and "movie" otherwise. The image is applied only if the poster view's tag
 * still equals the tag captured when the task was created, so a holder rebound during the fetch is
 * not overwritten. The class can also run as a suspend lambda that receives a scope.
 */
package app.mobile.loaders

import com.bumptech.glide.Glide
import com.renlavex.kouddy.mobile.R
import app.browse.ContentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext

/**
 * Corrutina: carga el thumbnail de un contenido en el viewholder, si su tag
 * sigue coincidiendo.
 */
class ThumbnailLoadTask(
    private val item: ContentItem,
    private val holder: RowViewHolder,
    private val tag: String,
) : suspend (CoroutineScope) -> Unit {
    // The form RowViewHolder.prefetchDetails launches (the completion is the launch's own).
    constructor(item: ContentItem, holder: RowViewHolder, tag: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(item, holder, tag)

    /**
     * The scope is ignored; invoking the task just runs it.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val type = if (item.type == "series") "tv" else "movie"
        val meta = withContext(Dispatchers.IO) {
            MetadataLoader(item, type).run()
        }
        val url = meta?.backdrop
        // A null or empty backdrop URL leaves the current image in place.
        if (!url.isNullOrEmpty() && holder.binding.ivPoster.tag == tag) {
            Glide.with(holder.binding.root.context)
                .load(url)
                .placeholder(R.drawable.bg_thumbnail_placeholder)
                .centerCrop()
                .into(holder.binding.ivPoster)
        }
    }
}
