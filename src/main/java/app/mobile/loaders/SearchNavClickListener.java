/*
 * Click listener for the mobile search screen's navigation controls, where kind picks the
 * destination. Kind 0 returns to the home screen and closes search, 1 opens the channels screen, 2
 * opens browse for movies, and any other kind opens browse for series. Every branch null-checks
 * the activity before starting its intent.
 */
package app.mobile.loaders;

import app.util.KotlinChecks;

import android.content.Intent;
import android.view.View;

import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.mobile.MobileBrowseActivity;
import com.renlavex.tv.ui.mobile.MobileHomeActivity;
import com.renlavex.tv.ui.mobile.MobileSearchActivity;

public final class SearchNavClickListener implements View.OnClickListener {
    public final int kind;
    public final MobileSearchActivity activity;

    public SearchNavClickListener(MobileSearchActivity mobileSearchActivity, int i2) {
        this.kind = i2;
        this.activity = mobileSearchActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.kind;
        MobileSearchActivity mobileSearchActivity = this.activity;
        switch (i2) {
            case 0:
                int i6 = MobileSearchActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileSearchActivity);
                // The flag is added only on the home intent, and finish then closes the search
                // screen so it does not stay underneath.
                mobileSearchActivity.startActivity(new Intent(mobileSearchActivity, MobileHomeActivity.class).addFlags(67108864));
                mobileSearchActivity.finish();
                return;
            case 1:
                int i7 = MobileSearchActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileSearchActivity);
                // finish is not called here or in the browse branches, so search stays in the back
                // stack beneath the new screen.
                mobileSearchActivity.startActivity(new Intent(mobileSearchActivity, ChannelsActivity.class));
                return;
            case 2:
                int i8 = MobileSearchActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileSearchActivity);
                // "browse_type" is the extra key the browse screen is opened with; this listener
                // sends either "movie" or "series".
                mobileSearchActivity.startActivity(new Intent(mobileSearchActivity, MobileBrowseActivity.class).putExtra("browse_type", "movie"));
                return;
            default:
                int i9 = MobileSearchActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileSearchActivity);
                mobileSearchActivity.startActivity(new Intent(mobileSearchActivity, MobileBrowseActivity.class).putExtra("browse_type", "series"));
                return;
        }
    }
}
