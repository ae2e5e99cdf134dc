/*
 * Starts a MediaPlayer once it has finished preparing, with kind choosing the screen. Kind 0
 * treats target as the live PlayerActivity, hides its guide and starts playback. Any other kind
 * treats target as a VodPlayerActivity, hides the loading indicator, seeks to the saved resume
 * point and then starts.
 */
package player;

import android.media.MediaPlayer;

import androidx.activity.ComponentActivity;
import app.util.KotlinChecks;

import com.renlavex.tv.ui.player.PlayerActivity;
import com.renlavex.tv.ui.player.VodPlayerActivity;

import databinding.VodBinding;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * Must match the concrete type of target: 0 needs a PlayerActivity and anything else a
     * VodPlayerActivity, or the cast in onPrepared throws.
     */
    public final int kind;
    public final ComponentActivity target;

    public MediaPreparedListener(ComponentActivity playerActivity, int kind) {
        this.kind = kind;
        this.target = playerActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int kind = this.kind;
        ComponentActivity target = this.target;

        switch (kind) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) target;
                Boolean hlsAvailable = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", playerActivity);
                playerActivity.setGuideVisible(false);
                mediaPlayer.start();
                return;
            default:
                VodPlayerActivity vodActivity = (VodPlayerActivity) target;
                int defaultInt = VodPlayerActivity.DEFAULT_INT;
                KotlinChecks.checkNotNullParameter("this$0", vodActivity);
                VodBinding vodBinding = vodActivity.binding;
                if (vodBinding != null) {
                    // 8 is View.GONE, so the loading indicator is removed from layout once media
                    // is ready.
                    vodBinding.loadingIndicator.setVisibility(8);


                    long positionMs = vodActivity.resumePositionMs;
                    // A resume position of 0 or less plays from the start. The int cast truncates,
                    // so positions beyond Integer.MAX_VALUE milliseconds would wrap.
                    if (positionMs > 0) {
                        mediaPlayer.seekTo((int) positionMs);
                    }
                    mediaPlayer.start();
                    return;
                }

                // With no binding the method throws before start, and the player stays prepared
                // but silent.
                KotlinChecks.throwUninitializedProperty("binding");
                throw null;
        }
    }
}
