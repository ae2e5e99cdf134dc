/*
 * Deferred focus step for BrowseActivity, run as a Runnable: mode 0 focuses the start of a grid
 * row, and any other mode focuses an item in a row.
 */
package app.browse;

import com.renlavex.tv.ui.browse.BrowseActivity;

public final class BrowseRunnable implements Runnable {
  public final int mode;
  public final BrowseActivity activity;
  public final int value;
  public BrowseRunnable(BrowseActivity activity, int value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

  @Override
  public void run() {
        switch (mode) {
            case 0:
                // value is one past the row to focus
                activity.focusGridFirst(value - 1);
                return;
            default:
                // Passes value as the row together with a fixed second argument of 4.
                activity.focusRowItem(value, 4);
        }
    }
}
