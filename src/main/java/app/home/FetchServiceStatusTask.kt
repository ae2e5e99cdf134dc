package app.home

import app.browse.ContentItem
import com.renlavex.tv.ui.home.HomeActivity

/**
 * Returns whatever loadRowsSuspend yields, with no filtering or dispatcher switch.
 */
suspend fun HomeActivity.FetchServiceStatusTask(): List<ContentItem> =
    HomeActivity.loadRowsSuspend(this)
