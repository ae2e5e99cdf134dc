/*
 * Runs one of five deferred UI steps on a ChannelsActivity, chosen by the action index given at
 * construction. Index 0 focuses the first nav-bar child, 1 nudges the row list so its last visible
 * row keeps a spacing gap, 2 fades rows, 3 focuses the default view, and any other index requests
 * initial focus with 4. Each step reads the activity's binding at run time, and a null binding
 * ends in an exception through throwUninitialized.
 */
package app.browse;

import android.view.View;

import app.databinding.ChannelsBinding;
import app.util.KotlinChecks;
import com.renlavex.tv.ui.browse.ChannelsActivity;

import java.util.Set;

public final class ChannelsActionRunnable implements Runnable {
    public final int action;
    public final ChannelsActivity activity;

    public ChannelsActionRunnable(ChannelsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        ChannelsActivity activity = this.activity;
        // Cases branch on the constructor's index; every value from 4 upward falls to the default
        // branch.
        switch (action) {
            case 0:
                Set navigationKeyCodes = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                ChannelsBinding focusBinding = activity.binding;
                if (focusBinding != null) {
                    // A nav bar with no children yields null here, and the focus request is then
                    // skipped.
                    View childAt = focusBinding.navBar.getChildAt(0);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                } else {
                    KotlinChecks.throwUninitialized("b");
                    throw null;
                }
                return;
            case 1:
                Set navigationKeyCodes2 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                ChannelsBinding heightBinding = activity.binding;
                if (heightBinding != null) {
                    int height = heightBinding.rowsList.getHeight();
                    ChannelsBinding paddingBinding = activity.binding;
                    if (paddingBinding != null) {
                        // Despite its name, this holds the lowest usable y inside the list: its
                        // height minus bottom padding.
                        int paddingBottom = height - paddingBinding.rowsList.getPaddingBottom();
                        ChannelsBinding countBinding = activity.binding;
                        if (countBinding == null) {
                            KotlinChecks.throwUninitialized("b");
                            throw null;
                        }
                        int childCount = countBinding.rowsList.getChildCount();
                        int maxBottom = -1;
                        for (int index = 0; index < childCount; index++) {
                            ChannelsBinding childBinding = activity.binding;
                            if (childBinding != null) {
                                View childAt2 = childBinding.rowsList.getChildAt(index);
                                // Only rows whose bottom edge lies between 1 and that limit count.
                                // This skips rows scrolled out above the top and rows cut off
                                // below the limit.
                                if (1 <= childAt2.getBottom() && childAt2.getBottom() <= paddingBottom && childAt2.getBottom() > maxBottom) {
                                    maxBottom = childAt2.getBottom();
                                }
                            } else {
                                KotlinChecks.throwUninitialized("b");
                                throw null;
                            }
                        }
                        // A maxBottom of -1 means no row qualified, and nothing scrolls.
                        if (maxBottom >= 0) {
                            // The shortfall is rowSpacing minus the gap below the lowest row. With
                            // height 1000, padding 100, maxBottom 880 and spacing 48, the gap is
                            // 20 and the list scrolls by 28.
                            int intValue = ((Number) activity.rowSpacing.getValue()).intValue() - (paddingBottom - maxBottom);
                            // Shortfalls of 4 px or less are ignored, so tiny gaps don't trigger a
                            // scroll.
                            if (intValue > 4) {
                                ChannelsBinding scrollBinding = activity.binding;
                                if (scrollBinding != null) {
                                    scrollBinding.rowsList.scrollBy(0, intValue);
                                } else {
                                    KotlinChecks.throwUninitialized("b");
                                    throw null;
                                }
                            }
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
            case 2:
                Set navigationKeyCodes3 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                activity.fadeRows();
                return;
            case 3:
                Set navigationKeyCodes4 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                ChannelsBinding anchorBinding = activity.binding;
                if (anchorBinding != null) {
                    anchorBinding.defaultFocusView.requestFocus();
                } else {
                    KotlinChecks.throwUninitialized("b");
                    throw null;
                }
                return;
            default:
                Set navigationKeyCodes5 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                // The value 4 is passed straight to the activity's requestInitialFocus.
                activity.requestInitialFocus(4);
                return;
        }
    }
}
