package callbacks;

import app.browse.Channel;

import com.renlavex.tv.ui.player.PlayerActivity;

import java.util.List;

import player.PlayerDeferredAction;

/**
 * Commit callback of the live guide's channel list (PlayerActivity.updateGuideChannels; code 9, the
 * only one used). Once the new list is shown, the row of the channel playing (currentUrl) becomes
 * pendingChannelIndex, the first row when it is not in the list (or no URL was given), and the list
 * is scrolled to it. That row is the one focused when the user moves into the list.
 */
public final class ListSubmitCallback implements Runnable {
    public final String currentUrl;
    public final List list;
    public final PlayerActivity activity;
    public final int code;

    public ListSubmitCallback(String currentUrl, List list, PlayerActivity activity, int code) {
        this.currentUrl = currentUrl;
        this.list = list;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        int index = 0;
        if (this.currentUrl != null) {
            for (int i = 0; i < this.list.size(); i++) {
                if (this.currentUrl.equals(((Channel) this.list.get(i)).url)) {
                    index = i;
                    break;
                }
            }
        }
        activity.pendingChannelIndex = index;
        if (activity.binding != null && !this.list.isEmpty()) {
            // Action codes 0 to 9 are other steps; any other code scrolls to pendingChannelIndex.
            activity.binding.rvGuideChannels.post(new PlayerDeferredAction(activity, 10));
        }
    }
}
