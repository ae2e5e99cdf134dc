/*
 * Holds the views of the TV home screen: top nav pills, the hero frame with backdrop, logo, title,
 * meta, plot and buttons, the rows list, a progress bar, a nested loading-overlay binding and an
 * error panel with a retry control. Every alias is assigned from a constructor argument, so it and
 * its layout-name field are the same object; all fields are final, so the two names cannot drift
 * apart. There is no getRoot here, so the root is read through the field.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.CategoryItemBinding;

/**
 * Views of layout activity_home (the TV home), in the order HomeActivity.onCreate binds them. The
 * helpers in app.home (HomeDelayedAction, HomeItemUpdater) read some of these views under a second
 * name, given by what they do there; those names are set to the same views below.
 */
public final class HomeBinding {
    public final FrameLayout root;
    /**
     * A TextView, not a Button, is the retry control; it is also the view stored as
     * defaultFocusView.
     */
    public final TextView btnEmptyRetry;
    public final Button btnHeroDetails;
    public final Button btnHeroPlay;
    public final TextView btnNavAccount;
    public final TextView btnNavHome;
    public final TextView btnNavLive;
    public final TextView btnNavMovies;
    public final TextView btnNavMyList;
    public final TextView btnNavSearch;
    public final TextView btnNavSeries;
    public final LinearLayout heroButtons;
    public final LinearLayout heroContent;
    public final LinearLayout heroDots;
    public final FrameLayout heroFrame;
    public final ImageView ivHeroBackdrop;
    public final ImageView ivHeroTitleLogo;
    public final LinearLayout layoutEmpty;
    /**
     * A nested binding rather than a view; the overlay's own views are reached through its fields.
     */
    public final CategoryItemBinding loadingOverlay;
    public final ProgressBar progressBar;
    public final RecyclerView rvRows;
    public final LinearLayout topNav;
    public final TextView tvEmptySub;
    public final TextView tvEmptyTitle;
    public final TextView tvHeroMeta;
    public final TextView tvHeroPlot;
    public final TextView tvHeroTitle;

    /** Focused when the hero buttons take focus (Play). */
    public final Button navFocusView;
    /** Focused when focus goes back up to the top nav (Home pill). */
    public final TextView heroFocusView;
    /** Focused when the error panel shows (Retry). */
    public final TextView defaultFocusView;
    /**
     * The same RecyclerView as rvRows.
     */
    public final RecyclerView rowsContainer;
    /** Hidden after the hero buttons fade out. */
    public final LinearLayout buttonsOverlay;
    /** Hidden after the top nav fades out, once focus is in the rows. */
    public final LinearLayout rowsOverlay;
    public final TextView heroTitle;
    public final ImageView heroLogo;
    public final TextView heroMeta;
    public final TextView heroDescription;
    public final LinearLayout heroInfo;
    public final ImageView heroBackdrop;

    /**
     * Parameters after root follow alphabetical id order; many neighbours share a type, so swapped
     * arguments still compile and bind the wrong view under both its names.
     */
    public HomeBinding(FrameLayout root, TextView btnEmptyRetry, Button btnHeroDetails, Button btnHeroPlay,
            TextView btnNavAccount, TextView btnNavHome, TextView btnNavLive, TextView btnNavMovies,
            TextView btnNavMyList, TextView btnNavSearch, TextView btnNavSeries, LinearLayout heroButtons,
            LinearLayout heroContent, LinearLayout heroDots, FrameLayout heroFrame, ImageView ivHeroBackdrop,
            ImageView ivHeroTitleLogo, LinearLayout layoutEmpty, CategoryItemBinding loadingOverlay,
            ProgressBar progressBar, RecyclerView rvRows, LinearLayout topNav, TextView tvEmptySub,
            TextView tvEmptyTitle, TextView tvHeroMeta, TextView tvHeroPlot, TextView tvHeroTitle) {
        this.root = root;
        this.btnEmptyRetry = btnEmptyRetry;
        this.btnHeroDetails = btnHeroDetails;
        this.btnHeroPlay = btnHeroPlay;
        this.btnNavAccount = btnNavAccount;
        this.btnNavHome = btnNavHome;
        this.btnNavLive = btnNavLive;
        this.btnNavMovies = btnNavMovies;
        this.btnNavMyList = btnNavMyList;
        this.btnNavSearch = btnNavSearch;
        this.btnNavSeries = btnNavSeries;
        this.heroButtons = heroButtons;
        this.heroContent = heroContent;
        this.heroDots = heroDots;
        this.heroFrame = heroFrame;
        this.ivHeroBackdrop = ivHeroBackdrop;
        this.ivHeroTitleLogo = ivHeroTitleLogo;
        this.layoutEmpty = layoutEmpty;
        this.loadingOverlay = loadingOverlay;
        this.progressBar = progressBar;
        this.rvRows = rvRows;
        this.topNav = topNav;
        this.tvEmptySub = tvEmptySub;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvHeroMeta = tvHeroMeta;
        this.tvHeroPlot = tvHeroPlot;
        this.tvHeroTitle = tvHeroTitle;
        // The three focus aliases resolve to btnHeroPlay, btnNavHome and btnEmptyRetry; renaming
        // or replacing one of those views means changing both its own field and the alias taken
        // from it here.
        this.navFocusView = btnHeroPlay;
        this.heroFocusView = btnNavHome;
        this.defaultFocusView = btnEmptyRetry;
        this.rowsContainer = rvRows;
        this.buttonsOverlay = heroButtons;
        this.rowsOverlay = topNav;
        // The hero aliases are all plain copies of the arguments; only heroDescription and
        // heroInfo differ in stem from their layout names, being tvHeroPlot and heroContent.
        this.heroTitle = tvHeroTitle;
        this.heroLogo = ivHeroTitleLogo;
        this.heroMeta = tvHeroMeta;
        this.heroDescription = tvHeroPlot;
        this.heroInfo = heroContent;
        this.heroBackdrop = ivHeroBackdrop;
    }
}
