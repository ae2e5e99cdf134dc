/*
 * Handles clicks for the browse screen, and the action is chosen by the position index fixed at
 * construction. Positions 0 and 1 open the detail view for the activity's current selection.
 * Positions 2, 3, 4 and 7 start the Home, Search, Channels and My List screens. Positions 5 and 6
 * switch the browse type, and any other index opens Account. Each branch reads the activity's
 * state at click time, so one listener stays correct as the selection or type changes.
 */
package app.browse;

import app.util.KotlinChecks;

import android.content.Intent;
import android.view.View;

import com.renlavex.tv.ui.account.AccountActivity;
import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.browse.SearchActivity;
import com.renlavex.tv.ui.home.HomeActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;

import java.util.Set;

/**
 * One class serves every navigation target, so adding a target means adding a case here and
 * passing the matching index from wherever the listener is created.
 */
public final class BrowseNavClickListener implements View.OnClickListener {
    public final BrowseActivity activity;
    public final int position;

    public BrowseNavClickListener(BrowseActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        BrowseActivity activity = this.activity;
        switch (position) {
            case 0:
                {
                    Set allowedKeys = BrowseActivity.navigationKeyCodes;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    // selectedItem is null until something has been selected, and a click in that
                    // state is silently ignored.
                    ContentItem selected = activity.selectedItem;
                    if (selected != null) {
                        activity.openDetail(selected);
                    }
                    return;
                }
            case 1:
                {
                    Set allowedKeys = BrowseActivity.navigationKeyCodes;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    ContentItem selected = activity.selectedItem;
                    if (selected != null) {
                        activity.openDetail(selected);
                    }
                    return;
                }
            case 2:
                {
                    Set allowedKeys = BrowseActivity.navigationKeyCodes;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    return;
                }
            case 3:
                {
                    Set allowedKeys = BrowseActivity.navigationKeyCodes;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.startActivity(new Intent(activity, SearchActivity.class));
                    return;
                }
            case 4:
                {
                    Set allowedKeys = BrowseActivity.navigationKeyCodes;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.startActivity(new Intent(activity, ChannelsActivity.class));
                    return;
                }
            case 5:
                {
                    Set allowedKeys = BrowseActivity.navigationKeyCodes;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    // Tapping the type already shown does nothing; otherwise a new BrowseActivity
                    // is started with the other type and this one is finished, so Back does not
                    // return to the previous type.
                    if (!KotlinChecks.areEqual(activity.browseType, "movie")) {
                        activity.startActivity(new Intent(activity, BrowseActivity.class).putExtra("browse_type", "movie"));
                        activity.finish();
                    }
                    return;
                }
            case 6:
                {
                    Set allowedKeys = BrowseActivity.navigationKeyCodes;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    // Same rule as the movie case: relaunch only when the current type differs
                    // from "series".
                    if (!KotlinChecks.areEqual(activity.browseType, "series")) {
                        activity.startActivity(new Intent(activity, BrowseActivity.class).putExtra("browse_type", "series"));
                        activity.finish();
                    }
                    return;
                }
            case 7:
                {
                    Set allowedKeys = BrowseActivity.navigationKeyCodes;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.startActivity(new Intent(activity, MyListActivity.class));
                    return;
                }
            // Catches 8 and every other unlisted index, so an out-of-range position opens Account
            // rather than failing.
            default:
                {
                    Set allowedKeys = BrowseActivity.navigationKeyCodes;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.startActivity(new Intent(activity, AccountActivity.class));
                    return;
                }
        }
    }
}
