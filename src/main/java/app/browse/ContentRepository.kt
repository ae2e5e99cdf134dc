package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity

/**
 * The TV browse screen's catalogue reads (BrowseActivity.loadBrowseContent in
 * BrowseLoadContinuation.kt). Each runs one of the screen's background steps; call them off the
 * main thread (they do network or disk work).
 */
object ContentRepository {

    /** The saved Xtream account, or null when the app has not been activated (BrowseCredentialsLoader). */
    fun loadCredentials(activity: BrowseActivity): Credentials? =
        BrowseCredentialsLoader(activity, null).invokeSuspend(Unit) as Credentials?

    /** The series categories for region "series", the VOD categories otherwise (CategoriesLoader). */
    @Suppress("UNCHECKED_CAST")
    fun loadCategories(creds: Credentials, region: String): List<Category> =
        CategoriesLoader(creds, region, null).invokeSuspend(Unit) as List<Category>

    /** Continue-watching entries of this type, as items with their progress (BrowseSetCoroutine). */
    @Suppress("UNCHECKED_CAST")
    fun loadRecentSet(activity: BrowseActivity, region: String): List<ContentItem> =
        BrowseSetCoroutine(activity, region, null).invokeSuspend(Unit) as List<ContentItem>

    /** One category row: the first 30 series (region "series") or movies of the category (SeriesLoader). */
    fun loadSeries(region: String, creds: Credentials, category: Category): ContentRow =
        SeriesLoader(region, creds, category, null).invokeSuspend(Unit) as ContentRow
}
