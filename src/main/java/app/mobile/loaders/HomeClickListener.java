/*
 * Routes clicks on the home screen by the action code fixed at construction. Codes 0 to 6 open the
 * selected item, reload the screen, or start search, channels, movie browse, series browse or
 * account; any other code opens my list. No branch finishes the home screen, so pressing back on
 * each screen it starts returns here.
 */
package app.mobile.loaders;

import android.content.Intent;
import android.view.View;

import com.renlavex.tv.ui.account.AccountActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.mobile.MobileBrowseActivity;
import com.renlavex.tv.ui.mobile.MobileHomeActivity;
import com.renlavex.tv.ui.mobile.MobileSearchActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;

import app.browse.ContentItem;
import app.util.KotlinChecks;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; any value above 6, or below 0, falls through to the my list
     * branch.
     */
    public final int action;
    public final MobileHomeActivity activity;

    public HomeClickListener(MobileHomeActivity mobileHomeActivity, int i) {
        this.action = i;
        this.activity = mobileHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MobileHomeActivity mobileHomeActivity = this.activity;
                int i = MobileHomeActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileHomeActivity);
                ContentItem contentItem = mobileHomeActivity.selectedItem;
                // Nothing opens until an item has been selected; a null selection makes the click
                // a no-op.
                if (contentItem != null) {
                    mobileHomeActivity.openItem(contentItem);
                    return;
                }
                return;
            case 1:
                MobileHomeActivity mobileHomeActivity2 = this.activity;
                int i2 = MobileHomeActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileHomeActivity2);
                // Reloads this screen in place without starting a new one.
                mobileHomeActivity2.reload();
                return;
            case 2:
                MobileHomeActivity mobileHomeActivity3 = this.activity;
                int i3 = MobileHomeActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileHomeActivity3);
                mobileHomeActivity3.startActivity(new Intent(mobileHomeActivity3, (Class<?>) MobileSearchActivity.class));
                return;
            case 3:
                MobileHomeActivity mobileHomeActivity4 = this.activity;
                int i4 = MobileHomeActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileHomeActivity4);
                mobileHomeActivity4.startActivity(new Intent(mobileHomeActivity4, (Class<?>) ChannelsActivity.class));
                return;
            case 4:
                MobileHomeActivity mobileHomeActivity5 = this.activity;
                int i5 = MobileHomeActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileHomeActivity5);
                // Movie and series share one browse screen; the browse_type extra, movie here and
                // series in the next branch, tells it which type to show.
                mobileHomeActivity5.startActivity(new Intent(mobileHomeActivity5, (Class<?>) MobileBrowseActivity.class).putExtra("browse_type", "movie"));
                return;
            case 5:
                MobileHomeActivity mobileHomeActivity6 = this.activity;
                int i6 = MobileHomeActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileHomeActivity6);
                mobileHomeActivity6.startActivity(new Intent(mobileHomeActivity6, (Class<?>) MobileBrowseActivity.class).putExtra("browse_type", "series"));
                return;
            case 6:
                MobileHomeActivity mobileHomeActivity7 = this.activity;
                int i7 = MobileHomeActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileHomeActivity7);
                mobileHomeActivity7.startActivity(new Intent(mobileHomeActivity7, (Class<?>) AccountActivity.class));
                return;
            default:
                MobileHomeActivity mobileHomeActivity8 = this.activity;
                int i8 = MobileHomeActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileHomeActivity8);
                mobileHomeActivity8.startActivity(new Intent(mobileHomeActivity8, (Class<?>) MyListActivity.class));
                return;
        }
    }
}
