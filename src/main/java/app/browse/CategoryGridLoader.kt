/*
 * Loads one category's items into the TV browse grid. The credentials and then the category's
 * content are read one after the other on the IO dispatcher, and the list is submitted back on the
 * caller's context.
 */
package app.browse

import android.view.View
import com.renlavex.tv.ui.browse.BrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadCategoryGrid(tabIndex: Int, activity: BrowseActivity, catId: String) {
        // Without credentials the grid is left untouched; only the spinner is hidden.
        val creds = withContext(Dispatchers.IO) { BrowseCredentialsLoader(activity).invoke() } ?: run {
            activity.binding.loadingView.visibility = View.GONE; return
        }
        // Runs only once credentials exist, and passes those credentials in.
        val items = withContext(Dispatchers.IO) {
            BrowseContentLoader(activity, creds, catId).invoke()
        }
        // Only apply the result if no newer load has started meanwhile
        if (tabIndex == activity.gridRequestId) {
            // A stale result returns without touching the spinner, which the newer load will hide.
            activity.binding.loadingView.visibility = View.GONE
            // onGridUpdated runs only after the adapter has committed the new list, so it sees the
            // new items.
            activity.gridAdapter.submitList(items) { activity.onGridUpdated() }
        }
    }
