/*
 * Waits three seconds, loads details for the item on IO, then fades the hero content to them.
 */
package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun BrowseActivity.delayedBrowseLoad(content: ContentItem) {
    delay(3000)
    val details = withContext(Dispatchers.IO) { loadBrowseTask(content) }
    BrowseActivity.fadeOutHeroContent(this, details)
}
