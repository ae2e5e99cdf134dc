/*
 * Groups the detail screen's views into final fields and exposes several of them a second time
 * under other names. Code written against either name therefore gets the same view object. There
 * is no inflate or bind; the caller supplies views it has already found.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for R.layout.activity_detail (com.renlavex.tv.ui.browse.DetailActivity, which looks
 * the views up itself in onCreate).
 */
public final class DetailBinding {
    public final FrameLayout rootView;
    public final Button btnMyList;
    public final Button btnPlay;
    public final LinearLayout contentColumn;
    public final FrameLayout heroFrame;
    public final ImageView ivBackdrop;
    public final ImageView ivTitleLogo;
    public final LinearLayout llSeasonTabs;
    public final ProgressBar progressBar;
    public final RecyclerView rvEpisodes;
    public final NestedScrollView scrollContent;
    public final LinearLayout seriesSection;
    public final TextView tvCastDirector;
    public final TextView tvHeroPlot;
    public final TextView tvMeta;
    public final TextView tvTitle;

    // Second names of the same views: the first commit reads these views under both names (the
    // activity under the layout ids, LoadDetailCoroutine.kt / DetailLayoutRunnable under the names
    // below).
    /** R.id.heroFrame, read as topSpacer by DetailLayoutRunnable. */
    public final FrameLayout topSpacer;
    /** R.id.scrollContent, read as scrollView by DetailLayoutRunnable. */
    public final NestedScrollView scrollView;
    /** R.id.contentColumn, read as contentContainer by DetailLayoutRunnable. */
    public final LinearLayout contentContainer;
    /** R.id.btnPlay, read as initialFocusView by DetailLayoutRunnable and as btnPrimary by LoadDetailCoroutine.kt. */
    public final Button initialFocusView;
    public final Button btnPrimary;
    /** R.id.btnMyList, read as btnSecondary by LoadDetailCoroutine.kt. */
    public final Button btnSecondary;
    /** R.id.seriesSection, read as seasonsSection by LoadDetailCoroutine.kt. */
    public final LinearLayout seasonsSection;
    /** R.id.llSeasonTabs, read as seasonTabs by LoadDetailCoroutine.kt. */
    public final LinearLayout seasonTabs;
    /** R.id.tvHeroPlot, read as tvPlot by LoadDetailCoroutine.kt. */
    public final TextView tvPlot;
    /** R.id.tvCastDirector, read as tvCredits by LoadDetailCoroutine.kt. */
    public final TextView tvCredits;

    /**
     * Only the sixteen layout views are parameters. Every alias field is copied from one of them,
     * so each pair of names always refers to a single view.
     */
    public DetailBinding(FrameLayout rootView, Button btnMyList, Button btnPlay, LinearLayout contentColumn,
            FrameLayout heroFrame, ImageView ivBackdrop, ImageView ivTitleLogo, LinearLayout llSeasonTabs,
            ProgressBar progressBar, RecyclerView rvEpisodes, NestedScrollView scrollContent,
            LinearLayout seriesSection, TextView tvCastDirector, TextView tvHeroPlot, TextView tvMeta,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnMyList = btnMyList;
        this.btnPlay = btnPlay;
        this.contentColumn = contentColumn;
        this.heroFrame = heroFrame;
        this.ivBackdrop = ivBackdrop;
        this.ivTitleLogo = ivTitleLogo;
        this.llSeasonTabs = llSeasonTabs;
        this.progressBar = progressBar;
        this.rvEpisodes = rvEpisodes;
        this.scrollContent = scrollContent;
        this.seriesSection = seriesSection;
        this.tvCastDirector = tvCastDirector;
        this.tvHeroPlot = tvHeroPlot;
        this.tvMeta = tvMeta;
        this.tvTitle = tvTitle;
        // The aliases are assigned from the same arguments as the primary fields, so a null
        // argument leaves both names null.
        this.topSpacer = heroFrame;
        this.scrollView = scrollContent;
        this.contentContainer = contentColumn;
        // btnPlay backs two aliases. Focusing initialFocusView and styling btnPrimary therefore
        // act on the same button.
        this.initialFocusView = btnPlay;
        this.btnPrimary = btnPlay;
        this.btnSecondary = btnMyList;
        this.seasonsSection = seriesSection;
        this.seasonTabs = llSeasonTabs;
        this.tvPlot = tvHeroPlot;
        this.tvCredits = tvCastDirector;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
