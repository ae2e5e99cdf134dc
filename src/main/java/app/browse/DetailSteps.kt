/*
 * Only DetailItemResolver actually suspends. The other two call invokeSuspend once with Unit and
 * cast the Object it returns.
 */
package app.browse

import com.renlavex.tv.ui.browse.DetailActivity

// The TV detail screen's background steps as LoadDetailCoroutine.kt calls them:
// Step(args).invoke(), run inside withContext(Dispatchers.IO). FetchSeasonsCoroutine and
// FetchInfoCoroutine run the matching compiled step class (a coroutine block with no suspension
// point) on the caller's thread.

/** The item's Xtream record (credentials, info object, stream id): resolveDetailItem in DetailItemResolver.kt. */
class DetailItemResolver(private val activity: DetailActivity) {
    /**
     * Suspends until resolveDetailItem finishes. A null result reaches the caller unchanged.
     */
    suspend fun invoke(): ResolvedXtream? = resolveDetailItem(activity)
}

/** A resolved series' seasons with their episodes (ResolvedXtreamLoader). */
class FetchSeasonsCoroutine(private val resolved: ResolvedXtream) {
    /**
     * The cast is unchecked, so a list of another element type would fail only where an element is
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(): List<Season> = ResolvedXtreamLoader(resolved, null).invokeSuspend(Unit) as List<Season>
}

/**
 * The item's TMDB details for mediaType "tv" or "movie", by its TMDB id when it has one, otherwise
 * by its name; null when TMDB has nothing (DetailTitleLoader).
 */
class FetchInfoCoroutine(private val activity: DetailActivity, private val mediaType: String) {
    /**
     * A null result stays null through the nullable cast. Any object that isn't a TmdbResult
     * throws ClassCastException here.
     */
    fun invoke(): TmdbResult? = DetailTitleLoader(activity, mediaType, null).invokeSuspend(Unit) as TmdbResult?
}
