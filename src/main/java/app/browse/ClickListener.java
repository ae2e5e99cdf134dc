/*
 * Handles a click by acting on a stored index, for one of three owners chosen by type. Type 0
 * passes the index to the CategorySidebarAdapter's onCategoryClick callback. Type 1 calls
 * selectSeason on a DetailActivity, and any other type calls selectSeason on a
 * MobileDetailActivity. The owner is cast to match the type, so a mismatched pair throws
 * ClassCastException at click time.
 */
package app.browse;

import android.view.View;

import com.renlavex.tv.ui.browse.DetailActivity;
import com.renlavex.tv.ui.mobile.MobileDetailActivity;
import app.util.KotlinChecks;

public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final int index;

    /**
     * The arguments arrive as index, type, owner, which is not the order of the fields.
     */
    public ClickListener(int index, int type, Object owner) {
        this.type = type;
        this.owner = owner;
        this.index = index;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CategorySidebarAdapter categorySidebarAdapter = (CategorySidebarAdapter) this.owner;
                int i = this.index;
                KotlinChecks.checkNotNullParameter("this$0", categorySidebarAdapter);
                // The index is boxed to an Integer because the callback takes an Object.
                categorySidebarAdapter.onCategoryClick.invoke(Integer.valueOf(i));
                return;
            case 1:
                DetailActivity detailActivity = (DetailActivity) this.owner;
                int i2 = this.index;
                int i3 = DetailActivity.DEFAULT_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", detailActivity);
                detailActivity.selectSeason(i2);
                return;
            default:
                MobileDetailActivity mobileDetailActivity = (MobileDetailActivity) this.owner;
                int i4 = this.index;
                int i5 = MobileDetailActivity.DEFAULT_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", mobileDetailActivity);
                mobileDetailActivity.selectSeason(i4);
                return;
        }
    }
}
