package app.mobile.loaders

import app.browse.ContentItem
import app.tasks.DispatchTask
import com.renlavex.tv.ui.mobile.MobileBrowseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Mobile browse-item click flow.
 *
 * Steps:
 * 1. Optional 450 ms delay.
 * 2. [MetadataMerger] on IO.
 * 3. Store result, fade out the content view.
 * 4. After the fade completes, run [DispatchTask].
 *
 * @param programUpdated If false, wait 450 ms first.
 * @param activity       The [MobileBrowseActivity] receiving the click.
 * @param item           The tapped [ContentItem] (un-enriched).
 */
suspend fun browseFadeJob(
    programUpdated: Boolean,
    activity: MobileBrowseActivity,
    item: ContentItem
) {
    // When the program was not updated, wait 450 ms before merging metadata so the click flow
    // starts later.
    if (!programUpdated) delay(450)
    val merged = withContext(Dispatchers.IO) {
        MetadataMerger(item)
    }
    activity.selectedItem = merged
    // selectedItem is set before the fade, and DispatchTask only runs once the 180 ms fade has
    // finished.
    activity.binding.contentView.animate().alpha(0f).setDuration(180)
        .withEndAction(DispatchTask(merged, 17, activity))
        .start()
}
