/*
 * Holds every view of the browse screen, once under its layout id and, for many of them, a second
 * time under the name a helper reads; all fields are final and set once in the constructor. Every
 * view but gridEmpty comes in as an argument, and the skeleton comes in as a LatchHolder rather
 * than a view.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.kouddy.mobile.R;

import holders.LatchHolder;

/**
 * View binding for R.layout.activity_browse (com.renlavex.tv.ui.browse.BrowseActivity, which looks
 * the views up itself in onCreate): the hero, the rows, the top pills, the skeleton and empty state,
 * the category grid overlay, the category sidebar and the hint bubble.
 */
public final class BrowseBinding {
    /**
     * Root of the inflated layout; besides being returned by getRoot, it is the view that
     * gridEmpty is searched in.
     */
    public final FrameLayout root;
    public final Button btnHeroDetails;
    public final Button btnHeroPlay;
    /**
     * The seven top nav pills are TextViews, while the two hero controls are Buttons.
     */
    public final TextView btnNavAccount;
    public final TextView btnNavHome;
    public final TextView btnNavLive;
    public final TextView btnNavMovies;
    public final TextView btnNavMyList;
    public final TextView btnNavSearch;
    public final TextView btnNavSeries;
    public final FrameLayout categorySidebar;
    public final ProgressBar gridLoading;
    public final FrameLayout gridOverlay;
    public final LinearLayout heroButtons;
    public final LinearLayout heroContent;
    public final LinearLayout heroDots;
    public final FrameLayout heroFrame;
    public final TextView hintBubble;
    public final ImageView ivHeroBackdrop;
    public final ImageView ivHeroTitleLogo;
    public final LinearLayout layoutEmpty;
    public final RecyclerView rvCategorySidebar;
    /**
     * Three RecyclerViews: rvRows, rvGrid and rvCategorySidebar, each also reachable under an
     * alias set below.
     */
    public final RecyclerView rvGrid;
    public final RecyclerView rvRows;
    /** The loading skeleton; its view is the skeleton's LinearLayout. */
    public final LatchHolder skeletonContainer;
    public final LinearLayout topNav;
    public final TextView tvEmptySub;
    public final TextView tvEmptyTitle;
    public final TextView tvGridTitle;
    public final TextView tvHeroMeta;
    public final TextView tvHeroPlot;
    public final TextView tvHeroTitle;

    // Second names of the same views: the first commit reads these views under both names (the
    // activity under the layout ids, BrowseTask.kt / BrowseItemRunnable / CategoryGridLoader.kt /
    // ActivityCallbacks under the names below).
    /** R.id.hintBubble, read as overlay by BrowseTask. */
    public final TextView overlay;
    /** R.id.btnHeroPlay, read as focusAnchor by BrowseTask. */
    public final Button focusAnchor;
    /** R.id.rvCategorySidebar, read as tabs by BrowseTask. */
    public final RecyclerView tabs;
    /** R.id.heroButtons, read as buttonHighlight by BrowseTask. */
    public final LinearLayout buttonHighlight;
    /** R.id.topNav, read as sectionHighlight by BrowseTask. */
    public final LinearLayout sectionHighlight;
    /** R.id.rvGrid, read as grid by BrowseTask. */
    public final RecyclerView grid;
    /** R.id.gridLoading, read as loadingView by CategoryGridLoader.kt. */
    public final ProgressBar loadingView;
    /** R.id.tvHeroTitle, read as heroTitle by BrowseItemRunnable. */
    public final TextView heroTitle;
    /** R.id.ivHeroTitleLogo, read as heroLogo by BrowseItemRunnable. */
    public final ImageView heroLogo;
    /** R.id.tvHeroMeta, read as heroMeta by BrowseItemRunnable. */
    public final TextView heroMeta;
    /** R.id.tvHeroPlot, read as heroPlot by BrowseItemRunnable. */
    public final TextView heroPlot;
    /** R.id.ivHeroBackdrop, read as heroBackdrop by BrowseItemRunnable. */
    public final ImageView heroBackdrop;
    /** R.id.categorySidebar, read as jumpPanel by ActivityCallbacks. */
    public final FrameLayout jumpPanel;
    /** R.id.rvRows, read as rowsList by ActivityCallbacks. */
    public final RecyclerView rowsList;
    /** R.id.gridOverlay, read as gridContainer by ActivityCallbacks. */
    public final FrameLayout gridContainer;
    /** R.id.tvGridTitle, read as gridTitle by ActivityCallbacks. */
    public final TextView gridTitle;
    /**
     * R.id.gridEmpty, the category grid's empty message (ActivityCallbacks shows it for a category
     * without items). BrowseActivity does not pass it, so it is looked up in root.
     */
    public final TextView gridEmpty;

