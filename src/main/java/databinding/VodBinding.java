package databinding;

import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

/**
 * The views of layout activity_vod_player that the VOD player's listeners touch, under the names
 * they use: loadingIndicator = loadingLayout, timeText = mobileTime, playerView = vodPlayerView,
 * surfaceView = vodSurfaceView. ActivityVodPlayerBinding extends it with the whole layout.
 */
public class VodBinding {
    public final LinearLayout loadingIndicator;
    public final TextView timeText;
    public final PlayerView playerView;
    public final SurfaceView surfaceView;

    public VodBinding(LinearLayout loadingIndicator, TextView timeText, PlayerView playerView, SurfaceView surfaceView) {
        this.loadingIndicator = loadingIndicator;
        this.timeText = timeText;
        this.playerView = playerView;
        this.surfaceView = surfaceView;
    }
}
