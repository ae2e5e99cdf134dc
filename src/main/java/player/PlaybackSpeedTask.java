package player;

import androidx.media3.exoplayer.ExoPlayer;

import com.renlavex.tv.ui.player.VodPlayerActivity;

/** The page's speed choice (VodJsBridge.setPlaybackSpeed), applied on the UI thread. */
public final class PlaybackSpeedTask implements Runnable {
    public final VodPlayerActivity activity;
    public final float speed;

    public PlaybackSpeedTask(VodPlayerActivity activity, float speed) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public final void run() {
        ExoPlayer player = this.activity.player;
        // media3 refuses a speed of 0 or less.
        if (player != null && this.speed > 0f) {
            player.setPlaybackSpeed(this.speed);
        }
        this.activity.postPlaybackTick();
    }
}
