/*
 * Finds and holds every view of the mobile browse screen: navigation labels, hero images, the
 * category and popular lists, the rows list, and the loading and status views. inflate builds the
 * layout and hands its root to bind. bind looks up each id in turn and either builds the holder
 * with the root and all twenty-seven views, or throws, naming the first id it could not find.
 * Because every lookup must succeed, a holder that exists never has a null field. Its final fields
 * keep pointing at the views of that one inflation.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlavex.kouddy.mobile.R;

/** View binding for R.layout.activity_mobile_browse. */
public final class BrowseBinding {
    /**
     * Private and reached through getRoot. It is the top view of the layout, which bind requires
     * to be a FrameLayout.
     */
    private final FrameLayout rootView;
    public final ImageView backdropImage;
    public final TextView btnBack;
    public final TextView btnOpen;
    public final LinearLayout categoriesSection;
    public final LinearLayout contentView;
    public final View gradientOverlay;
    public final LinearLayout headerBar;
    public final FrameLayout heroContainer;
    public final TextView infoText;
    public final ProgressBar loadingView;
    public final ImageView logoImage;
    public final TextView navHome;
    public final TextView navLive;
    public final TextView navMovies;
    public final TextView navSearch;
    public final TextView navSeries;
    public final LinearLayout popularSection;
    public final TextView primaryText;
    public final RecyclerView rowsList;
    public final RecyclerView rvCategories;
    public final RecyclerView rvPopular;
    public final NestedScrollView scrollView;
    public final TextView secondaryText;
    public final TextView statusView;
    public final TextView tvCategoriesTitle;
    public final TextView tvPopularTitle;
    public final TextView tvScreenTitle;

