/*
 * Defines self-repeating VOD timers: each run does one job and reposts itself on the activity's
 * mainHandler, so a single post starts a loop. Action 0 launches an expiry check every 120 s.
 * Action 2 saves progress every 5 s. Action 1 and any other value refresh progress every 500 ms,
 * but only while their controls are visible.
 */
package player;

import androidx.lifecycle.LifecycleOwnerKt;

import app.util.KotlinChecks;

import com.renlavex.tv.ui.player.VodPlayerActivity;

public final class VodPollingTask implements Runnable {

    public final int action;
    public final VodPlayerActivity activity;

    public VodPollingTask(VodPlayerActivity ctx, int action) {
        this.action = action;
        this.activity = ctx;
    }

    public final void run() {
        int action = this.action;
        VodPlayerActivity activity = this.activity;

        switch (action) {
            case 0:
                int defaultInt = VodPlayerActivity.DEFAULT_INT;
                activity.getClass();
                KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new VodExpiryChecker(activity, null), 3);

                // The repost does not depend on the outcome of the launched check. The loop
                // continues until this runnable is removed from mainHandler.
                activity.mainHandler.postDelayed(this, 120000L);
                return;
            case 1:

                // Once the mobile controls are hidden the loop ends, and it has to be posted again
                // to resume.
                if (activity.mobileControlsVisible) {

                    activity.updateProgressBar();
                    activity.mainHandler.postDelayed(this, 500L);
                    return;
                }

                return;
            case 2:
                int defaultInt2 = VodPlayerActivity.DEFAULT_INT;
                activity.savePlaybackProgress();
                activity.mainHandler.postDelayed(this, 5000L);
                return;
            default:
                // Also stops once controlsVisible is false; postPlaybackTick runs only while the
                // controls are visible.
                if (activity.controlsVisible) {
                    activity.postPlaybackTick();
                    activity.mainHandler.postDelayed(this, 500L);
                    return;
                }
                return;
        }
    }
}
