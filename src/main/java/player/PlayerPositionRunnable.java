/*
 * Focuses the guide category at a stored position when run. Both action branches call
 * focusGuideCategory the same way, so the action value does not change the outcome.
 */
package player;

import app.util.KotlinChecks;

import com.renlavex.tv.ui.player.PlayerActivity;

public final class PlayerPositionRunnable implements Runnable {

    public final int action;
    public final PlayerActivity activity;
    public final int position;

    /**
     * The position is fixed at construction; later changes in the activity do not affect which
     * category is focused.
     */
    public PlayerPositionRunnable(PlayerActivity ctx, int position, int action) {
        this.action = action;
        this.activity = ctx;
        this.position = position;
    }

    public final void run() {
        int action = this.action;
        int position = this.position;
        PlayerActivity activity = this.activity;

        switch (action) {
            case 0:
                Boolean hlsAvailable = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                activity.focusGuideCategory(position);
                break;
            default:
                Boolean hlsAvailable2 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                activity.focusGuideCategory(position);
                break;
        }
    }
}