    /**
     * Parameters after root follow alphabetical id order; many neighbours share a type, so swapped
     * arguments still compile and bind the wrong view under both its names.
     */
    public BrowseBinding(FrameLayout root, Button btnHeroDetails, Button btnHeroPlay, TextView btnNavAccount,
            TextView btnNavHome, TextView btnNavLive, TextView btnNavMovies, TextView btnNavMyList,
            TextView btnNavSearch, TextView btnNavSeries, FrameLayout categorySidebar, ProgressBar gridLoading,
            FrameLayout gridOverlay, LinearLayout heroButtons, LinearLayout heroContent, LinearLayout heroDots,
            FrameLayout heroFrame, TextView hintBubble, ImageView ivHeroBackdrop, ImageView ivHeroTitleLogo,
            LinearLayout layoutEmpty, RecyclerView rvCategorySidebar, RecyclerView rvGrid, RecyclerView rvRows,
            LatchHolder skeletonContainer, LinearLayout topNav, TextView tvEmptySub, TextView tvEmptyTitle,
            TextView tvGridTitle, TextView tvHeroMeta, TextView tvHeroPlot, TextView tvHeroTitle) {
        // Layout-name fields are set first in parameter order; the aliases follow and reuse the
        // same parameters.
        this.root = root;
        this.btnHeroDetails = btnHeroDetails;
        this.btnHeroPlay = btnHeroPlay;
        this.btnNavAccount = btnNavAccount;
        this.btnNavHome = btnNavHome;
        this.btnNavLive = btnNavLive;
        this.btnNavMovies = btnNavMovies;
        this.btnNavMyList = btnNavMyList;
        this.btnNavSearch = btnNavSearch;
        this.btnNavSeries = btnNavSeries;
        this.categorySidebar = categorySidebar;
        this.gridLoading = gridLoading;
        this.gridOverlay = gridOverlay;
        this.heroButtons = heroButtons;
        this.heroContent = heroContent;
        this.heroDots = heroDots;
        this.heroFrame = heroFrame;
        this.hintBubble = hintBubble;
        this.ivHeroBackdrop = ivHeroBackdrop;
        this.ivHeroTitleLogo = ivHeroTitleLogo;
        this.layoutEmpty = layoutEmpty;
        this.rvCategorySidebar = rvCategorySidebar;
        this.rvGrid = rvGrid;
        this.rvRows = rvRows;
        this.skeletonContainer = skeletonContainer;
        this.topNav = topNav;
        this.tvEmptySub = tvEmptySub;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvGridTitle = tvGridTitle;
        this.tvHeroMeta = tvHeroMeta;
        this.tvHeroPlot = tvHeroPlot;
        this.tvHeroTitle = tvHeroTitle;
        // Each alias takes the same argument as its layout-name field, not a copy, so both names
        // always point at one view object and anything done through one shows through the other.
        this.overlay = hintBubble;
        this.focusAnchor = btnHeroPlay;
        this.tabs = rvCategorySidebar;
        this.buttonHighlight = heroButtons;
        this.sectionHighlight = topNav;
        this.grid = rvGrid;
        this.loadingView = gridLoading;
        this.heroTitle = tvHeroTitle;
        this.heroLogo = ivHeroTitleLogo;
        this.heroMeta = tvHeroMeta;
        this.heroPlot = tvHeroPlot;
        this.heroBackdrop = ivHeroBackdrop;
        // The sidebar is reached under two aliases of different types: jumpPanel is the
        // FrameLayout categorySidebar and tabs is the RecyclerView rvCategorySidebar.
        this.jumpPanel = categorySidebar;
        this.rowsList = rvRows;
        this.gridContainer = gridOverlay;
        this.gridTitle = tvGridTitle;
        // The only lookup in this class: findViewById searches root's hierarchy and returns null
        // when no view has that id, and the cast throws if the view found is not a TextView.
        this.gridEmpty = (TextView) root.findViewById(R.id.gridEmpty);
    }

    /**
     * Returns the same root the constructor searched for gridEmpty.
     */
    public FrameLayout getRoot() {
        return root;
    }
}
