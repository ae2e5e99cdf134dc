package app.browse

/**
 * TMDB lookups for a catalogue item, used by the cards' artwork fallback (ThumbnailLoader.kt). Runs
 * network calls: call it off the main thread.
 */
object TmdbApi {

    /**
     * The TMDB record of the item: looked up by its TMDB id when it has one, otherwise searched by
     * its name. mediaType is "tv" for series and "movie" otherwise. Null when TMDB has nothing.
     */
    fun fetchTmdbResult(item: ContentItem, mediaType: String): TmdbResult? = TmdbClient.fetchTmdbResult(item, mediaType)
}

/** The landscape image to show for a TMDB record: the backdrop, else the hero backdrop, else "". */
fun TmdbResult.bestBackdrop(): String =
    backdrop?.takeIf { it.isNotEmpty() } ?: heroBackdrop?.takeIf { it.isNotEmpty() } ?: ""

/** The same lookup under the name GridThumbnailLoader.kt calls it by (TmdbApi.fetchTmdbResult). */
internal fun lookupTitle(item: ContentItem, mediaType: String): TmdbResult? = TmdbApi.fetchTmdbResult(item, mediaType)
