/*
 * Holds small UI steps that the home screen runs later as a Runnable, picked by an integer action
 * code. Each run reads the activity's binding field again at the moment it needs it. A null
 * binding is raised through KotlinChecks.throwUninitializedProperty, never skipped. The steps move
 * focus, hide overlays or the hero, call activity helpers for layout, scrolling and row alpha, and
 * nudge the rows container so the lowest visible row keeps a gap at the bottom.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;

import com.renlavex.tv.ui.home.HomeActivity;

import databinding.HomeBinding;
import app.util.KotlinChecks;

import java.util.Set;

public final class HomeDelayedAction implements Runnable {
    /**
     * Codes 0 to 13 select a case; any other value falls to default, which focuses
     * defaultFocusView.
     */
    public final int action;

    public final HomeActivity activity;

    public HomeDelayedAction(HomeActivity homeActivity, int action) {
        this.action = action;
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        HomeActivity homeActivity = this.activity;
        switch (action) {
            case 0:
                Set set = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                HomeBinding homeBinding = homeActivity.binding;
                // The binding is read again in every case rather than cached, so a step posted
                // before the binding exists fails when it runs, not when it is posted.
                if (homeBinding != null) {
                    homeBinding.navFocusView.requestFocus();
                    return;
                } else {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
            case 1:
                Set set2 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.computeHeroLayout();
                return;
            case 2:
                Set set3 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                // Focus goes to the hero only while keyPressed is false, so a key press that lands
                // before this step runs keeps the focus the user chose.
                if (!homeActivity.keyPressed) {
                    HomeBinding homeBinding2 = homeActivity.binding;
                    if (homeBinding2 != null) {
                        homeBinding2.heroFocusView.requestFocus();
                        return;
                    } else {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                }
                return;
            case 3:
                Set set4 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.hideHero();
                return;
            case 4:
                Set set5 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                HomeBinding homeBinding3 = homeActivity.binding;
                if (homeBinding3 == null) {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
                // The usable bottom limit is the container height minus its bottom padding, e.g.
                // 1000 - 80 = 920.
                int height = homeBinding3.rowsContainer.getHeight();
                HomeBinding homeBinding4 = homeActivity.binding;
                if (homeBinding4 == null) {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
                int paddingBottom = height - homeBinding4.rowsContainer.getPaddingBottom();
                HomeBinding homeBinding5 = homeActivity.binding;
                if (homeBinding5 == null) {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
                int childCount = homeBinding5.rowsContainer.getChildCount();
                // Stays -1 when no child qualifies, which skips the scroll below.
                int lowestBottom = -1;
                for (int index = 0; index < childCount; index++) {
                    HomeBinding homeBinding6 = homeActivity.binding;
                    if (homeBinding6 == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    View childAt = homeBinding6.rowsContainer.getChildAt(index);
                    int bottom = childAt.getBottom();
                    // Only children whose bottom lies in 1..limit count, so rows scrolled fully
                    // above the top (bottom 0 or less) or reaching past the padding are ignored;
                    // the largest such bottom wins.
                    if (1 <= bottom && bottom <= paddingBottom && childAt.getBottom() > lowestBottom) {
                        lowestBottom = childAt.getBottom();
                    }
                }
                // Scroll so the lowest visible row keeps the wanted gap to the bottom edge
                if (lowestBottom >= 0) {
                    // Overflow is the wanted gap from fadeLazy minus the actual gap, e.g. gap 120,
                    // limit 920, lowest bottom 850: 120 - 70 = 50 px scroll.
                    int overflow = ((Number) homeActivity.fadeLazy.getValue()).intValue() - (paddingBottom - lowestBottom);
                    // Overflows of 4 px or less, and negative ones, leave the container where it
                    // is.
                    if (overflow > 4) {
                        HomeBinding homeBinding7 = homeActivity.binding;
                        if (homeBinding7 != null) {
                            homeBinding7.rowsContainer.scrollBy(0, overflow);
                            return;
                        } else {
                            KotlinChecks.throwUninitializedProperty("b");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 5:
                Set set6 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                HomeBinding homeBinding8 = homeActivity.binding;
                if (homeBinding8 != null) {
                    homeBinding8.heroFocusView.requestFocus();
                    return;
                } else {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
            case 6:
                Set set7 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                // The arguments are passed through unchanged to the activity.
                homeActivity.focusRowItem(0, 4);
                return;
            // Cases 7 and 10 do the same thing, as do cases 8 and 11, so either code may be
            // posted.
            case 7:
                Set set8 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.scrollRowsToStart();
                return;
            case 8:
                Set set9 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.updateRowAlphas();
                return;
            case 9:
                Set set10 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                // Setting visibility 8 (View.GONE) on the loading overlay's root removes it from
                // layout as well as from view.
                HomeBinding homeBinding9 = homeActivity.binding;
                if (homeBinding9 != null) {
                    ((FrameLayout) homeBinding9.loadingOverlay.rootView).setVisibility(8);
                    return;
                } else {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
            case 10:
                Set set11 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.scrollRowsToStart();
                return;
            case 11:
                Set set12 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.updateRowAlphas();
                return;
            case 12:
                Set set13 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                // The buttons overlay is hidden unless focus is currently in the BUTTONS zone.
                if (homeActivity.focusZone != HomeFocusMode.BUTTONS) {
                    HomeBinding homeBinding10 = homeActivity.binding;
                    if (homeBinding10 != null) {
                        homeBinding10.buttonsOverlay.setVisibility(8);
                        return;
                    } else {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                }
                return;
            case 13:
                Set set14 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                // Unlike case 12, the rows overlay is hidden only when focus is in the ROWS zone.
                if (homeActivity.focusZone == HomeFocusMode.ROWS) {
                    HomeBinding homeBinding11 = homeActivity.binding;
                    if (homeBinding11 != null) {
                        homeBinding11.rowsOverlay.setVisibility(8);
                        return;
                    } else {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                }
                return;
            // Reached by any code outside 0 to 13, including negative values.
            default:
                Set set15 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                HomeBinding homeBinding12 = homeActivity.binding;
                if (homeBinding12 != null) {
                    homeBinding12.defaultFocusView.requestFocus();
                    return;
                } else {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
        }
    }
}
