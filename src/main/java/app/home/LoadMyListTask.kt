/*
 * Replaces extraRow with a row of RecentItemsLoader's result, or with null when that list is
 * empty, then calls applyRows.
 */
package app.home

import app.browse.ContentRow
import com.renlavex.tv.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.LoadMyListTask() {
    val favorites = withContext(Dispatchers.IO) { RecentItemsLoader() }
    extraRow = if (favorites.isNotEmpty()) ContentRow(
        ("Mi Lista"),
        (""),
        favorites,
        false
    ) else null
    applyRows()
}
