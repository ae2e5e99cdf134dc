/*
 * Holds the live player's views as one object that never changes after construction. The
 * constructor stores each view it is given in a field named for that view. It then stores fifteen
 * of those references a second time, under the alias fields, so that two or three fields can point
 * to one view. Nothing is looked up, created or null-checked here, so the caller must pass every
 * view in the constructor's order. getRoot hands back the root frame.
 */
package databinding;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout activity_player (the live player), looked up one by one in
 * PlayerActivity.onCreate. The helper classes of the live player (and the guide's channel
 * callbacks) read some of these views under names of their own; those names are kept as second
 * fields holding the same view:
 * guideChannelsList = rvGuideChannels, guideCategoriesList = rvGuideCategories,
 * bufferingText = tvBuffering, titleText = tvChannelTitle, liveControls = mobileLiveControls,
 * controlsOverlay = titleBar, numberOverlay = tvChannelNumber, formatMenu = settingsMenu,
 * hlsFormatButton = btnFormatHls, tsFormatButton = btnFormatTs,
 * secondaryFocusView = btnGuideSettings, primaryFocusView = myListButton = btnChannelMenuFavorite,
 * channelMenuTitle = tvChannelMenuTitle, guidePanel = tvGuideHint.
 */
public final class PlayerBinding {
    /**
     * The layout's root frame. It is also what getRoot returns, as a FrameLayout.
     */
    public final FrameLayout rootView;
    /**
     * This one view is held three times: here, as primaryFocusView and as myListButton. A text or
     * listener set through any of the three acts on the same button.
     */
    public final TextView btnChannelMenuFavorite;
    public final TextView btnFormatHls;
    public final TextView btnFormatTs;
    public final TextView btnGuideSettings;
    public final FrameLayout categorySidebar;
    public final FrameLayout channelMenu;
    public final FrameLayout guideOverlay;
    public final LinearLayout liveGuidePanels;
    public final TextView mobileLiveBack;
    public final FrameLayout mobileLiveControls;
    public final TextView mobileLiveGuide;
    public final TextView mobileLiveNext;
    public final TextView mobileLivePlay;
    public final TextView mobileLivePrev;
    public final TextView mobileLiveRatio;
    public final TextView mobileLiveTitle;
    public final FrameLayout mobileLiveTouchLayer;
    /**
     * The binding keeps both playerView and surfaceView. Only the caller decides which of the two
     * is used for a stream; this class just holds them.
     */
    public final PlayerView playerView;
    public final ProgressBar progressBuffering;
    public final RecyclerView rvGuideCategories;
    public final RecyclerView rvGuideChannels;
    public final FrameLayout settingsMenu;
    public final SurfaceView surfaceView;
    public final LinearLayout titleBar;
    public final TextView tvBuffering;
    public final TextView tvChannelMenuTitle;
    public final TextView tvChannelNumber;
    public final TextView tvChannelTitle;
    public final TextView tvError;
    public final TextView tvGuideEmpty;
    public final TextView tvGuideHint;

    // The same views under the names the helper classes use.
    public final RecyclerView guideChannelsList;
    /**
     * Each alias has the declared type of its original, for example FrameLayout for liveControls.
     * Callers can therefore use an alias without a cast.
     */
    public final RecyclerView guideCategoriesList;
    public final TextView bufferingText;
    public final TextView titleText;
    public final FrameLayout liveControls;
    public final LinearLayout controlsOverlay;
    public final TextView numberOverlay;
    public final FrameLayout formatMenu;
    public final TextView hlsFormatButton;
    public final TextView tsFormatButton;
    /**
     * secondaryFocusView is btnGuideSettings, and primaryFocusView is btnChannelMenuFavorite.
     */
    public final TextView secondaryFocusView;
    public final TextView primaryFocusView;
    public final TextView myListButton;
    public final TextView channelMenuTitle;
    public final TextView guidePanel;

