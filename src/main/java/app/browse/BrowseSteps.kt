/*
 * Each wrapper builds its step object with a null continuation, calls invokeSuspend(Unit) once,
 * and casts the returned Object to the step's result type. The list casts are unchecked, so a
 * wrong element type shows up only where an element is read. The receiver forms at the end let
 * loader code write refreshRows() on the activity instead of passing it as the first argument.
 */
package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity

// The TV browse screen's background steps as the Kotlin loaders call them (PopularRowLoader,
// RecentRowLoader, RecommendationPollingContinuation, DelayedBrowseLoader). Each one runs the
// matching step class (a coroutine block with no suspension point) on the caller's thread; the
// callers wrap them in withContext(Dispatchers.IO / Default).

/** TMDB's trending titles of the day for "tv" or "movie" (TitleLookupCoroutine). */
@Suppress("UNCHECKED_CAST")
fun titleLookupCoroutine(mediaType: String): List<TrendingItem> =
    TitleLookupCoroutine(mediaType, null).invokeSuspend(Unit) as List<TrendingItem>

/**
 * The trending titles found in the local catalogue of this browse type, as row items
 * (TrendingRowBuilder, i.e. BrowseActivity.buildRowItems).
 */
@Suppress("UNCHECKED_CAST")
fun buildTrendingRow(activity: BrowseActivity, titles: List<TrendingItem>, browseType: String): List<ContentItem> =
    TrendingRowBuilder(activity, titles, browseType, null).invokeSuspend(Unit) as List<ContentItem>

/** Continue-watching entries of the screen's browse type: the "Vistas recientemente" row (ContinueWatchingLoader). */
@Suppress("UNCHECKED_CAST")
fun BrowseActivity.loadContinueWatching(): List<ContentItem> =
    ContinueWatchingLoader(this, null).invokeSuspend(Unit) as List<ContentItem>

/** TMDB's popular titles for "tv" or "movie", the hero carousel's source (PopularLoader). */
@Suppress("UNCHECKED_CAST")
fun BrowseActivity.loadPopularTitles(mediaType: String): List<TrendingItem> =
    PopularLoader(mediaType, null).invokeSuspend(Unit) as List<TrendingItem>

/** The popular titles found in the local catalogue, as hero items (BrowseLoader, i.e. buildRowItems). */
@Suppress("UNCHECKED_CAST")
fun BrowseActivity.loadRecommendations(popular: List<TrendingItem>, browseType: String): List<ContentItem> =
    BrowseLoader(this, popular, browseType, null).invokeSuspend(Unit) as List<ContentItem>

/** The item with its missing details filled in from TMDB (BrowseLoadTask, i.e. BrowseActivity.enrichWithTmdb). */
fun BrowseActivity.loadBrowseTask(content: ContentItem): ContentItem =
    BrowseLoadTask(this, content, null).invokeSuspend(Unit) as ContentItem

// BrowseActivity's static UI helpers in the receiver form the Kotlin loaders use.

fun BrowseActivity.refreshRows() = BrowseActivity.refreshRows(this)

/**
 * The call forwards to the static helper with the activity first. title and message pass through
 * unchanged.
 */
fun BrowseActivity.showError(title: String, message: String) = BrowseActivity.showError(this, title, message)

/**
 * Kotlin prefers a member over an extension with the same signature, so this wrapper is reached
 * only while BrowseActivity has no parameterless instance updateHeroDots.
 */
fun BrowseActivity.updateHeroDots() = BrowseActivity.updateHeroDots(this)
