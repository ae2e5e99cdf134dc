package player;

import android.view.View;
import android.media.MediaPlayer;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.renlavex.tv.ui.player.PlayerActivity;
import com.renlavex.tv.ui.player.VodPlayerActivity;

/**
 * Errors of the MediaPlayer fallback, the last player either screen has. kind 0 (live, target a
 * PlayerActivity): the error is shown and the fallback player is started again after 3 s (while it
 * is still the one in use and its surface exists). Any other kind (VOD, target a
 * VodPlayerActivity): the video cannot be played, so the user is told and the player closes.
 * The error is always handled here, so MediaPlayer does not also report a completion.
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final ComponentActivity target;
    public final int kind;

    public PlayerErrorListener(ComponentActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.kind) {
            case 0:
                PlayerActivity live = (PlayerActivity) this.target;
                live.setGuideVisible(false);
                live.showMessage("Reconectando...");
                live.mainHandler.postDelayed(new PlayerDeferredAction(live, 7), 3000L);
                return true;
            default:
                VodPlayerActivity vod = (VodPlayerActivity) this.target;
                vod.binding.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(vod, "No se pudo reproducir el video.", Toast.LENGTH_LONG).show();
                vod.finishPlayer();
                return true;
        }
    }
}
