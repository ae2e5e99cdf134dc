package app.mobile.loaders

import android.view.View
import app.browse.Category
import app.browse.Credentials
import app.browse.ContentRow
import com.renlavex.tv.ui.mobile.MobileBrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Corrutina: arma las filas del browse, una por categoría.
 *
 * Las filas se acumulan y se re-envían al adapter en cada iteración.
 */
class RowBuildTask(
    private val categories: List<Category>,
    private val activity: MobileBrowseActivity,
    private val session: Credentials,
) {
    suspend fun run() {
        val rows = mutableListOf<ContentRow>()
        // Uses at most 14 categories and 24 items per row; categories load one after another.
        categories.take(14).forEach { category ->
            val items = withContext(Dispatchers.IO) {
                BrowseItemsLoader(activity, session, category).run()
            }.take(24)
            if (items.isNotEmpty()) {
                rows.add(ContentRow(category.name, category.id, items, false))
                // Sends a copy so the adapter never holds the list still being appended to.
                activity.rowAdapter.submitRows(rows.toList())
            }
        }
        // Hidden only after every category is processed, even if no row was added.
        activity.binding.loadingView.visibility = View.GONE
    }
}
