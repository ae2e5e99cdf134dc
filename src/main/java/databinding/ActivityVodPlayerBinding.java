/*
 * Holds the views of the VOD player screen: a PlayerView, a SurfaceView and a WebView for the
 * picture and controls, a loading layout, the mobile touch layer and control bar with its seek
 * bar, time, title and buttons, the audio and subtitle track panel, and a seek indicator. Nothing
 * is looked up here: each field is the constructor argument of the same name, stored as passed,
 * and four of them also go to VodBinding.
 */
package databinding;

import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

/** Views of layout activity_vod_player, looked up one by one in VodPlayerActivity.onCreate. */
public final class ActivityVodPlayerBinding extends VodBinding {
    /**
     * Kept only here and returned by getRoot; it is not one of the views handed to VodBinding.
     */
    public final FrameLayout rootView;
    public final LinearLayout loadingLayout;
    public final TextView mobileBtnBack;
    public final TextView mobileBtnForward;
    public final TextView mobileBtnNextEpisode;
    public final TextView mobileBtnOptions;
    /**
     * Every mobile control, play and skip-intro included, is a TextView rather than a Button.
     */
    public final TextView mobileBtnPlay;
    public final TextView mobileBtnRatio;
    public final TextView mobileBtnRewind;
    public final TextView mobileBtnRotate;
    public final TextView mobileBtnSkipIntro;
    public final FrameLayout mobileControls;
    public final SeekBar mobileSeekBar;
    public final TextView mobileTabAudio;
    public final TextView mobileTabSubtitles;
    /**
     * The time label is the one control-bar view that VodBinding also receives.
     */
    public final TextView mobileTime;
    public final TextView mobileTitle;
    public final FrameLayout mobileTouchLayer;
    public final TextView mobileTrackClose;
    public final LinearLayout mobileTrackList;
    public final FrameLayout mobileTrackPanel;
    public final ScrollView mobileTrackScroll;
    public final TextView tvSeekIndicator;
    public final WebView vodControlsWebView;
    /**
     * Both the PlayerView and the SurfaceView are kept and passed on; this class does not choose
     * between them.
     */
    public final PlayerView vodPlayerView;
    public final SurfaceView vodSurfaceView;

    /**
     * Parameters after rootView follow alphabetical id order; with eleven TextViews among them,
     * two swapped arguments of the same type still compile and bind the wrong view.
     */
    public ActivityVodPlayerBinding(FrameLayout rootView, LinearLayout loadingLayout, TextView mobileBtnBack,
            TextView mobileBtnForward, TextView mobileBtnNextEpisode, TextView mobileBtnOptions, TextView mobileBtnPlay,
            TextView mobileBtnRatio, TextView mobileBtnRewind, TextView mobileBtnRotate, TextView mobileBtnSkipIntro,
            FrameLayout mobileControls, SeekBar mobileSeekBar, TextView mobileTabAudio, TextView mobileTabSubtitles,
            TextView mobileTime, TextView mobileTitle, FrameLayout mobileTouchLayer, TextView mobileTrackClose,
            LinearLayout mobileTrackList, FrameLayout mobileTrackPanel, ScrollView mobileTrackScroll,
            TextView tvSeekIndicator, WebView vodControlsWebView, PlayerView vodPlayerView, SurfaceView vodSurfaceView) {
        // VodBinding gets the loading layout, the time label and both video views, in its own
        // order; the call must come before the field assignments.
        super(loadingLayout, mobileTime, vodPlayerView, vodSurfaceView);
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.mobileBtnBack = mobileBtnBack;
        this.mobileBtnForward = mobileBtnForward;
        this.mobileBtnNextEpisode = mobileBtnNextEpisode;
        this.mobileBtnOptions = mobileBtnOptions;
        this.mobileBtnPlay = mobileBtnPlay;
        this.mobileBtnRatio = mobileBtnRatio;
        this.mobileBtnRewind = mobileBtnRewind;
        this.mobileBtnRotate = mobileBtnRotate;
        this.mobileBtnSkipIntro = mobileBtnSkipIntro;
        this.mobileControls = mobileControls;
        this.mobileSeekBar = mobileSeekBar;
        this.mobileTabAudio = mobileTabAudio;
        this.mobileTabSubtitles = mobileTabSubtitles;
        this.mobileTime = mobileTime;
        this.mobileTitle = mobileTitle;
        this.mobileTouchLayer = mobileTouchLayer;
        this.mobileTrackClose = mobileTrackClose;
        this.mobileTrackList = mobileTrackList;
        this.mobileTrackPanel = mobileTrackPanel;
        this.mobileTrackScroll = mobileTrackScroll;
        this.tvSeekIndicator = tvSeekIndicator;
        this.vodControlsWebView = vodControlsWebView;
        this.vodPlayerView = vodPlayerView;
        // The fields are final and set once, so the binding keeps these same views for its whole
        // life.
        this.vodSurfaceView = vodSurfaceView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
