/*
 * Gives the mobile home, browse and category screens suspend calls into the loader bodies of this
 * package. Home and category loaders are single calls: each builds its body with a null completion
 * and hands it to runBody. Browse loaders are built first by a factory function and started later
 * with their run() extension, so a caller can hold the task object before it runs. runBody opens a
 * coroutineScope, lets the body's invoke bind a new instance to the current continuation, and
 * returns the body's result either at once or when it resumes, with an unchecked cast to the
 * declared type. The ContentItem.copy extension passes all twenty values by position to the
 * ContentItem constructor, so its parameter order must match that constructor's.
 */
package app.mobile.loaders

import app.browse.Category
import app.browse.ContentItem
import app.browse.Credentials
import app.browse.TmdbResult
import app.browse.TrendingItem
import com.renlavex.tv.ui.mobile.MobileBrowseActivity
import com.renlavex.tv.ui.mobile.MobileCategoryActivity
import com.renlavex.tv.ui.mobile.MobileHomeActivity
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The loaders of this package are compiled coroutine bodies (SuspendLambda classes taking their
 * completion last), while the Kotlin jobs of the mobile screens call them the way the source did:
 * as plain suspend calls, `MovieListLoader(activity)`, or as a task object, `SearchLoader(type).run()`.
 * These calls run the body on the caller's coroutine, the same way a `withContext { ... }` block runs
 * its lambda: invoke(scope, continuation) creates the instance bound to the continuation and runs it.
 */

@Suppress("UNCHECKED_CAST")
internal suspend fun <T> runBody(body: Function2<Any?, Any?, Any?>): T =
    coroutineScope { suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> body.invoke(this, continuation) } } as T

// Mobile home (HomeSectionsJob, PopularContentJob, HomeContentRefresher)

/** The stored Xtream credentials, or null when the app was never synchronised. */
internal suspend fun FeaturedLoader(activity: MobileHomeActivity): Credentials? = runBody(FeaturedLoader(activity, null))

/** Movies with saved progress ("Peliculas vistas recientemente"). */
internal suspend fun MovieListLoader(activity: MobileHomeActivity): List<ContentItem> = runBody(MovieListLoader(activity, null))

/** Series with saved progress ("Series vistas recientemente"). */
internal suspend fun SeriesListLoader(activity: MobileHomeActivity): List<ContentItem> = runBody(SeriesListLoader(activity, null))

/** The recently watched live channels ("Canales vistos recientemente"). */
internal suspend fun RecentChannelsLoader(activity: MobileHomeActivity): List<ContentItem> = runBody(RecentChannelsLoader(activity, null))

/** The first 30 titles of My List ("Mi Lista"). */
internal suspend fun HomeFavoritesLoader(activity: MobileHomeActivity): List<ContentItem> = runBody(HomeFavoritesLoader(activity, null))

/** Today's TMDB trending titles of a TMDB media type ("movie" or "tv"). */
internal suspend fun LoadTypedListCoroutine(type: String): List<TrendingItem> = runBody(LoadTypedListCoroutine(type, null))

/** TMDB titles matched to the catalogue items of type ("movie" or "series"), see MobileHomeActivity.enrichItems. */
internal suspend fun LoadHomeCategoryCoroutine(activity: MobileHomeActivity, items: List<TrendingItem>, type: String): List<ContentItem> =
    runBody(LoadHomeCategoryCoroutine(activity, items, type, null))

/** The TMDB TV list of a home section: "popular", or the kids list for any other section. */
internal suspend fun LoadTvCoroutine(activity: MobileHomeActivity, sectionId: String): List<TrendingItem> =
    runBody(LoadTvCoroutine(activity, sectionId, null))

/** The TMDB movie list of a home section: "popular", or the kids list for any other section. */
internal suspend fun LoadMoviesCoroutine(activity: MobileHomeActivity, sectionId: String): List<TrendingItem> =
    runBody(LoadMoviesCoroutine(activity, sectionId, null))

/** TMDB TV titles matched to catalogue series. */
internal suspend fun MobileHomeActivity.loadHomeSeries(tvCategories: List<TrendingItem>): List<ContentItem> =
    runBody(LoadHomeSeriesCoroutine(this, tvCategories, null))

