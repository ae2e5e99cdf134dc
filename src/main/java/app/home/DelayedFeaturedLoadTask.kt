/*
 * Waits three seconds, runs HomeContentLoadJob with the spotlight on the IO dispatcher, then
 * passes its result to fadeOutHero.
 */
package app.home

import app.browse.ContentItem
import com.renlavex.tv.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun HomeActivity.DelayedFeaturedLoadTask(spotlight: ContentItem?) {
    delay(3000L)
    val item = withContext(Dispatchers.IO) {
        HomeContentLoadJob(spotlight)
    }
    fadeOutHero(item)
}