    /**
     * Private, so a holder comes only from bind, which has already checked every argument for
     * null. The arguments are positional, so their order must match the call in bind.
     */
    private BrowseBinding(FrameLayout rootView, ImageView backdropImage, TextView btnBack, TextView btnOpen, LinearLayout categoriesSection, LinearLayout contentView, View gradientOverlay, LinearLayout headerBar, FrameLayout heroContainer, TextView infoText, ProgressBar loadingView, ImageView logoImage, TextView navHome, TextView navLive, TextView navMovies, TextView navSearch, TextView navSeries, LinearLayout popularSection, TextView primaryText, RecyclerView rowsList, RecyclerView rvCategories, RecyclerView rvPopular, NestedScrollView scrollView, TextView secondaryText, TextView statusView, TextView tvCategoriesTitle, TextView tvPopularTitle, TextView tvScreenTitle) {
        this.rootView = rootView;
        this.backdropImage = backdropImage;
        this.btnBack = btnBack;
        this.btnOpen = btnOpen;
        this.categoriesSection = categoriesSection;
        this.contentView = contentView;
        this.gradientOverlay = gradientOverlay;
        this.headerBar = headerBar;
        this.heroContainer = heroContainer;
        this.infoText = infoText;
        this.loadingView = loadingView;
        this.logoImage = logoImage;
        this.navHome = navHome;
        this.navLive = navLive;
        this.navMovies = navMovies;
        this.navSearch = navSearch;
        this.navSeries = navSeries;
        this.popularSection = popularSection;
        this.primaryText = primaryText;
        this.rowsList = rowsList;
        this.rvCategories = rvCategories;
        this.rvPopular = rvPopular;
        this.scrollView = scrollView;
        this.secondaryText = secondaryText;
        this.statusView = statusView;
        this.tvCategoriesTitle = tvCategoriesTitle;
        this.tvPopularTitle = tvPopularTitle;
        this.tvScreenTitle = tvScreenTitle;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's XML layout parameters are not resolved against any
     * container, and the caller has to attach the root itself.
     */
    public static BrowseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BrowseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is always passed here so that inflate returns the root and not the parent. When a
        // parent is given it still lends its layout parameters, and attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.activity_mobile_browse, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; otherwise this throws a
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the ids in declaration order, and the first missing one stops the search. id always
     * holds the id just looked up, so the message names exactly that view; for example, it names
     * navSearch when only that view is absent.
     */
    public static BrowseBinding bind(View rootView) {
        // The 0 only gives id a value before the block. Every break happens after id has been set
        // to a real id.
        int id = 0;
        // The labelled block lets each failed lookup leave with break and share the single throw
        // after it, while full success returns from inside the block.
        missingId: {
            id = R.id.backdropImage;
            // Each cast assumes the view type expected for its id. A view of another class under
            // that id throws ClassCastException here, not the missing-view error.
            ImageView backdropImage = (ImageView) rootView.findViewById(id);
            if (backdropImage == null) {
                break missingId;
            }
            id = R.id.btnBack;
            TextView btnBack = (TextView) rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnOpen;
            TextView btnOpen = (TextView) rootView.findViewById(id);
            if (btnOpen == null) {
                break missingId;
            }
            id = R.id.categoriesSection;
            LinearLayout categoriesSection = (LinearLayout) rootView.findViewById(id);
            if (categoriesSection == null) {
                break missingId;
            }
            id = R.id.contentView;
            LinearLayout contentView = (LinearLayout) rootView.findViewById(id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.gradientOverlay;
            // The cast is to plain View, so any view type under this id is accepted.
            View gradientOverlay = (View) rootView.findViewById(id);
            if (gradientOverlay == null) {
                break missingId;
            }
            id = R.id.headerBar;
            LinearLayout headerBar = (LinearLayout) rootView.findViewById(id);
            if (headerBar == null) {
                break missingId;
            }
            id = R.id.heroContainer;
            FrameLayout heroContainer = (FrameLayout) rootView.findViewById(id);
            if (heroContainer == null) {
                break missingId;
            }
            id = R.id.infoText;
            TextView infoText = (TextView) rootView.findViewById(id);
            if (infoText == null) {
                break missingId;
            }
            id = R.id.loadingView;
            ProgressBar loadingView = (ProgressBar) rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.logoImage;
            ImageView logoImage = (ImageView) rootView.findViewById(id);
            if (logoImage == null) {
                break missingId;
            }
            id = R.id.navHome;
            TextView navHome = (TextView) rootView.findViewById(id);
            if (navHome == null) {
                break missingId;
            }
            id = R.id.navLive;
            TextView navLive = (TextView) rootView.findViewById(id);
            if (navLive == null) {
                break missingId;
            }
            id = R.id.navMovies;
            TextView navMovies = (TextView) rootView.findViewById(id);
            if (navMovies == null) {
                break missingId;
            }
            id = R.id.navSearch;
            TextView navSearch = (TextView) rootView.findViewById(id);
            if (navSearch == null) {
                break missingId;
            }
            id = R.id.navSeries;
            TextView navSeries = (TextView) rootView.findViewById(id);
            if (navSeries == null) {
                break missingId;
            }
            id = R.id.popularSection;
            LinearLayout popularSection = (LinearLayout) rootView.findViewById(id);
            if (popularSection == null) {
                break missingId;
            }
            id = R.id.primaryText;
            TextView primaryText = (TextView) rootView.findViewById(id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.rowsList;
            RecyclerView rowsList = (RecyclerView) rootView.findViewById(id);
            if (rowsList == null) {
                break missingId;
            }
            id = R.id.rvCategories;
            RecyclerView rvCategories = (RecyclerView) rootView.findViewById(id);
            if (rvCategories == null) {
                break missingId;
            }
            id = R.id.rvPopular;
            RecyclerView rvPopular = (RecyclerView) rootView.findViewById(id);
            if (rvPopular == null) {
                break missingId;
            }
            id = R.id.scrollView;
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.secondaryText;
            TextView secondaryText = (TextView) rootView.findViewById(id);
            if (secondaryText == null) {
                break missingId;
            }
            id = R.id.statusView;
            TextView statusView = (TextView) rootView.findViewById(id);
            if (statusView == null) {
                break missingId;
            }
            id = R.id.tvCategoriesTitle;
            TextView tvCategoriesTitle = (TextView) rootView.findViewById(id);
            if (tvCategoriesTitle == null) {
                break missingId;
            }
            id = R.id.tvPopularTitle;
            TextView tvPopularTitle = (TextView) rootView.findViewById(id);
            if (tvPopularTitle == null) {
                break missingId;
            }
            id = R.id.tvScreenTitle;
            TextView tvScreenTitle = (TextView) rootView.findViewById(id);
            if (tvScreenTitle == null) {
                break missingId;
            }
            // rootView is cast to FrameLayout, so a layout whose top view has any other type fails
            // here with ClassCastException even when every id was found.
            return new BrowseBinding((FrameLayout) rootView, backdropImage, btnBack, btnOpen, categoriesSection, contentView, gradientOverlay, headerBar, heroContainer, infoText, loadingView, logoImage, navHome, navLive, navMovies, navSearch, navSeries, popularSection, primaryText, rowsList, rvCategories, rvPopular, scrollView, secondaryText, statusView, tvCategoriesTitle, tvPopularTitle, tvScreenTitle);
        }
        // Reached only through a break. getResourceName turns id into its package:type/name form,
        // so the message ends in something like id/btnBack rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

