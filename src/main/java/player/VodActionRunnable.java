package player;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.renlavex.tv.ui.player.VodPlayerActivity;

/**
 * The VOD player's posted steps, one class told apart by a code:
 * 0 hide the controls in the page; 1 the next-episode countdown ran out: play the next episode;
 * 2 auto-hide the TV controls; 3 hide the seek indicator; 4 hide the mobile controls;
 * 5 / 6 hide / show the skip-intro button in the page; 7 hide the next-episode prompt in the page;
 * 9 skip the intro (page); 10 play/pause (page); 11 the page is ready: send it the current state;
 * 12 close the player (page); 13 prepare the player again after an error.
 */
public final class VodActionRunnable implements Runnable {
    public final VodPlayerActivity activity;
    public final int action;

    public VodActionRunnable(VodPlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    private void script(String js) {
        if (this.activity.binding == null) {
            return;
        }
        this.activity.binding.vodControlsWebView.evaluateJavascript(js, null);
    }

    @Override
    public final void run() {
        VodPlayerActivity activity = this.activity;
        switch (this.action) {
            case 0:
                script("window.dispatchEvent(new CustomEvent('kouddy:vodControls',{detail:{show:false}}));");
                return;
            case 1:
                // The prompt counts down 45 s in the page; when nobody answered, the next episode
                // starts, as the countdown announced.
                if (activity.nextEpisodePrompted) {
                    activity.playNextEpisode();
                }
                return;
            case 2:
                activity.hideTvControls();
                return;
            case 3:
                if (activity.binding != null) {
                    activity.binding.tvSeekIndicator.setVisibility(View.GONE);
                }
                return;
            case 4:
                activity.hideMobileControls();
                return;
            case 5:
                script("window.dispatchEvent(new CustomEvent('kouddy:vodSkip',{detail:{show:false}}));");
                return;
            case 6:
                if (activity.binding != null) {
                    activity.binding.vodControlsWebView.setVisibility(View.VISIBLE);
                }
                script("window.dispatchEvent(new CustomEvent('kouddy:vodSkip',{detail:{show:true}}));");
                return;
            case 7:
                script("window.dispatchEvent(new CustomEvent('kouddy:vodNextEpisode',{detail:{hide:true}}));");
                return;
            case 9:
                activity.seekToSkipEnd();
                return;
            case 10:
                activity.togglePlayback();
                return;
            case 11:
                activity.postPlaybackTick();
                activity.postTrackList();
                if (activity.skipButtonShown) {
                    script("window.dispatchEvent(new CustomEvent('kouddy:vodSkip',{detail:{show:true}}));");
                }
                return;
            case 12:
                activity.finishPlayer();
                return;
            case 13:
                ExoPlayer player = activity.player;
                if (player != null) {
                    // The media item survives an error, so preparing again reloads it from the
                    // position where it failed.
                    player.prepare();
                    player.setPlayWhenReady(true);
                }
                return;
            default:
                return;
        }
    }
}
