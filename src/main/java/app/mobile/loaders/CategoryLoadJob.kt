package app.mobile.loaders

import androidx.core.view.isVisible
import com.renlavex.tv.ui.mobile.MobileCategoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Full mobile category-page load flow.
 *
 * Steps:
 * 1. [LoadCategoriesCoroutine] on IO — load credentials.
 * 2. If credentials are null, show an error and bail.
 * 3. [LoadCategoryItemsCoroutine] on IO — load the category's items.
 * 4. Submit the list to the category adapter and hide the progress bar.
 * 5. If the result is empty, show an empty-state error.
 *
 * @param activity The [MobileCategoryActivity] to populate.
 */
suspend fun categoryLoadJob(activity: MobileCategoryActivity) {
    // On null credentials the error is shown and the adapter is left untouched, so the progress
    // bar stays visible.
    val credentials = withContext(Dispatchers.IO) { LoadCategoriesCoroutine(activity) }
        ?: run { MobileCategoryActivity.showError(activity, "Sin conexion al servicio"); return }

    val items = withContext(Dispatchers.IO) { LoadCategoryItemsCoroutine(activity, credentials) }
    // The list is submitted and the progress bar hidden even when empty, before the empty-state
    // error.
    activity.categoryAdapter.submitList(items)
    activity.binding.progressBar.isVisible = false
    if (items.isEmpty()) MobileCategoryActivity.showError(activity, "Esta categoria no tiene contenido disponible")
}
