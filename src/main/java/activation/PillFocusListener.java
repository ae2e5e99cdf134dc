/*
 * Gives focus feedback chosen by type. Type 0 scales the view to 106% over 90 ms, and type 2
 * scales it to 102.5% over 80 ms. Types 1, 3 and every other value swap the background between
 * bg_pill_active when focused and bg_pill_inactive when not. No state beyond type is kept.
 */
package activation;

import android.view.View;

import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.activation.ActivationActivity;
import com.renlavex.tv.ui.player.PlayerActivity;

import app.browse.EpisodeViewHolder;

public final class PillFocusListener implements View.OnFocusChangeListener {
    public final int type;

    public PillFocusListener(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.type;
        // Starts as the active pill and is replaced by the inactive one only when focus is lost.
        int i2 = R.drawable.bg_pill_active;
        float f = 1.0f;
        switch (i) {
            case 0:
                int i3 = ActivationActivity.DEFAULT_STATE;
                // Losing focus always returns the scale to 1.0, so repeated focus changes do not
                // compound.
                view.animate().scaleX(z ? 1.06f : 1.0f).scaleY(z ? 1.06f : f).setDuration(90L).start();
                return;
            case 1:
                if (!z) {
                    i2 = R.drawable.bg_pill_inactive;
                }
                view.setBackgroundResource(i2);
                return;
            case 2:
                int i4 = EpisodeViewHolder.EPISODE_VIEW_TYPE;
                view.animate().scaleX(z ? 1.025f : 1.0f).scaleY(z ? 1.025f : f).setDuration(80L).start();
                return;
            case 3:
                Boolean bool = PlayerActivity.hlsAvailable;
                if (!z) {
                    i2 = R.drawable.bg_pill_inactive;
                }
                view.setBackgroundResource(i2);
                return;
            default:
                Boolean bool2 = PlayerActivity.hlsAvailable;
                if (!z) {
                    i2 = R.drawable.bg_pill_inactive;
                }
                view.setBackgroundResource(i2);
                return;
        }
    }
}
