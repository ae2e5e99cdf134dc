/*
 * Plain holder for the mobile detail screen's views. The caller finds each view and passes it in,
 * and the constructor only stores it, with no lookup or check here. The public fields are final,
 * so each binding is filled once. rootView alone is private and is read through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for R.layout.activity_mobile_detail. MobileDetailActivity looks the views up itself
 * and hands them over in this order; heroContent, heroFrame, scrollContent and tvSeasonsTitle are
 * only checked there and not kept.
 */
public final class DetailBinding2 {
    private final FrameLayout rootView;
    /**
     * btnBack, btnMore and btnMyList are TextViews, not Buttons. Only btnPlay is a Button.
     */
    public final TextView btnBack;
    public final TextView btnMore;
    public final TextView btnMyList;
    public final Button btnPlay;
    public final LinearLayout castSection;
    public final ImageView ivBackdrop;
    public final ImageView ivTitleLogo;
    public final ProgressBar progressBar;
    public final LinearLayout recommendationsSection;
    public final RecyclerView rvCast;
    public final RecyclerView rvEpisodes;
    public final RecyclerView rvRecommendations;
    public final RecyclerView rvSimilar;
    public final LinearLayout seasonTabs;
    public final LinearLayout seasonsSection;
    public final LinearLayout similarSection;
    public final TextView tvChips;
    public final TextView tvPlot;
    public final TextView tvTitle;

    /**
     * The arguments are positional and many share a type: six TextViews, five LinearLayouts and
     * four RecyclerViews. Two swapped arguments of the same type still compile but bind the wrong
     * view, so the caller's order must stay in step with this list.
     */
    public DetailBinding2(FrameLayout rootView, TextView btnBack, TextView btnMore, TextView btnMyList, Button btnPlay,
            LinearLayout castSection, ImageView ivBackdrop, ImageView ivTitleLogo, ProgressBar progressBar,
            LinearLayout recommendationsSection, RecyclerView rvCast, RecyclerView rvEpisodes,
            RecyclerView rvRecommendations, RecyclerView rvSimilar, LinearLayout seasonTabs,
            LinearLayout seasonsSection, LinearLayout similarSection, TextView tvChips, TextView tvPlot,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.btnMyList = btnMyList;
        this.btnPlay = btnPlay;
        this.castSection = castSection;
        this.ivBackdrop = ivBackdrop;
        this.ivTitleLogo = ivTitleLogo;
        this.progressBar = progressBar;
        this.recommendationsSection = recommendationsSection;
        this.rvCast = rvCast;
        this.rvEpisodes = rvEpisodes;
        this.rvRecommendations = rvRecommendations;
        this.rvSimilar = rvSimilar;
        this.seasonTabs = seasonTabs;
        this.seasonsSection = seasonsSection;
        this.similarSection = similarSection;
        this.tvChips = tvChips;
        this.tvPlot = tvPlot;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns exactly the FrameLayout the caller passed first.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
