/*
 * Routes clicks on the browse screen by the action code fixed at construction. Codes 0 to 5 close
 * the screen, open the selected item, return home, open channels, or switch to the movie or series
 * browse; any other code opens search. Switching the browse type starts a new browse screen and
 * finishes the current one instead of stacking on top of it.
 */
package app.mobile.loaders;

import android.content.Intent;
import android.view.View;

import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.mobile.MobileBrowseActivity;
import com.renlavex.tv.ui.mobile.MobileHomeActivity;
import com.renlavex.tv.ui.mobile.MobileSearchActivity;

import app.browse.ContentItem;
import app.util.KotlinChecks;

public final class BrowseClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; values above 5, and negative values, all fall through to the
     * search branch.
     */
    public final int action;
    public final MobileBrowseActivity activity;

    public BrowseClickListener(MobileBrowseActivity mobileBrowseActivity, int i) {
        this.action = i;
        this.activity = mobileBrowseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MobileBrowseActivity mobileBrowseActivity = this.activity;
                int i = MobileBrowseActivity.DEFAULT_SELECTION;
                KotlinChecks.checkNotNullParameter("this$0", mobileBrowseActivity);
                mobileBrowseActivity.finish();
                return;
            case 1:
                MobileBrowseActivity mobileBrowseActivity2 = this.activity;
                int i2 = MobileBrowseActivity.DEFAULT_SELECTION;
                KotlinChecks.checkNotNullParameter("this$0", mobileBrowseActivity2);
                ContentItem contentItem = mobileBrowseActivity2.selectedItem;
                // With no item selected yet, the click does nothing.
                if (contentItem != null) {
                    mobileBrowseActivity2.openItem(contentItem);
                    return;
                }
                return;
            case 2:
                MobileBrowseActivity mobileBrowseActivity3 = this.activity;
                int i3 = MobileBrowseActivity.DEFAULT_SELECTION;
                KotlinChecks.checkNotNullParameter("this$0", mobileBrowseActivity3);
                // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if a home screen is already in the
                // task, it comes back to the front and the activities above it close, so a second
                // home is not created. finish then also closes this screen.
                mobileBrowseActivity3.startActivity(new Intent(mobileBrowseActivity3, (Class<?>) MobileHomeActivity.class).addFlags(67108864));
                mobileBrowseActivity3.finish();
                return;
            case 3:
                MobileBrowseActivity mobileBrowseActivity4 = this.activity;
                int i4 = MobileBrowseActivity.DEFAULT_SELECTION;
                KotlinChecks.checkNotNullParameter("this$0", mobileBrowseActivity4);
                // Channels open on top of this screen, which stays in the back stack.
                mobileBrowseActivity4.startActivity(new Intent(mobileBrowseActivity4, (Class<?>) ChannelsActivity.class));
                return;
            case 4:
                MobileBrowseActivity mobileBrowseActivity5 = this.activity;
                int i5 = MobileBrowseActivity.DEFAULT_SELECTION;
                KotlinChecks.checkNotNullParameter("this$0", mobileBrowseActivity5);
                // Choosing the type already on screen is a no-op, so the screen is not replaced.
                if (KotlinChecks.areEqual(mobileBrowseActivity5.browseType, "movie")) {
                    return;
                }
                mobileBrowseActivity5.startActivity(new Intent(mobileBrowseActivity5, (Class<?>) MobileBrowseActivity.class).putExtra("browse_type", "movie"));
                mobileBrowseActivity5.finish();
                return;
            case 5:
                MobileBrowseActivity mobileBrowseActivity6 = this.activity;
                int i6 = MobileBrowseActivity.DEFAULT_SELECTION;
                KotlinChecks.checkNotNullParameter("this$0", mobileBrowseActivity6);
                // The same guard applies for series: only a change of type restarts the screen
                // with the new browse_type extra.
                if (KotlinChecks.areEqual(mobileBrowseActivity6.browseType, "series")) {
                    return;
                }
                mobileBrowseActivity6.startActivity(new Intent(mobileBrowseActivity6, (Class<?>) MobileBrowseActivity.class).putExtra("browse_type", "series"));
                mobileBrowseActivity6.finish();
                return;
            default:
                MobileBrowseActivity mobileBrowseActivity7 = this.activity;
                int i7 = MobileBrowseActivity.DEFAULT_SELECTION;
                KotlinChecks.checkNotNullParameter("this$0", mobileBrowseActivity7);
                mobileBrowseActivity7.startActivity(new Intent(mobileBrowseActivity7, (Class<?>) MobileSearchActivity.class));
                return;
        }
    }
}
