package app.mobile.loaders

import android.view.View
import app.browse.ContentSearch
import com.renlavex.tv.ui.mobile.MobileSearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Corrutina que espera a que [ContentSearch.seriesLoaded] sea true, oculta
 * el progress y dispara la búsqueda con el texto que el usuario ya pudo
 * haber tipeado.
 */
class SearchIdleTask(
    private val scope: CoroutineScope,
    private val activity: MobileSearchActivity,
) {
    suspend fun run() {
        // Polling: se detiene si el Job del scope deja de estar activo
        while (scope.coroutineContext[Job]?.isActive != false && !ContentSearch.seriesLoaded) {
            delay(250)
        }
        activity.binding.progressBar.visibility = View.GONE
        // Read now, so text typed while waiting is searched; null text becomes "".
        val query = activity.binding.searchInput.text?.toString().orEmpty()
        MobileSearchActivity.performSearch(activity, query)
    }
}
