package app.mobile.loaders

import com.renlavex.tv.ui.mobile.MobileSearchActivity
import kotlinx.coroutines.delay

/**
 * Corrutina: dispara [MobileSearchActivity.performSearch] tras un delay
 * de 180 ms.
 */
class SearchDelayTask(
    private val activity: MobileSearchActivity,
    private val query: String,
) {
    suspend fun run() {
        // If this coroutine is cancelled during the delay, the search never runs.
        delay(180)
        MobileSearchActivity.performSearch(activity, query)
    }
}
