/*
 * Runs ItemActionLoader with the spotlight on the IO dispatcher, then back on the caller's context
 * passes its result to fadeOutHero and calls updateDots.
 */
package app.home

import app.browse.ContentItem
import com.renlavex.tv.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.FeaturedLoadTask(spotlight: ContentItem?) {
    val item = withContext(Dispatchers.IO) {
        ItemActionLoader(spotlight)
    }
    fadeOutHero(item)
    updateDots()
}
