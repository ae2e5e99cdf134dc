/*
 * Runs one of two deferred layout steps on a DetailActivity, chosen by the action index. Index 0
 * sizes the top spacer to the scroll view's current height and clears the content padding, so
 * content starts one full viewport down. Any other index focuses the initial view. Both steps read
 * the binding at run time, and a null binding ends in an exception through throwUninitialized.
 */
package app.browse;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import app.databinding.DetailBinding;
import app.util.KotlinChecks;
import com.renlavex.tv.ui.browse.DetailActivity;

public final class DetailLayoutRunnable implements Runnable {
    public final DetailActivity detail;

    public final int action;

    public DetailLayoutRunnable(DetailActivity detailActivity, int action) {
        this.action = action;
        this.detail = detailActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        DetailActivity detail = this.detail;
        switch (action) {
            case 0:
                int layoutIndex = DetailActivity.DEFAULT_INDEX;
                KotlinChecks.checkParameter("this$0", detail);
                DetailBinding spacerBinding = detail.b;
                if (spacerBinding != null) {
                    View view = spacerBinding.topSpacer;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    DetailBinding scrollBinding = detail.b;
                    if (scrollBinding != null) {
                        // The scroll view must already be laid out, or its height reads 0 and the
                        // spacer collapses.
                        layoutParams.height = ((NestedScrollView) scrollBinding.scrollView).getHeight();
                        view.setLayoutParams(layoutParams);
                        DetailBinding paddingBinding = detail.b;
                        if (paddingBinding != null) {
                            // All four padding sides are set to 0, replacing any padding set
                            // earlier.
                            paddingBinding.contentContainer.setPadding(0, 0, 0, 0);
                        } else {
                            KotlinChecks.throwUninitialized("b");
                            throw null;
                        }
                    } else {
                        KotlinChecks.throwUninitialized("b");
                        throw null;
                    }
                } else {
                    KotlinChecks.throwUninitialized("b");
                    throw null;
                }
                return;
            default:
                int focusIndex = DetailActivity.DEFAULT_INDEX;
                KotlinChecks.checkParameter("this$0", detail);
                DetailBinding focusBinding = detail.b;
                if (focusBinding != null) {
                    // Every index other than 0 ends up here.
                    focusBinding.initialFocusView.requestFocus();
                } else {
                    KotlinChecks.throwUninitialized("b");
                    throw null;
                }
                return;
        }
    }
}
