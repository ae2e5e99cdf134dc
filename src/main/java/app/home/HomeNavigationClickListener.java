/*
 * Handles clicks on home-screen controls, with the integer action code picking the response. Codes
 * 0 and 1 open the item last shown in the hero, and code 2 reloads the home content. Codes 3 to 7
 * start the search, channels, movie browse, series browse and my-list screens, and any other code
 * opens the account screen. Each branch starts a new activity or calls the home activity itself;
 * none returns a value.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.renlavex.tv.ui.account.AccountActivity;
import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.browse.SearchActivity;
import com.renlavex.tv.ui.home.HomeActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;

import app.browse.ContentItem;
import app.util.KotlinChecks;

import java.util.Set;

public final class HomeNavigationClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    /**
     * Codes 0 to 7 select a branch; any other value opens the account screen.
     */
    public final int action;

    public HomeNavigationClickListener(HomeActivity homeActivity, int action) {
        this.action = action;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        HomeActivity homeActivity = this.activity;
        switch (action) {
            case 0:
                Set set = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                // lastHeroItem is set by HomeItemUpdater's text stage; until then a click on the
                // hero does nothing.
                ContentItem contentItem = homeActivity.lastHeroItem;
                if (contentItem != null) {
                    homeActivity.openItem(contentItem);
                    break;
                }
                break;
            case 1:
                Set set2 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                ContentItem contentItem2 = homeActivity.lastHeroItem;
                if (contentItem2 != null) {
                    homeActivity.openItem(contentItem2);
                    break;
                }
                break;
            case 2:
                Set set3 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                // Reloads the home screen's content through the activity itself rather than
                // starting a new screen.
                homeActivity.loadHomeContent();
                break;
            case 3:
                Set set4 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) SearchActivity.class));
                break;
            case 4:
                Set set5 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) ChannelsActivity.class));
                break;
            case 5:
                Set set6 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                // The movie and series entries start the same BrowseActivity and differ only in
                // the "browse_type" extra.
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) BrowseActivity.class).putExtra("browse_type", "movie"));
                break;
            case 6:
                Set set7 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) BrowseActivity.class).putExtra("browse_type", "series"));
                break;
            case 7:
                Set set8 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) MyListActivity.class));
                break;
            // Also catches any unexpected code, so every click opens some screen.
            default:
                Set set9 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                homeActivity.startActivity(new Intent(homeActivity, (Class<?>) AccountActivity.class));
                break;
        }
    }
}
