/*
 * Drives scroll effects on the browse screen from the vertical scroll offset. On each scroll
 * change it shifts the hero for a parallax effect, fades the header and the gradient, calls
 * collapseSection on the popular and categories sections, and sets the alpha of each attached row
 * from the row's position on screen. Every binding read aborts with an exception if the binding is
 * not set.
 */
package app.mobile.loaders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.tv.ui.mobile.MobileBrowseActivity;

import bindings.BrowseBinding;
import app.startup.CommonUtilsKt;
import app.util.KotlinChecks;

public final class BrowseScrollListener implements View.OnScrollChangeListener {
    public final MobileBrowseActivity activity;

    public BrowseScrollListener(MobileBrowseActivity mobileBrowseActivity) {
        this.activity = mobileBrowseActivity;
    }

    /**
     * i2 is the new vertical scroll offset; the horizontal offset and the old offsets are ignored.
     */
    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        int i5 = MobileBrowseActivity.DEFAULT_SELECTION;
        MobileBrowseActivity mobileBrowseActivity = this.activity;
        KotlinChecks.checkNotNullParameter("this$0", mobileBrowseActivity);
        // Negative offsets, as from overscroll, count as 0, so the effects stay at their resting
        // values.
        float coerceAtLeast = i2 < 0 ? 0 : i2;
        BrowseBinding browseBinding = mobileBrowseActivity.binding;
        if (browseBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The hero moves down at 22% of the scroll, so it lags the content; for example, 100 px of
        // scroll shifts it 22 px.
        browseBinding.heroContainer.setTranslationY(0.22f * coerceAtLeast);
        BrowseBinding browseBinding3 = mobileBrowseActivity.binding;
        if (browseBinding3 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The header value falls linearly over 260 px before going to coerceInFloatUnit with 0.25;
        // for example, 130 px gives 0.5.
        browseBinding3.headerBar.setAlpha(CommonUtilsKt.coerceInFloatUnit(1.0f - (coerceAtLeast / 260.0f), 0.25f));
        BrowseBinding browseBinding4 = mobileBrowseActivity.binding;
        if (browseBinding4 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The gradient fades far more slowly, over 900 px, and is passed with 0.72; for example,
        // 450 px gives 0.5.
        browseBinding4.gradientOverlay.setAlpha(CommonUtilsKt.coerceInFloatUnit(1.0f - (coerceAtLeast / 900.0f), 0.72f));
        BrowseBinding browseBinding5 = mobileBrowseActivity.binding;
        if (browseBinding5 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        LinearLayout linearLayout = browseBinding5.popularSection;
        KotlinChecks.checkNotNullExpressionValue("popularSection", linearLayout);
        MobileBrowseActivity.collapseSection(linearLayout);
        BrowseBinding browseBinding6 = mobileBrowseActivity.binding;
        if (browseBinding6 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        LinearLayout linearLayout2 = browseBinding6.categoriesSection;
        KotlinChecks.checkNotNullExpressionValue("categoriesSection", linearLayout2);
        MobileBrowseActivity.collapseSection(linearLayout2);
        // The list's own alpha is reset to 1 so that only the per-row alphas set below change how
        // the rows look.
        BrowseBinding browseBinding7 = mobileBrowseActivity.binding;
        if (browseBinding7 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((RecyclerView) browseBinding7.rowsList).setAlpha(1.0f);
        BrowseBinding browseBinding8 = mobileBrowseActivity.binding;
        if (browseBinding8 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        int childCount = ((RecyclerView) browseBinding8.rowsList).getChildCount();
        // getChildCount counts only the row views currently attached, so only rows near the screen
        // are faded.
        for (int i6 = 0; i6 < childCount; i6++) {
            BrowseBinding browseBinding9 = mobileBrowseActivity.binding;
            if (browseBinding9 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            View childAt = ((RecyclerView) browseBinding9.rowsList).getChildAt(i6);
            int[] iArr = new int[2];
            childAt.getLocationOnScreen(iArr);
            float f = iArr[1];
            // Fade rows as they approach the top of the screen.
            float f2 = 1.0f;
            // This uses the screen y of a row's top. Below 42 gives 0.18, 42 to 170 rises
            // linearly, and 170 or more gives full opacity; for example, 106 gives (106-42)/128 =
            // 0.5.
            if (f < 42.0f) {
                f2 = 0.18f;
            } else if (f < 170.0f) {
                f2 = (f - 42.0f) / 128.0f;
            }
            childAt.setAlpha(CommonUtilsKt.coerceInFloatUnit(f2, 0.18f));
        }
    }
}
