/*
 * Click listener whose branch is fixed by the kind given at construction. Kind 0 reads the
 * channels screen's key set, any other kind reads the player's HLS flag, and both branches return
 * right after the read.
 */
package app.browse;

import android.view.View;

import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.player.PlayerActivity;

import java.util.Set;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public ClickHandler(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // only reads the activities' static state
        switch (this.kind) {
            case 0:
                Set set = ChannelsActivity.navigationKeyCodes;
                return;
            default:
                Boolean bool = PlayerActivity.hlsAvailable;
                return;
        }
    }
}
