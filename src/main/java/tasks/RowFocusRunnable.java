package tasks;

import com.renlavex.tv.ui.home.HomeActivity;

/**
 * Posted by HomeActivity.moveRowFocus after it scrolled the target row to the top: focuses that
 * row's first card once the row is laid out, retrying up to 4 times (focusRowItem). mode is the
 * variant the caller picks (1 for the D-pad row move).
 */
public final class RowFocusRunnable implements Runnable {
    public final int position;
    public final int mode;
    public final HomeActivity activity;

    public RowFocusRunnable(int position, int mode, HomeActivity activity) {
        this.position = position;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.focusRowItem(position, 4);
    }
}
