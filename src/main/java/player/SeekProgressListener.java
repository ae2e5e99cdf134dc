/*
 * Links the VOD seek bar to playback, treating the bar's progress as thousandths of the duration.
 * While the user drags, progress changes only update the time label. onStartTrackingTouch sets
 * userSeeking and cancels the pending auto-hide of the controls. onStopTrackingTouch clears the
 * flag, seeks and shows the controls again.
 */
package player;

import android.widget.SeekBar;

import androidx.media3.common.Player;

import com.renlavex.tv.ui.player.VodPlayerActivity;

import databinding.VodBinding;

import app.util.KotlinChecks;

public final class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final VodPlayerActivity activity;

    public SeekProgressListener(VodPlayerActivity vodPlayerActivity) {
        this.activity = vodPlayerActivity;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Progress updates made by code are ignored, so only the user's drag rewrites the label.
        if (fromUser) {
            VodPlayerActivity vodPlayerActivity = this.activity;
            Player player = vodPlayerActivity.player;
            if (player == null) {
                return;
            }
            Long duration = Long.valueOf(player.getDuration());
            // A non-positive duration, which Media3 reports while it is unknown, leaves the label
            // unchanged.
            if (duration.longValue() <= 0) {
                duration = null;
            }
            if (duration != null) {
                long durationMs = duration.longValue();
                VodBinding vodBinding = vodPlayerActivity.binding;
                if (vodBinding == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Progress is in thousandths of the duration
                vodBinding.timeText.setText(VodPlayerActivity.formatTime((progress * durationMs) / 1000) + " / " + VodPlayerActivity.formatTime(durationMs));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        VodPlayerActivity vodPlayerActivity = this.activity;
        vodPlayerActivity.userSeeking = true;
        vodPlayerActivity.mainHandler.removeCallbacks(vodPlayerActivity.hideMobileControlsRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        VodPlayerActivity vodPlayerActivity = this.activity;
        // The drag ends whether or not it can seek.
        vodPlayerActivity.userSeeking = false;
        Player player = vodPlayerActivity.player;
        if (player == null) {
            return;
        }
        Long duration = Long.valueOf(player.getDuration());
        Long l = duration.longValue() > 0 ? duration : null;
        if (l != null) {
            // Example: a duration of 600000 ms and progress 250 seek to 150000 ms. Progress 1000
            // maps to the full duration.
            player.seekTo((l.longValue() * (bar != null ? bar.getProgress() : 0)) / 1000);
            // The controls are shown again only when a seek actually happened.
            vodPlayerActivity.showMobileControls();
        }
    }
}
