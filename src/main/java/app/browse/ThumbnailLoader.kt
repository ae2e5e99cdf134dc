/*
 * Fetches TMDB data for a content item off the main thread, using the tv type for series and movie
 * otherwise, then loads its backdrop into the holder's thumbnail. The tag check keeps a holder
 * that has since been bound to another item from receiving this image.
 */
package app.browse

import com.bumptech.glide.Glide
import com.renlavex.kouddy.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadThumbnail(item: ContentItem, holder: PosterViewHolder, tag: String) {
    val tmdbType = if (item.type == "series") "tv" else "movie"
    val result = withContext(Dispatchers.IO) {
        TmdbApi.fetchTmdbResult(item, tmdbType)
    }
    if (result != null) {
        val backdrop = result.backdrop
        // Nothing is loaded when there is no result or the backdrop is empty.
        if (!backdrop.isNullOrEmpty()) {
            // Only load if the view's tag still matches the requested one.
            if (holder.binding.thumbnail.tag == tag) {
                Glide.with(holder.binding.root.context)
                    .load(backdrop)
                    .placeholder(R.drawable.bg_thumbnail_placeholder)
                    .centerCrop()
                    .into(holder.binding.thumbnail)
            }
        }
    }
}
