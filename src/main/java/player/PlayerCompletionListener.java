package player;

import android.media.MediaPlayer;

import androidx.activity.ComponentActivity;

import com.renlavex.tv.ui.player.PlayerActivity;
import com.renlavex.tv.ui.player.VodPlayerActivity;

import watch.ContinueWatchingStore;

/**
 * The end of the MediaPlayer fallback. kind 0 (live, target a PlayerActivity): a live stream should
 * not end, so the fallback player is started again a second later. Any other kind (VOD, target a
 * VodPlayerActivity): the video was watched to the end, so, as when ExoPlayer ends, its
 * continue-watching entry is removed and the player closes.
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ComponentActivity target;
    public final int kind;

    public PlayerCompletionListener(ComponentActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                PlayerActivity live = (PlayerActivity) this.target;
                live.mainHandler.postDelayed(new PlayerDeferredAction(live, 7), 1000L);
                return;
            default:
                VodPlayerActivity vod = (VodPlayerActivity) this.target;
                ContinueWatchingStore.removeEntry(vod, vod.progressKey);
                vod.finishPlayer();
                return;
        }
    }
}
