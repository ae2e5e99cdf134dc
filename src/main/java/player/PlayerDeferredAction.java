/*
 * Holds the deferred UI jobs of the live player, chosen by action and run later through a Handler
 * or runOnUiThread. They cover a startup check that reloads the stream, hiding the controls
 * overlay or the live controls, committing a typed channel number, moving focus in the guide,
 * starting the legacy player once its surface is ready, and restarting the media3 player on the
 * current URL. Another scrolls the guide's channel list. Every job reads activity state when it
 * runs, not when it is posted, so values changed in between are the ones used.
 */
package player;

import android.view.Surface;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.browse.Channel;
import app.browse.LiveTvCache;
import app.text.regex.StringNumbersKt;
import app.util.KotlinChecks;

import com.renlavex.tv.ui.player.PlayerActivity;

import databinding.PlayerBinding;

import java.util.Iterator;
import java.util.List;

public final class PlayerDeferredAction implements Runnable {

    /**
     * Values 0 to 9 select fixed jobs; any other value scrolls the guide channel list.
     */
    public final int action;

    public final PlayerActivity activity;

    public PlayerDeferredAction(PlayerActivity ctx, int action) {
        this.action = action;
        this.activity = ctx;
    }

    public final void run() {
        int action = this.action;
        PlayerActivity activity = this.activity;
        Object found = null;

        switch (action) {
            case 0:
                Boolean hlsAvailable = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                // Reloads only when no fallback or reload is already underway and the URL being
                // played differs from the requested stream URL. Otherwise the check passes
                // silently.
                if (!activity.fallbackRequested && !activity.reloadPending && !KotlinChecks.areEqual(activity.currentUrl, activity.streamUrl)) {
                    activity.reloadStream();
                }
                break;
            case 1:
                Boolean hlsAvailable2 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                PlayerBinding binding = activity.binding;
                if (binding != null) {
                    binding.controlsOverlay.setVisibility(8);
                    break;
                } else {
                    KotlinChecks.throwUninitializedProperty("binding");
                    throw null;
                }
            case 2:
                Boolean hlsAvailable3 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                activity.hideLiveControls();
                break;
            case 3:
                Boolean hlsAvailable4 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                // The typed digits are parsed, then the buffer is cleared and the number overlay
                // hidden whatever the result. The next number typed therefore starts fresh.
                Integer number = StringNumbersKt.parseIntOrNull(activity.numberBuffer);
                activity.numberBuffer = "";
                PlayerBinding binding2 = activity.binding;
                if (binding2 == null) {
                    KotlinChecks.throwUninitializedProperty("binding");
                    throw null;
                }
                binding2.numberOverlay.setVisibility(8);
                // If the buffer cannot be parsed, nothing is tuned, even though the overlay is
                // already hidden.
                if (number != null) {
                    List categories = LiveTvCache.categories;
                    // Only the channels of the activity's current category are searched. A null
                    // list from the cache ends the job with no switch.
                    List channels = LiveTvCache.getChannels(activity, activity.categoryId, false);
                    if (channels != null) {
                        Iterator iterator = channels.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            Object next = iterator.next();
                            // The first channel whose num matches wins; for example, buffer "12"
                            // tunes the first channel numbered 12, and later duplicates are
                            // ignored.
                            if (((Channel) next).num == number.intValue()) {
                                found = next;
                                break;
                            }
                        }
                        Channel match = (Channel) found;
                        if (match == null) {
                            break;
                        } else {
                            String url = match.url;
                            String name = match.name;
                            String id = match.id;
                            String epgChannelId = match.epgChannelId;
                            String categoryId = activity.categoryId;
                            // The channel name is passed as the title, and the category stays the
                            // activity's current one. The switch is run through runOnUiThread.
                            activity.runOnUiThread(new PlayerChannelSwitchTask(activity, url, id, name, epgChannelId, categoryId));
                        }
                    } else {
                        break;
                    }
                } else {
                    return;
                }
                break;
            case 4:
                Boolean hlsAvailable5 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                // Cases 4 and 6 do the same thing: focus the guide row at pendingChannelIndex as
                // it stands when the job runs.
                activity.focusGuideChannel(activity.pendingChannelIndex);
                break;
            case 5:
                Boolean hlsAvailable6 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);

                PlayerBinding binding3 = activity.binding;
                if (binding3 != null) {
                    binding3.secondaryFocusView.requestFocus();
                    break;
                } else {
                    KotlinChecks.throwUninitializedProperty("binding");
                    throw null;
                }
            case 6:
                Boolean hlsAvailable7 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                activity.focusGuideChannel(activity.pendingChannelIndex);
                break;
            case 7:
                Boolean hlsAvailable8 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                // The legacy player starts only when legacy mode is on and the surface is ready;
                // otherwise this job does nothing.
                if (activity.usingLegacyPlayer && activity.surfaceReady) {
                    PlayerBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        KotlinChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    Surface surface = binding4.surfaceView.getHolder().getSurface();
                    KotlinChecks.checkNotNullExpressionValue("getSurface(...)", surface);
                    activity.startLegacyPlayer(surface);
                    break;
                }
                break;
            case 8:
                Boolean hlsAvailable9 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                Player player = activity.exoPlayer;
                if (player != null) {
                    // Repeats the reload sequence of a channel switch on the already-resolved
                    // currentUrl without resolving it again. Any exception releases the player
                    // instead of propagating.
                    try {
                        player.stop();
                        player.clearMediaItems();
                        String currentUrl = activity.currentUrl;
                        player.setMediaItem(PlayerActivity.buildMediaItem(currentUrl));
                        player.prepare();
                        player.seekToDefaultPosition();
                        player.setPlayWhenReady(true);
                        break;
                    } catch (Exception e) {
                        activity.releasePlayer();
                        break;
                    }
                }
                break;
            case 9:
                Boolean hlsAvailable10 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                PlayerBinding binding5 = activity.binding;
                if (binding5 != null) {
                    binding5.primaryFocusView.requestFocus();
                    break;
                } else {
                    KotlinChecks.throwUninitializedProperty("binding");
                    throw null;
                }
            default:
                Boolean hlsAvailable11 = PlayerActivity.hlsAvailable;
                KotlinChecks.checkNotNullParameter("this$0", activity);
                LinearLayoutManager layoutManager = activity.guideChannelsLayoutManager;
                if (layoutManager != null) {
                    // Scrolls so that the pending channel row sits at the top of the list, with
                    // offset 0.
                    layoutManager.scrollToPositionWithOffset(activity.pendingChannelIndex, 0);
                    break;
                } else {
                    KotlinChecks.throwUninitializedProperty("guideChannelsLayoutManager");
                    throw null;
                }
        }
    }
}
