package watch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

/**
 * Muted live preview in a hero area. The player view is added to the container on the first load
 * (above the container's first child, the backdrop), stays hidden until the stream has a picture,
 * and the video tracks are capped at the container's size so a preview never pulls a full-size
 * stream.
 */
public final class HeroPreviewController {
    private final Context context;
    private final FrameLayout container;
    private ExoPlayer player;
    private PlayerView playerView;
    private String currentUrl;

    public HeroPreviewController(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Plays url muted in a width x height area. Loading the url already playing does nothing; a
     * blank url stops the preview.
     */
    public void load(String url, int width, int height) {
        if (url == null || url.trim().isEmpty()) {
            stop();
            return;
        }
        if (player != null && url.equals(currentUrl)) {
            return;
        }
        ExoPlayer exoPlayer = ensurePlayer();
        exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon()
                .setMaxVideoSize(width, height).build());
        currentUrl = url;
        // Hidden until the new stream is ready, so the last frame of the previous channel never
        // shows under the new name.
        playerView.setVisibility(View.INVISIBLE);
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    /** Stops the preview and hides it; the next load starts again. */
    public void stop() {
        currentUrl = null;
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
        if (playerView != null) {
            playerView.setVisibility(View.INVISIBLE);
        }
    }

    /** Frees the player; call when the screen goes away. */
    public void release() {
        currentUrl = null;
        if (playerView != null) {
            playerView.setPlayer(null);
            container.removeView(playerView);
            playerView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private ExoPlayer ensurePlayer() {
        if (player != null) {
            return player;
        }
        ExoPlayer exoPlayer = new ExoPlayer.Builder(context).build();
        exoPlayer.setVolume(0f);
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY && playerView != null && currentUrl != null) {
                    playerView.setVisibility(View.VISIBLE);
                }
            }
        });
        PlayerView view = new PlayerView(context);
        view.setUseController(false);
        view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        view.setShutterBackgroundColor(0);
        view.setFocusable(false);
        view.setVisibility(View.INVISIBLE);
        view.setPlayer(exoPlayer);
        container.addView(view, Math.min(1, container.getChildCount()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player = exoPlayer;
        playerView = view;
        return exoPlayer;
    }
}
