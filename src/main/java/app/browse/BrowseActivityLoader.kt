/*
 * Fetches enriched details for the item off the main thread, then fades the hero to them and
 * updates the hero dots.
 */
package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BrowseActivity.loadBrowseActivity(content: ContentItem) {
    val details = withContext(Dispatchers.IO) { BrowseActivity.enrichWithTmdb(this@loadBrowseActivity, content) }
    BrowseActivity.fadeOutHeroContent(this, details)
    updateHeroDots()
}
