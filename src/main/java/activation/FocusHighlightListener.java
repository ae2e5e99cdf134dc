/*
 * Gives focused views on four screens the same highlight. When a view gains focus, it scales to
 * 105% over 100 ms and gets the bg_focus_border foreground. When it loses focus, it scales back to
 * 100% and its foreground is cleared. type picks the activity class the stored activity is cast
 * to, and that activity serves only as the context for loading the drawable.
 */
package activation;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.activation.ActivationActivity;
import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.browse.DetailActivity;
import com.renlavex.tv.ui.home.HomeActivity;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import app.util.KotlinChecks;

import java.util.Set;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int type;
    /**
     * Must be an instance of the class that matches type, or the cast in onFocusChange throws
     * ClassCastException.
     */
    public final ComponentActivity activity;

    public FocusHighlightListener(ComponentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        ActivationActivity activationActivity;
        BrowseActivity browseActivity;
        DetailActivity detailActivity;
        HomeActivity homeActivity;
        // Stays null when focus is lost, so setForeground removes the border.
        Drawable drawable = null;
        float f = 1.0f;
        // 0 is the activation screen, 1 browse and 2 detail; any other value is treated as home.
        switch (this.type) {
            case 0:
                activationActivity = (ActivationActivity) this.activity;
                int i = ActivationActivity.DEFAULT_STATE;
                KotlinChecks.checkNotNullParameter("this$0", activationActivity);
                // Both axes scale to 1.05 when focused and back to 1.0 otherwise, so the view
                // grows evenly and repeated focus changes do not compound.
                view.animate().scaleX(z ? 1.05f : 1.0f).scaleY(z ? 1.05f : f).setDuration(100L).start();
                if (z) {
                    drawable = ContextCompat.getDrawable(activationActivity, R.drawable.bg_focus_border);
                }
                view.setForeground(drawable);
                return;
            case 1:
                browseActivity = (BrowseActivity) this.activity;
                Set<Integer> set = BrowseActivity.navigationKeyCodes;
                // getClass throws NullPointerException if the activity is null, which stops the
                // handler before any animation starts.
                browseActivity.getClass();
                view.animate().scaleX(z ? 1.05f : 1.0f).scaleY(z ? 1.05f : f).setDuration(100L).start();
                if (z) {
                    drawable = ContextCompat.getDrawable(browseActivity, R.drawable.bg_focus_border);
                }
                view.setForeground(drawable);
                return;
            case 2:
                detailActivity = (DetailActivity) this.activity;
                int i2 = DetailActivity.DEFAULT_INDEX;
                detailActivity.getClass();
                view.animate().scaleX(z ? 1.05f : 1.0f).scaleY(z ? 1.05f : f).setDuration(100L).start();
                if (z) {
                    drawable = ContextCompat.getDrawable(detailActivity, R.drawable.bg_focus_border);
                }
                view.setForeground(drawable);
                return;
            default:
                homeActivity = (HomeActivity) this.activity;
                Set<Integer> set2 = HomeActivity.navKeyCodes;
                homeActivity.getClass();
                view.animate().scaleX(z ? 1.05f : 1.0f).scaleY(z ? 1.05f : f).setDuration(100L).start();
                if (z) {
                    drawable = ContextCompat.getDrawable(homeActivity, R.drawable.bg_focus_border);
                }
                view.setForeground(drawable);
                return;
        }
    }
}
