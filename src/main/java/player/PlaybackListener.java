package player;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.util.KotlinChecks;

import com.renlavex.tv.ui.player.PlayerActivity;

/**
 * ExoPlayer events of the live player.
 * Buffering records when it started (lastSeekMs), which PlaybackMonitorTask uses to show the
 * connection status after 5 s. Ready means the stream settled: the buffering mark, the retry count,
 * the message and the spinner are cleared, and the 6 s HLS startup timeout is cancelled. An ended
 * live stream is retried. An error while the HLS rewrite is playing falls back to the original URL
 * (reloadStream); any other error goes through retryPlayback's back-off.
 */
public final class PlaybackListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlaybackListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        PlayerActivity activity = this.activity;
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if (activity.lastSeekMs == 0L) {
                    activity.lastSeekMs = System.currentTimeMillis();
                }
                return;
            case Player.STATE_READY:
                activity.lastSeekMs = 0L;
                activity.retryCount = 0;
                activity.mainHandler.removeCallbacks(activity.startupTimeout);
                activity.setGuideVisible(false);
                activity.showMessage("");
                return;
            case Player.STATE_ENDED:
                activity.lastSeekMs = 0L;
                activity.retryPlayback();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        KotlinChecks.checkNotNullParameter("error", error);
        PlayerActivity activity = this.activity;
        activity.lastSeekMs = 0L;
        if (!KotlinChecks.areEqual(activity.currentUrl, activity.streamUrl) && !activity.reloadPending) {
            activity.fallbackRequested = true;
            activity.reloadStream();
            return;
        }
        activity.retryPlayback();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Keeps the mobile Play/Pausa label right while the controls are on screen.
        PlayerActivity activity = this.activity;
        if (activity.isMobileBuild() && activity.binding != null) {
            activity.binding.mobileLivePlay.setText(isPlaying ? "Pausa" : "Reproducir");
        }
    }
}
