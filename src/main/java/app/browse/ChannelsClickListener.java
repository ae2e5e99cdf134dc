/*
 * Routes a click on the channels screen to one of eleven outcomes. Index 0 reloads in place.
 * Indices 1 to 4 open screens by class name through ChannelsActivity.buildMobileIntent. Indices 5
 * to 9, and any other value, start activity classes directly. Browse targets get a "browse_type"
 * extra of "movie" or "series", and only index 1 also finishes the current activity.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import app.util.KotlinChecks;
import com.renlavex.tv.ui.account.AccountActivity;
import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.browse.SearchActivity;
import com.renlavex.tv.ui.home.HomeActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;

import java.util.Set;

/**
 * Click handler for the channels screen; the action index selects what to reload or open.
 */
public final class ChannelsClickListener implements View.OnClickListener {

    /**
     * Activity that hosts the click; it both handles the reload and starts the next screen.
     */
    public final ChannelsActivity activity;

    /**
     * Fixed at construction; any value outside 0 to 9 opens the account screen.
     */
    public final int action;

    public ChannelsClickListener(ChannelsActivity channelsActivity, int action) {
        this.action = action;
        this.activity = channelsActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ChannelsActivity activity = this.activity;
        switch (action) {
            case 0:
                Set navigationKeyCodes = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                activity.reload();
                return;
            case 1:
                Set navigationKeyCodes2 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                // Adds a flag to the home intent and then finishes this activity, so channels is
                // not left behind the new screen.
                activity.startActivity(ChannelsActivity.buildMobileIntent(activity, "MobileHomeActivity").addFlags(67108864));
                activity.finish();
                return;
            case 2:
                Set navigationKeyCodes3 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                // The same mobile browse screen serves movies here and series in case 3; only the
                // extra differs.
                activity.startActivity(ChannelsActivity.buildMobileIntent(activity, "MobileBrowseActivity").putExtra("browse_type", "movie"));
                return;
            case 3:
                Set navigationKeyCodes4 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                activity.startActivity(ChannelsActivity.buildMobileIntent(activity, "MobileBrowseActivity").putExtra("browse_type", "series"));
                return;
            case 4:
                Set navigationKeyCodes5 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                activity.startActivity(ChannelsActivity.buildMobileIntent(activity, "MobileSearchActivity"));
                return;
            case 5:
                Set navigationKeyCodes6 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                // From here on, targets are referenced by class instead of by name string.
                activity.startActivity(new Intent(activity, HomeActivity.class));
                return;
            case 6:
                Set navigationKeyCodes7 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                activity.startActivity(new Intent(activity, SearchActivity.class));
                return;
            case 7:
                Set navigationKeyCodes8 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                activity.startActivity(new Intent(activity, BrowseActivity.class).putExtra("browse_type", "movie"));
                return;
            case 8:
                Set navigationKeyCodes9 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                activity.startActivity(new Intent(activity, BrowseActivity.class).putExtra("browse_type", "series"));
                return;
            case 9:
                Set navigationKeyCodes10 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                activity.startActivity(new Intent(activity, MyListActivity.class));
                return;
            default:
                Set navigationKeyCodes11 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkParameter("this$0", activity);
                // The default branch catches every index of 10 or more, and any negative one.
                activity.startActivity(new Intent(activity, AccountActivity.class));
                return;
        }
    }
}
