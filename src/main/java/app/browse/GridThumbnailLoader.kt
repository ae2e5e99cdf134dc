/*
 * Fills a grid poster with a TMDB backdrop. The title is looked up on the IO dispatcher, and the
 * image is loaded with Glide only if the poster still shows the item it was requested for.
 */
package app.browse

import com.bumptech.glide.Glide
import com.renlavex.kouddy.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadThumbnail(item: ContentItem, holder: ThumbnailViewHolder, boundTitleId: String?) {
    // Only "series" maps to "tv". Every other type, null included, is looked up as a movie.
    val type = if (item.type == "series") "tv" else "movie"
    // A failed lookup or a missing backdrop returns without touching the view.
    val url = withContext(Dispatchers.IO) { lookupTitle(item, type)?.bestBackdrop() } ?: return
    if (url.isEmpty()) return
    // The holder may have been rebound while the lookup ran. A different tag means another item
    // owns it now.
    if (holder.binding.thumbnailImage.tag != boundTitleId) return
    Glide.with(holder.binding.root.context)
        .load(url)
        .placeholder(R.drawable.bg_thumbnail_placeholder)
        .centerCrop()
        .into(holder.binding.thumbnailImage)
}
