/*
 * Switches the live player to another channel and is meant to run on the UI thread. It copies the
 * channel's url, id, title, EPG id and category into the activity, shows the title, resets retry
 * and seek state and saves the channel as recent. Any legacy MediaPlayer is then released in
 * favour of the player view. An existing media3 player is reloaded in place; otherwise startPlayer
 * is called. The startup timeout is re-armed only when the resolved URL differs from the requested
 * one.
 */
package player;

import android.media.MediaPlayer;
import android.os.Handler;

import androidx.media3.common.Player;

import app.util.KotlinChecks;

import com.renlavex.tv.ui.player.PlayerActivity;

import databinding.PlayerBinding;

public final class PlayerChannelSwitchTask implements Runnable {

    public final PlayerActivity activity;
    public final String categoryId;
    public final String epgChannelId;
    public final String id;
    public final String title;
    public final String url;

    /**
     * Parameter order (url, id, title, epgChannelId, categoryId) differs from the field order.
     * Callers such as PlayerDeferredAction pass the channel name as title.
     */
    public PlayerChannelSwitchTask(PlayerActivity ctx, String url, String id, String title, String epgChannelId, String categoryId) {
        this.activity = ctx;
        this.url = url;
        this.id = id;
        this.title = title;
        this.epgChannelId = epgChannelId;
        this.categoryId = categoryId;
    }

    public final void run() {
        Boolean hlsAvailable = PlayerActivity.hlsAvailable;
        PlayerActivity activity = this.activity;
        // Every captured value is checked before any activity state changes, so a null argument
        // leaves the activity untouched.
        KotlinChecks.checkNotNullParameter("this$0", activity);
        String url = this.url;
        KotlinChecks.checkNotNullParameter("$url", url);
        String id = this.id;
        KotlinChecks.checkNotNullParameter("$id", id);
        String title = this.title;
        KotlinChecks.checkNotNullParameter("$title", title);
        String epgChannelId = this.epgChannelId;
        KotlinChecks.checkNotNullParameter("$epgChannelId", epgChannelId);
        String categoryId = this.categoryId;
        KotlinChecks.checkNotNullParameter("$categoryId", categoryId);
        activity.streamUrl = url;
        activity.streamId = id;
        activity.eventTitle = title;
        activity.epgChannelId = epgChannelId;
        activity.categoryId = categoryId;
        PlayerBinding binding = activity.binding;
        if (binding != null) {
            binding.titleText.setText(title);
            // Clears retry and position tracking so that counters and pending seeks from the
            // previous channel do not carry over. -1 marks no pending seek.
            activity.retryCount = 0;
            activity.lastPositionMs = 0;
            activity.lastSeekMs = 0;
            activity.pendingSeekMs = -1;
            activity.saveRecentChannel();
            // Leaving legacy mode releases the MediaPlayer and swaps visibility: the player view
            // becomes VISIBLE (0) and the surface view GONE (8).
            if (activity.usingLegacyPlayer) {
                MediaPlayer mediaPlayer = activity.legacyPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                activity.legacyPlayer = null;
                activity.usingLegacyPlayer = false;
                PlayerBinding binding2 = activity.binding;
                if (binding2 != null) {
                    binding2.playerView.setVisibility(0);
                    PlayerBinding binding3 = activity.binding;
                    if (binding3 != null) {
                        binding3.surfaceView.setVisibility(8);
                    } else {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                } else {
                    KotlinChecks.throwUninitializedProperty("binding");
                    throw null;
                }
            }
            Player player = activity.exoPlayer;
            if (player != null) {
                // Clears the fallback and reload flags left over from the previous channel before
                // the new URL is resolved.
                activity.fallbackRequested = false;
                activity.reloadPending = false;
                // The resolved URL may differ from streamUrl, and that difference later decides
                // whether the timeout is posted.
                activity.currentUrl = activity.resolveStreamUrl();
                // Stops and empties the player before loading the new item. seekToDefaultPosition
                // drops the old channel's position so playback starts at the new item's default
                // position.
                player.stop();
                player.clearMediaItems();
                String currentUrl = activity.currentUrl;
                player.setMediaItem(PlayerActivity.buildMediaItem(currentUrl));
                player.prepare();
                player.seekToDefaultPosition();
                player.setPlayWhenReady(true);
                Handler handler = activity.mainHandler;
                PlayerDeferredAction timeoutTask = activity.startupTimeout;
                // The pending timeout is always removed first, so at most one is queued. It is
                // posted again, 6000 ms later, only for a resolved URL that differs from
                // streamUrl.
                handler.removeCallbacks(timeoutTask);
                if (!KotlinChecks.areEqual(activity.currentUrl, activity.streamUrl)) {
                    handler.postDelayed(timeoutTask, 6000);
                }
            } else {
                activity.startPlayer();
            }
            // Live controls are shown after a switch only on the mobile build; both paths end
            // here.
            if (activity.isMobileBuild()) {
                activity.showLiveControls();
                return;
            }
            return;
        }
        KotlinChecks.throwUninitializedProperty("binding");
        throw null;
    }
}
