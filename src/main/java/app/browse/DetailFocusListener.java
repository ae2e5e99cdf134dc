/*
 * Focus handler for a season chip. It scales the view up and draws a pill border while the view
 * has focus, and selects the season at this index when focus lands on a season that is not already
 * selected.
 */
package app.browse;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.KotlinChecks;
import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.browse.DetailActivity;

public final class DetailFocusListener
implements View.OnFocusChangeListener {
    public final DetailActivity activity;
    public final int index;

    public DetailFocusListener(DetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        DetailActivity detailActivity = this.activity;
        int index = this.index;
        int defaultIndex = DetailActivity.DEFAULT_INDEX;
        KotlinChecks.checkNotNullParameter("this$0", detailActivity);
        // Grows to 108% on focus and returns to 100% on blur, over 80 ms.
        view.animate().scaleX(focused ? 1.08f : 1.0f).scaleY(focused ? 1.08f : 1.0f).setDuration(80L).start();
        Object foreground = null;
        if (focused) {
            foreground = ContextCompat.getDrawable(detailActivity, R.drawable.bg_focus_border_pill);
        }
        // A null foreground removes the border when focus leaves.
        view.setForeground((Drawable)foreground);
        // Comparing with selectedSeason skips reselecting a season that is already active each
        // time it regains focus.
        if (focused && index != detailActivity.selectedSeason) {
            detailActivity.selectSeason(index);
        }
    }
}
