package player;

import com.renlavex.tv.ui.player.VodPlayerActivity;

/**
 * A Runnable of the VOD player's JS bridge. Code 1, the only one used (VodJsBridge.setSettingsOpen): the page opened
 * or closed its settings (audio, subtitles, speed). While it is open the remote's keys go to the
 * page and the controls stay up, and the page gets the track list; once closed, the controls hide
 * again after the usual 5 s.
 */
public final class VodSettingsRunnable implements Runnable {
    public final int code;
    public final VodPlayerActivity activity;
    public final boolean open;

    public VodSettingsRunnable(int code, VodPlayerActivity activity, boolean open) {
        this.code = code;
        this.activity = activity;
        this.open = open;
    }

    @Override
    public final void run() {
        VodPlayerActivity activity = this.activity;
        activity.trackMenuOpen = this.open;
        if (this.open) {
            activity.mainHandler.removeCallbacks(activity.hideControlsRunnable);
            activity.postTrackList();
        } else {
            activity.scheduleHideControls();
        }
    }
}
