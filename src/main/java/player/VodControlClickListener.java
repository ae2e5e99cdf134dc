package player;

import android.content.pm.ActivityInfo;
import androidx.media3.common.C;
import android.view.View;

import com.renlavex.tv.ui.player.VodPlayerActivity;

/**
 * The mobile VOD buttons, one listener class told apart by a code: 0 touch layer (show or hide the
 * controls), 1 close the track panel, 2 / 3 the Audio / Subtítulos tabs, 4 back, 5 rotate,
 * 6 rewind 10 s, 7 forward 10 s, 8 play/pause, 9 picture ratio, 10 open the track panel,
 * 11 skip intro, 12 next episode.
 */
public final class VodControlClickListener implements View.OnClickListener {
    public final VodPlayerActivity activity;
    public final int action;

    public VodControlClickListener(VodPlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        VodPlayerActivity activity = this.activity;
        switch (this.action) {
            case 0:
                if (activity.mobileControlsVisible) {
                    activity.hideMobileControls();
                } else {
                    activity.showMobileControls();
                }
                return;
            case 1:
                activity.binding.mobileTrackPanel.setVisibility(View.GONE);
                activity.showMobileControls();
                return;
            case 2:
                activity.trackType = C.TRACK_TYPE_AUDIO;
                activity.rebuildTrackList();
                return;
            case 3:
                activity.trackType = C.TRACK_TYPE_TEXT;
                activity.rebuildTrackList();
                return;
            case 4:
                activity.finishPlayer();
                return;
            case 5:
                // Portrait is the start orientation.
                activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.showMobileControls();
                return;
            case 6:
                activity.seekRelative(-10000L);
                activity.showMobileControls();
                return;
            case 7:
                activity.seekRelative(10000L);
                activity.showMobileControls();
                return;
            case 8:
                activity.togglePlayback();
                activity.showMobileControls();
                return;
            case 9:
                activity.mobileResizeMode = (activity.mobileResizeMode + 1) % 3;
                activity.applyMobileResizeMode();
                activity.showMobileControls();
                return;
            case 10:
                activity.hideMobileControls();
                activity.binding.mobileTrackPanel.setVisibility(View.VISIBLE);
                activity.rebuildTrackList();
                return;
            case 11:
                activity.seekToSkipEnd();
                return;
            case 12:
                activity.playNextEpisode();
                return;
            default:
                return;
        }
    }
}
