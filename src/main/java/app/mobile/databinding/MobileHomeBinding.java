/*
 * Binds the home screen: inflate creates the tree from R.layout.activity_mobile_home, and bind
 * looks up nineteen child views by id in the order of its checks, stopping at the first one
 * absent. That order matters only for the error message, which names the first missing id; a
 * layout lacking several views reports just one. A successful bind returns a binding whose public
 * fields never change afterwards.
 */
package app.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlavex.kouddy.mobile.R;

/** View binding for R.layout.activity_mobile_home. */
public final class MobileHomeBinding {
    /**
     * Private and returned by getRoot; it is the view that bind received, cast to FrameLayout.
     */
    private final FrameLayout rootView;
    /**
     * Like every public view field, set once by the private constructor and non-null, since bind
     * constructs only after all lookups succeed.
     */
    public final ImageView backdropImage;
    public final TextView btnEmptyRetry;
    public final TextView btnProfile;
    public final TextView btnSettings;
    public final FrameLayout heroFrame;
    public final LinearLayout homeHeroPanel;
    public final TextView homePrimaryText;
    public final LinearLayout layoutEmpty;
    public final ImageView logoImage;
    public final TextView navLive;
    public final TextView navMovies;
    public final TextView navSearch;
    public final TextView navSeries;
    public final TextView primaryText;
    public final ProgressBar progressBar;
    public final RecyclerView rvRows;
    public final TextView secondaryText;
    public final TextView tvEmptySub;
    public final TextView tvEmptyTitle;

    /**
     * Reached only from bind. Adding a view means changing the field list, this signature and the
     * call in bind together, keeping the argument order the same in all three.
     */
    private MobileHomeBinding(FrameLayout rootView, ImageView backdropImage, TextView btnEmptyRetry, TextView btnProfile, TextView btnSettings, FrameLayout heroFrame, LinearLayout homeHeroPanel, TextView homePrimaryText, LinearLayout layoutEmpty, ImageView logoImage, TextView navLive, TextView navMovies, TextView navSearch, TextView navSeries, TextView primaryText, ProgressBar progressBar, RecyclerView rvRows, TextView secondaryText, TextView tvEmptySub, TextView tvEmptyTitle) {
        this.rootView = rootView;
        this.backdropImage = backdropImage;
        this.btnEmptyRetry = btnEmptyRetry;
        this.btnProfile = btnProfile;
        this.btnSettings = btnSettings;
        this.heroFrame = heroFrame;
        this.homeHeroPanel = homeHeroPanel;
        this.homePrimaryText = homePrimaryText;
        this.layoutEmpty = layoutEmpty;
        this.logoImage = logoImage;
        this.navLive = navLive;
        this.navMovies = navMovies;
        this.navSearch = navSearch;
        this.navSeries = navSeries;
        this.primaryText = primaryText;
        this.progressBar = progressBar;
        this.rvRows = rvRows;
        this.secondaryText = secondaryText;
        this.tvEmptySub = tvEmptySub;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    /**
     * Returns the same root instance that bind received.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so no layout params are built for the root and it is not attached.
     */
    public static MobileHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MobileHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent build the root's layout params
        // from its layout_ attributes; attaching, if asked for, is a separate addView.
        View root = inflater.inflate(R.layout.activity_mobile_home, parent, false);
        // With attachToParent true, a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MobileHomeBinding bind(View rootView) {
        // Overwritten before each lookup, so the exception below always names the id that failed.
        int id = 0;
        missingId: {
            id = R.id.backdropImage;
            // findViewById searches rootView and its descendants. Its generic result is cast on
            // assignment, so a view of the wrong class under this id throws ClassCastException
            // here, before the null check.
            ImageView backdropImage = rootView.findViewById(id);
            if (backdropImage == null) {
                break missingId;
            }
            id = R.id.btnEmptyRetry;
            TextView btnEmptyRetry = rootView.findViewById(id);
            if (btnEmptyRetry == null) {
                break missingId;
            }
            id = R.id.btnProfile;
            TextView btnProfile = rootView.findViewById(id);
            if (btnProfile == null) {
                break missingId;
            }
            id = R.id.btnSettings;
            TextView btnSettings = rootView.findViewById(id);
            if (btnSettings == null) {
                break missingId;
            }
            id = R.id.heroFrame;
            // heroFrame must be a FrameLayout and homeHeroPanel below a LinearLayout, or a
            // subclass of those, for these casts to pass.
            FrameLayout heroFrame = rootView.findViewById(id);
            if (heroFrame == null) {
                break missingId;
            }
            id = R.id.homeHeroPanel;
            LinearLayout homeHeroPanel = rootView.findViewById(id);
            if (homeHeroPanel == null) {
                break missingId;
            }
            id = R.id.homePrimaryText;
            TextView homePrimaryText = rootView.findViewById(id);
            if (homePrimaryText == null) {
                break missingId;
            }
            id = R.id.layoutEmpty;
            LinearLayout layoutEmpty = rootView.findViewById(id);
            if (layoutEmpty == null) {
                break missingId;
            }
            id = R.id.logoImage;
            ImageView logoImage = rootView.findViewById(id);
            if (logoImage == null) {
                break missingId;
            }
            id = R.id.navLive;
            TextView navLive = rootView.findViewById(id);
            if (navLive == null) {
                break missingId;
            }
            id = R.id.navMovies;
            TextView navMovies = rootView.findViewById(id);
            if (navMovies == null) {
                break missingId;
            }
            id = R.id.navSearch;
            TextView navSearch = rootView.findViewById(id);
            if (navSearch == null) {
                break missingId;
            }
            id = R.id.navSeries;
            TextView navSeries = rootView.findViewById(id);
            if (navSeries == null) {
                break missingId;
            }
            id = R.id.primaryText;
            TextView primaryText = rootView.findViewById(id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            // bind only finds this RecyclerView; no adapter or layout manager is set on it here.
            id = R.id.rvRows;
            RecyclerView rvRows = rootView.findViewById(id);
            if (rvRows == null) {
                break missingId;
            }
            id = R.id.secondaryText;
            TextView secondaryText = rootView.findViewById(id);
            if (secondaryText == null) {
                break missingId;
            }
            id = R.id.tvEmptySub;
            TextView tvEmptySub = rootView.findViewById(id);
            if (tvEmptySub == null) {
                break missingId;
            }
            id = R.id.tvEmptyTitle;
            TextView tvEmptyTitle = rootView.findViewById(id);
            if (tvEmptyTitle == null) {
                break missingId;
            }
            // The root must itself be a FrameLayout, or this cast throws ClassCastException even
            // though every child was found.
            return new MobileHomeBinding((FrameLayout) rootView, backdropImage, btnEmptyRetry, btnProfile, btnSettings, heroFrame, homeHeroPanel, homePrimaryText, layoutEmpty, logoImage, navLive, navMovies, navSearch, navSeries, primaryText, progressBar, rvRows, secondaryText, tvEmptySub, tvEmptyTitle);
        }
        // Reached only through a break, so id holds the lookup that returned null; getResourceName
        // turns it into the resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