    /**
     * After rootView, the thirty-one parameters run in alphabetical order of their names. Many of
     * them share the type TextView or FrameLayout, so swapping two of them still compiles but
     * binds the wrong view. When a view is added to or removed from the layout, both the parameter
     * list and the calling site must change together.
     */
    public PlayerBinding(FrameLayout rootView, TextView btnChannelMenuFavorite, TextView btnFormatHls, TextView btnFormatTs,
            TextView btnGuideSettings, FrameLayout categorySidebar, FrameLayout channelMenu, FrameLayout guideOverlay,
            LinearLayout liveGuidePanels, TextView mobileLiveBack, FrameLayout mobileLiveControls, TextView mobileLiveGuide,
            TextView mobileLiveNext, TextView mobileLivePlay, TextView mobileLivePrev, TextView mobileLiveRatio,
            TextView mobileLiveTitle, FrameLayout mobileLiveTouchLayer, PlayerView playerView, ProgressBar progressBuffering,
            RecyclerView rvGuideCategories, RecyclerView rvGuideChannels, FrameLayout settingsMenu, SurfaceView surfaceView,
            LinearLayout titleBar, TextView tvBuffering, TextView tvChannelMenuTitle, TextView tvChannelNumber,
            TextView tvChannelTitle, TextView tvError, TextView tvGuideEmpty, TextView tvGuideHint) {
        this.rootView = rootView;
        this.btnChannelMenuFavorite = btnChannelMenuFavorite;
        this.btnFormatHls = btnFormatHls;
        this.btnFormatTs = btnFormatTs;
        this.btnGuideSettings = btnGuideSettings;
        this.categorySidebar = categorySidebar;
        this.channelMenu = channelMenu;
        this.guideOverlay = guideOverlay;
        this.liveGuidePanels = liveGuidePanels;
        this.mobileLiveBack = mobileLiveBack;
        this.mobileLiveControls = mobileLiveControls;
        this.mobileLiveGuide = mobileLiveGuide;
        this.mobileLiveNext = mobileLiveNext;
        this.mobileLivePlay = mobileLivePlay;
        this.mobileLivePrev = mobileLivePrev;
        this.mobileLiveRatio = mobileLiveRatio;
        this.mobileLiveTitle = mobileLiveTitle;
        this.mobileLiveTouchLayer = mobileLiveTouchLayer;
        this.playerView = playerView;
        this.progressBuffering = progressBuffering;
        this.rvGuideCategories = rvGuideCategories;
        this.rvGuideChannels = rvGuideChannels;
        this.settingsMenu = settingsMenu;
        this.surfaceView = surfaceView;
        this.titleBar = titleBar;
        this.tvBuffering = tvBuffering;
        this.tvChannelMenuTitle = tvChannelMenuTitle;
        this.tvChannelNumber = tvChannelNumber;
        this.tvChannelTitle = tvChannelTitle;
        this.tvError = tvError;
        this.tvGuideEmpty = tvGuideEmpty;
        this.tvGuideHint = tvGuideHint;
        // Each alias is assigned from the same constructor parameter as its original. The alias
        // and the original are therefore the same object (equal under ==), and because every field
        // is final they can never drift apart.
        this.guideChannelsList = rvGuideChannels;
        this.guideCategoriesList = rvGuideCategories;
        this.bufferingText = tvBuffering;
        this.titleText = tvChannelTitle;
        this.liveControls = mobileLiveControls;
        this.controlsOverlay = titleBar;
        this.numberOverlay = tvChannelNumber;
        this.formatMenu = settingsMenu;
        this.hlsFormatButton = btnFormatHls;
        this.tsFormatButton = btnFormatTs;
        this.secondaryFocusView = btnGuideSettings;
        this.primaryFocusView = btnChannelMenuFavorite;
        this.myListButton = btnChannelMenuFavorite;
        this.channelMenuTitle = tvChannelMenuTitle;
        this.guidePanel = tvGuideHint;
    }

    /**
     * Gives the root frame under the name that view-binding callers expect.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