/** TMDB movie titles matched to catalogue movies. */
internal suspend fun MobileHomeActivity.loadHomeMovies(movieCategories: List<TrendingItem>): List<ContentItem> =
    runBody(LoadHomeMoviesCoroutine(this, movieCategories, null))

// Mobile browse (BrowseLoadTask, CatalogLoadTask, RowBuildTask, BrowseFadeJob) and the row cards

internal fun BrowseDataLoader(activity: MobileBrowseActivity): BrowseDataLoader = BrowseDataLoader(activity, null)

/** The stored Xtream credentials, or null. */
internal suspend fun BrowseDataLoader.run(): Credentials? = runBody(this)

/**
 * Takes non-null credentials, so a caller first runs BrowseDataLoader(activity).run() and must
 * stop when that gives null. The returned object loads nothing until its run() extension is
 * awaited, and its null completion leaves it unbound until runBody's invoke binds a new instance.
 */
internal fun BrowseLoadCoroutine(activity: MobileBrowseActivity, credentials: Credentials): BrowseLoadCoroutine =
    BrowseLoadCoroutine(activity, credentials, null)

/** The series or VOD categories of the account, after the screen's browse type. */
internal suspend fun BrowseLoadCoroutine.run(): List<Category> = runBody(this)

/**
 * Takes one Category, such as an element of the list from BrowseLoadCoroutine(...).run(), together
 * with the same non-null credentials. Nothing is fetched until run() is called on the returned
 * object.
 */
internal fun BrowseItemsLoader(activity: MobileBrowseActivity, credentials: Credentials, category: Category): BrowseItemsLoader =
    BrowseItemsLoader(activity, credentials, category, null)

/** The series or VOD titles of one category. */
internal suspend fun BrowseItemsLoader.run(): List<ContentItem> = runBody(this)

/**
 * type is a TMDB media type, "movie" or "tv", as for LoadTypedListCoroutine. The returned object
 * is only a task until its run() is awaited inside a coroutine.
 */
internal fun SearchLoader(type: String): SearchLoader = SearchLoader(type, null)

/** Today's TMDB trending titles of the TMDB media type. */
internal suspend fun SearchLoader.run(): List<TrendingItem> = runBody(this)

/**
 * Fetches nothing when called. type travels with item so that run() can make the TMDB lookup for
 * the right kind of title, and run()'s nullable result covers the case where no details come back.
 */
internal fun MetadataLoader(item: ContentItem, type: String): MetadataLoader = MetadataLoader(item, type, null)

/** The item's TMDB details (by id, else by title), or null. */
internal suspend fun MetadataLoader.run(): TmdbResult? = runBody(this)

/** The item with its empty metadata and artwork filled from TMDB. */
internal suspend fun MetadataMerger(item: ContentItem): ContentItem = runBody(MetadataMerger(item, null))

// Mobile category (CategoryLoadJob)

/** The stored Xtream credentials, or null. */
internal suspend fun LoadCategoriesCoroutine(activity: MobileCategoryActivity): Credentials? =
    runBody(LoadCategoriesCoroutine(activity, null))

/** The titles of the screen's category. */
internal suspend fun LoadCategoryItemsCoroutine(activity: MobileCategoryActivity, credentials: Credentials): List<ContentItem> =
    runBody(LoadCategoryItemsCoroutine(activity, credentials, null))

/**
 * The Kotlin form of ContentItem.copy: a copy with the named fields replaced and every other field,
 * type, added and progress included, kept.
 */
fun ContentItem.copy(
    id: String = this.id,
    streamId: String = this.streamId,
    seriesId: String = this.seriesId,
    type: String = this.type,
    name: String = this.name,
    logoUrl: String = this.logoUrl,
    categoryId: String = this.categoryId,
    rating: String = this.rating,
    added: Long = this.added,
    tmdbId: String = this.tmdbId,
    poster: String = this.poster,
    backdrop: String = this.backdrop,
    heroBackdrop: String = this.heroBackdrop,
    url: String = this.url,
    year: String = this.year,
    genre: String = this.genre,
    plot: String = this.plot,
    titleLogo: String = this.titleLogo,
    positionMs: Long = this.positionMs,
    durationMs: Long = this.durationMs,
): ContentItem = ContentItem(id, streamId, seriesId, type, name, logoUrl, categoryId, rating, added, tmdbId, poster, backdrop,
    heroBackdrop, url, year, genre, plot, titleLogo, positionMs, durationMs)
