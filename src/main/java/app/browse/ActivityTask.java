/*
 * Runnable that, when run, moves focus to one item of one row on one of three screens, picked by
 * kind. The constructor stores the host activity, a row index and a position. run casts the host
 * to the screen type that matches kind, then passes the row index and the position minus one to
 * that screen's focus method.
 */
package app.browse;

import androidx.activity.ComponentActivity;

import app.util.KotlinChecks;

import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.home.HomeActivity;

import java.util.Set;

public final class ActivityTask implements Runnable {
    public final int kind;
    public final ComponentActivity target;
    public final int index;
    public final int position;

    public ActivityTask(ComponentActivity activityHost, int id, int appName, int kind) {
        this.kind = kind;
        this.target = activityHost;
        this.index = id;
        this.position = appName;
    }

    @Override
    public final void run() {
        int id = this.kind;
        int appName = this.index;
        int position = this.position;
        ComponentActivity target = this.target;
        // kind 0 goes to BrowseActivity, 1 to ChannelsActivity, and any other value to
        // HomeActivity. The host must really be that type, or the cast throws ClassCastException.
        switch (id) {
            case 0:
                BrowseActivity browseActivity = (BrowseActivity) target;
                Set set = BrowseActivity.navigationKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", browseActivity);
                // The position is lowered by one before use, so a stored position of 3 focuses
                // item 2 of the row.
                browseActivity.focusRowItem(appName, position - 1);
                break;
            case 1:
                ChannelsActivity channelsActivity = (ChannelsActivity) target;
                Set set2 = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", channelsActivity);
                channelsActivity.focusRowItemAt(appName, position - 1);
                break;
            default:
                HomeActivity homeActivity = (HomeActivity) target;
                Set set3 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.focusRowItem(appName, position - 1);
                break;
        }
    }
}
