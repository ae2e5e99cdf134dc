/*
 * Runs one deferred UI step on the browse screen, chosen by the action code fixed at construction.
 * Most codes hand off to activity methods for focus, hero layout, row scrolling or row alpha.
 * Action 1 measures the rows pane and nudges its scroll. Action 2 repositions the overlay and
 * fades it in. Any code not listed returns focus to the grid.
 */
package app.browse

import android.view.Gravity
import android.view.View
import com.renlavex.tv.ui.browse.BrowseActivity

class BrowseTask(private val activity: BrowseActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                activity.focusRowItem(0, 4)
            }
            1 -> {
                val paneH = activity.binding.rvRows.height
                val paneBottom = paneH - activity.binding.rvRows.paddingBottom

                // -1 marks that no child ends inside the visible pane.
                var lastOnScreenBottom = -1
                for (ci in 0 until activity.binding.rvRows.childCount) {
                    val child = activity.binding.rvRows.getChildAt(ci)
                    val childBottom = child.bottom
                    // Only children whose bottom edge lies between 1 and the padded pane bottom
                    // count, so this keeps the lowest edge that is fully on screen.
                    if (childBottom in 1..paneBottom && childBottom > lastOnScreenBottom) {
                        lastOnScreenBottom = childBottom
                    }
                }

                // Nothing to measure when no child qualifies, for example when the list is empty.
                if (lastOnScreenBottom < 0) return
                val hiddenPx = paneBottom - lastOnScreenBottom
                // Example: a 1000 px pane with 40 px bottom padding gives paneBottom 960. If the
                // lowest visible child ends at 900, hiddenPx is 60, and an offset of 100 yields a
                // scroll of 40.
                val scrollAmount = (activity.scrollCollapseOffset.value as Int) - hiddenPx
                // Scrolls of 4 px or less are skipped to avoid tiny jitters.
                if (scrollAmount > 4) {
                    activity.binding.rvRows.scrollBy(0, scrollAmount)
                }
            }
            2 -> {
                // Fade the overlay in at the top-end corner when controlsVisible,
                // otherwise at the bottom-end corner.
                val blp = activity.binding.overlay.layoutParams as android.widget.FrameLayout.LayoutParams
                blp.gravity = (if (activity.controlsVisible) Gravity.TOP else Gravity.BOTTOM) or Gravity.END
                activity.binding.overlay.layoutParams = blp
                // Alpha starts at 0 so the 300 ms animation fades from fully transparent.
                activity.binding.overlay.alpha = 0f
                activity.binding.overlay.visibility = View.VISIBLE
                activity.binding.overlay.animate().alpha(1f).setDuration(300).start()
            }
            3 -> {
                activity.binding.focusAnchor.requestFocus()
            }
            4 -> {
                activity.layoutHero()
            }
            5 -> {
                activity.scrollRowsToTop()
            }
            6 -> {
                activity.updateRowAlphas()
            }
            7 -> {
                val tabChild = activity.binding.tabs.getChildAt(0)
                // When the tabs container has no children, getChildAt gives null and nothing
                // happens.
                tabChild?.requestFocus()
            }
            8 -> {
                activity.layoutHero()
            }
            9 -> {
                val cur = activity.currentFocus
                // Focus is pulled into the rows only when nothing is focused or focus sits outside
                // rvRows.
                if (cur == null || !BrowseActivity.isDescendantOf(cur, activity.binding.rvRows)) {
                    activity.focusFirstRowItem()
                }
            }
            10 -> {
                activity.focusFirstRowItem()
            }
            11 -> {
                // Hide the button highlight when focus is not on the buttons.
                if (activity.focusArea != FocusSection.BUTTONS) {
                    activity.binding.buttonHighlight.visibility = View.GONE
                }
            }
            12 -> {
                // Hide this highlight once focus is in the rows.
                if (activity.focusArea == FocusSection.ROWS) {
                    activity.binding.sectionHighlight.visibility = View.GONE
                }
            }
            13 -> {
                activity.scrollRowsToTop()
            }
            14 -> {
                activity.updateRowAlphas()
            }
            else -> {
                // Return focus to the grid if it has lost it.
                if (!activity.binding.grid.hasFocus()) {
                    activity.focusGridFirst(4)
                }
            }
        }
    }
}
