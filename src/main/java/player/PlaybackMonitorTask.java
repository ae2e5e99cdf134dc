/*
 * Runs periodic checks for the player screen on the activity's main handler. Each instance
 * reschedules itself at the end of run, so once posted it repeats until it is removed from the
 * handler. Mode 0 launches a live-expiry check on the activity's lifecycle scope every two
 * minutes. Any other mode runs once a second, watching the ExoPlayer for a position that stops
 * advancing and for long buffering. It keeps its counters in activity fields that persist between
 * ticks.
 */
package player;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.lifecycle.LifecycleOwnerKt;

import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.player.PlayerActivity;

import databinding.PlayerBinding;

import app.util.KotlinChecks;

import java.util.Arrays;
import java.util.Locale;

public final class PlaybackMonitorTask implements Runnable {
    /**
     * 0 gives the 120-second expiry check; any other value gives the one-second playback watchdog.
     */
    public final int mode;
    public final PlayerActivity activity;

    public PlaybackMonitorTask(PlayerActivity playerActivity, int mode) {
        this.mode = mode;
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        // Stays null unless the current video format reports a positive bitrate.
        Long videoBitrate = null;
        int mode = this.mode;
        PlayerActivity playerActivity = this.activity;
        switch (mode) {
            case 0:
                Boolean hlsAvailable = PlayerActivity.hlsAvailable;
                playerActivity.getClass();
                KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(playerActivity), null, new LiveExpiryChecker(playerActivity, null), 3);
                // The delay is in milliseconds, so 120000 is two minutes.
                playerActivity.mainHandler.postDelayed(this, 120000L);
                break;
            default:
                // Detect a stalled position while playing: nudge playback, then retry
                if (!playerActivity.usingLegacyPlayer) {
                    Player player = playerActivity.exoPlayer;
                    if (player != null) {
                        // Only a player that is meant to play and is not in state 1 (idle in
                        // Media3) is watched. Otherwise both counters reset, so a later resume
                        // starts counting from scratch.
                        if (player.getPlayWhenReady() && player.getPlaybackState() != 1) {
                            long currentPosition = player.getCurrentPosition();
                            long lastPosition = playerActivity.pendingSeekMs;
                            // pendingSeekMs holds the position seen on the previous tick, or -1
                            // after a reset. A tick counts as stalled when the position moved
                            // forward by less than 50 ms and the state is not 4 (ended), and it
                            // adds 1000 to lastPositionMs. Example: positions 10000 then 10020 add
                            // 1000, while 10000 then 11000 reset the count to 0.
                            if (0 <= lastPosition && lastPosition <= currentPosition && currentPosition - lastPosition < 50 && player.getPlaybackState() != 4) {
                                playerActivity.lastPositionMs += 1000;
                            } else {
                                playerActivity.lastPositionMs = 0L;
                            }
                            playerActivity.pendingSeekMs = currentPosition;
                            long stallMs = playerActivity.lastPositionMs;
                            // With one-second ticks, stalled ticks three to six (3000 to 6000)
                            // call play() on a ready but paused player. The seventh (7000) resets
                            // the count and calls retryPlayback.
                            if (3000 <= stallMs && stallMs < 7000) {
                                if (player.getPlaybackState() == 3 && !player.isPlaying()) {
                                    player.play();
                                }
                            } else if (stallMs >= 7000) {
                                playerActivity.lastPositionMs = 0L;
                                playerActivity.retryPlayback();
                            }
                        } else {
                            playerActivity.pendingSeekMs = -1L;
                            playerActivity.lastPositionMs = 0L;
                        }
                    }
                }
                // Show the connection status when buffering has lasted too long
                if (!playerActivity.usingLegacyPlayer) {
                    Player player = playerActivity.exoPlayer;
                    if (player != null) {
                        // State 2 is buffering in Media3.
                        boolean buffering = player.getPlaybackState() == 2;
                        // lastSeekMs is a wall-clock timestamp, and zero means none is set. The
                        // status shows only after a timestamp exists and more than 5000 ms have
                        // passed since it.
                        boolean bufferingTooLong = playerActivity.lastSeekMs != 0 && System.currentTimeMillis() - playerActivity.lastSeekMs > 5000;
                        boolean showStatus = buffering && bufferingTooLong;
                        if (showStatus) {
                            PlayerBinding playerBinding = playerActivity.binding;
                            if (playerBinding == null) {
                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The shared bandwidth meter's estimate is in bits per second. Zero or
                            // less means there is no estimate yet, which falls back to the plain
                            // buffering string.
                            long bitrateEstimate = DefaultBandwidthMeter.getSingletonInstance(playerActivity).getBitrateEstimate();
                            String statusText;
                            if (bitrateEstimate <= 0) {
                                statusText = playerActivity.getString(R.string.buffering);
                                KotlinChecks.checkNotNullExpressionValue("getString(...)", statusText);
                            } else {
                                ExoPlayer exoPlayer = playerActivity.exoPlayer;
                                if (exoPlayer != null) {
                                    Format videoFormat = exoPlayer.getVideoFormat();
                                    if (videoFormat != null) {
                                        // A zero or negative bitrate is treated as unknown.
                                        Integer bitrate = videoFormat.bitrate;
                                        if (bitrate.intValue() <= 0) {
                                            bitrate = null;
                                        }
                                        if (bitrate != null) {
                                            videoBitrate = (long) bitrate.intValue();
                                        }
                                    }
                                }
                                // Slow when the estimate is below the video bitrate, or below 1.5 Mbps if unknown
                                String status = (videoBitrate != null ? bitrateEstimate < videoBitrate.longValue()
                                        : bitrateEstimate < 1500000L) ? "Conexión lenta" : "Reconectando";
                                StringBuilder builder = new StringBuilder().append(status).append(" · ");
                                // Example: an estimate of 2400000 bps gives 2400.0 kbps and prints
                                // "2.4 Mbps", while 800000 prints "800 kbps", truncated by the int
                                // cast.
                                double kbps = bitrateEstimate / 1000.0;
                                String rate;
                                if (kbps >= 1000.0) {
                                    // Locale.US keeps the decimal separator a dot whatever the
                                    // device locale is.
                                    rate = String.format(Locale.US, "%.1f Mbps",
                                            Arrays.copyOf(new Object[]{Double.valueOf(kbps / 1000.0)}, 1));
                                    KotlinChecks.checkNotNullExpressionValue("format(...)", rate);
                                } else {
                                    rate = (int) kbps + " kbps";
                                }
                                statusText = builder.append(rate).toString();
                            }
                            playerBinding.bufferingText.setText(statusText);
                        }
                        // Called on every tick that reaches here, with false whenever the status
                        // condition is not met.
                        playerActivity.setGuideVisible(showStatus);
                    }
                }
                // Rescheduling at the end keeps the watchdog running even when the player is
                // missing or the legacy player is in use.
                playerActivity.mainHandler.postDelayed(this, 1000L);
                break;
        }
    }
}
