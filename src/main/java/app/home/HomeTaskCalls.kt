/*
 * Each wrapper builds a fresh body object with a null continuation, calls its two-argument invoke
 * with nulls, and casts what comes back, so callers get a typed result from a plain call. The
 * file-wide UNCHECKED_CAST suppression covers the casts to List types. At run time those casts
 * check only that the value is a List, so a wrong element type fails later, where an element is
 * read. CategoryLoader casts to a nullable type, while ItemActionLoader and HomeContentLoadJob
 * cast to non-null ContentItem, so a null result from those two throws at the cast. ChannelLoader
 * alone takes no activity.
 */
@file:Suppress("UNCHECKED_CAST")

package app.home

import app.browse.ContentItem
import app.browse.Credentials
import app.browse.TrendingItem
import com.renlavex.tv.ui.home.HomeActivity

// The TV home's load tasks in this package (LoadHomeSectionsTask, LoadMyListTask,
// PopularListPollTask, MergedRecommendationsPollTask, FeaturedLoadTask, DelayedFeaturedLoadTask)
// call their loaders by name, in the activity's scope: CategoryLoader(), MovieLoader(),
// ChannelLoader(source) ... Each loader's body is the coroutine class of that name here (a
// SuspendLambda that runs in one step); these functions run it and hand back its result. They also
// give the activity's companion helpers (applyRows, showError, fadeOutHero) the receiver form those
// tasks call them in.

/** The stored Xtream credentials, or null when the device has none. */
fun HomeActivity.CategoryLoader(): Credentials? =
    CategoryLoader(this, null).invoke(null, null) as Credentials?

/** Continue-watching movies. */
fun HomeActivity.MovieLoader(): List<ContentItem> =
    MovieLoader(this, null).invoke(null, null) as List<ContentItem>

/** Continue-watching series. */
fun HomeActivity.SeriesLoader(): List<ContentItem> =
    SeriesLoader(this, null).invoke(null, null) as List<ContentItem>

/** Recently watched live channels. */
fun HomeActivity.RecentLiveLoader(): List<ContentItem> =
    RecentLiveLoader(this, null).invoke(null, null) as List<ContentItem>

/** My List, first 30. */
fun HomeActivity.FavoritesLoader(): List<ContentItem> =
    FavoritesLoader(this, null).invoke(null, null) as List<ContentItem>

/** My List, first 30 (the refresh on resume). */
fun HomeActivity.RecentItemsLoader(): List<ContentItem> =
    RecentItemsLoader(this, null).invoke(null, null) as List<ContentItem>

/** TMDB trending of a type ("movie" or "tv"). */
fun ChannelLoader(type: String): List<TrendingItem> =
    ChannelLoader(type, null).invoke(null, null) as List<TrendingItem>

/** TMDB movie list of a section ("popular" or "kids"). */
fun HomeActivity.MovieSectionLoader(section: String): List<TrendingItem> =
    MovieSectionLoader(this, section, null).invoke(null, null) as List<TrendingItem>

/** TMDB tv list of a section ("popular" or "kids"). */
fun HomeActivity.TvSectionLoader(section: String): List<TrendingItem> =
    TvSectionLoader(this, section, null).invoke(null, null) as List<TrendingItem>

/** TMDB titles matched to the catalogue's items of a type. */
fun HomeActivity.FilteredListLoader(items: List<TrendingItem>, type: String): List<ContentItem> =
    FilteredListLoader(this, items, type, null).invoke(null, null) as List<ContentItem>

/** TMDB titles matched to the catalogue's movies. */
fun HomeActivity.MovieListLoader(items: List<TrendingItem>): List<ContentItem> =
    MovieListLoader(this, items, null).invoke(null, null) as List<ContentItem>

/** TMDB titles matched to the catalogue's series. */
fun HomeActivity.SeriesListLoader(items: List<TrendingItem>): List<ContentItem> =
    SeriesListLoader(this, items, null).invoke(null, null) as List<ContentItem>

/** The item with its TMDB details filled in (hero, right away). */
fun HomeActivity.ItemActionLoader(item: ContentItem?): ContentItem =
    ItemActionLoader(this, item, null).invoke(null, null) as ContentItem

/** The item with its TMDB details filled in (hero, after focus rested on a card). */
fun HomeActivity.HomeContentLoadJob(item: ContentItem?): ContentItem =
    HomeContentLoadJob(this, item, null).invoke(null, null) as ContentItem

/**
 * The class-qualified call passes one argument, so it resolves to the HomeActivity member and not
 * back to this no-argument extension.
 */
fun HomeActivity.applyRows() = HomeActivity.applyRows(this)

/**
 * Both texts may be null and are passed through unchanged; the class-qualified form keeps the call
 * from resolving back to this extension.
 */
fun HomeActivity.showError(title: String?, subtitle: String?) = HomeActivity.showError(this, title, subtitle)

/**
 * The item parameter is non-null, so a null passed from Java fails Kotlin's parameter check on
 * entry.
 */
fun HomeActivity.fadeOutHero(item: ContentItem) = HomeActivity.fadeOutHero(this, item)
