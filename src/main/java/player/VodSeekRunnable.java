package player;

import androidx.media3.exoplayer.ExoPlayer;

import com.renlavex.tv.ui.player.VodPlayerActivity;

/**
 * A Runnable of the VOD player's JS bridge. Code 2, the only one used (VodJsBridge.seekTo): seek the VOD player to
 * ms, never before the start, and send the page a fresh tick.
 */
public final class VodSeekRunnable implements Runnable {
    public final VodPlayerActivity activity;
    public final long ms;
    public final int code;

    public VodSeekRunnable(VodPlayerActivity activity, long ms, int code) {
        this.activity = activity;
        this.ms = ms;
        this.code = code;
    }

    @Override
    public final void run() {
        VodPlayerActivity activity = this.activity;
        ExoPlayer player = activity.player;
        if (player != null) {
            player.seekTo(Math.max(0L, this.ms));
        }
        activity.postPlaybackTick();
    }
}
