package app.mobile.loaders

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.renlavex.tv.ui.mobile.MobileBrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Corrutina: carga inicial de la pantalla mobile-browse.
 *
 *  1. carga credenciales (IO); sin credenciales -> oculta loading y mensaje
 *  2. carga categorías (IO)
 *  3. lanza en paralelo la carga del catálogo destacado y el armado de filas
 *  4. oculta el status
 *  5. si no hay categorías -> oculta loading y mensaje
 */
class BrowseLoadTask(private val activity: MobileBrowseActivity) {
    suspend fun run() {
        val session = withContext(Dispatchers.IO) {
            BrowseDataLoader(activity).run()
        }
        activity.credentials = session

        val sessionNow = activity.credentials
        if (sessionNow == null) {
            activity.binding.loadingView.visibility = View.GONE
            MobileBrowseActivity.showMessage(activity, "Sin conexion al servicio")
            return
        }

        val categories = withContext(Dispatchers.IO) {
            BrowseLoadCoroutine(activity, sessionNow).run()
        }

        activity.adapter.submit(categories)
        // Both launches return at once, so the status view hides before the catalog and rows
        // finish; RowBuildTask hides the loading view.
        activity.lifecycleScope.launch { CatalogLoadTask(activity).run() }
        activity.lifecycleScope.launch { RowBuildTask(categories, activity, sessionNow).run() }

        activity.binding.statusView.visibility = View.GONE
        // RowBuildTask also hides the loading view in this case; here the message is added.
        if (categories.isEmpty()) {
            activity.binding.loadingView.visibility = View.GONE
            MobileBrowseActivity.showMessage(activity, "No hay categorias disponibles")
        }
    }
}
