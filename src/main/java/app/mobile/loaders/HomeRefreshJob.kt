package app.mobile.loaders

import com.renlavex.tv.ui.mobile.MobileHomeActivity

/**
 * Delegates to [MobileHomeActivity.collectHeroCandidates].
 *
 * @param activity the [MobileHomeActivity] whose candidates are loaded.
 * @return whatever [MobileHomeActivity.collectHeroCandidates] returns (a list of items).
 */
suspend fun homeRefreshJob(activity: MobileHomeActivity) = activity.collectHeroCandidates()

// The instance form of MobileHomeActivity.collectHeroCandidates (loadCatalogHighlights).
private suspend fun MobileHomeActivity.collectHeroCandidates() = MobileHomeActivity.collectHeroCandidates(this)
