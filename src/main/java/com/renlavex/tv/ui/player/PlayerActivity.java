/*
 * Plays a live TV channel full screen and layers a channel guide over it. Playback starts on
 * ExoPlayer, using the intent's stream URL or an HLS rewrite of it. After repeated failures it
 * falls back to a platform MediaPlayer drawn on a SurfaceView; the flags usingLegacyPlayer and
 * surfaceReady coordinate that switch, so the fallback starts only once both the switch and the
 * surface exist. Remote keys and, on the mobile package, touch controls drive channel stepping,
 * play/pause, numeric entry and the full guide. The guide's category sidebar and channel list are
 * filled from the cache, the network, recently watched entries in preferences or saved favorites.
 * Overlay hiding, retries, startup timeouts and a watchdog all run on one main-thread Handler,
 * which onDestroy clears before releasing the players.
 */
package com.renlavex.tv.ui.player;

import activation.PillFocusListener;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.LifecycleOwnerKt;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.NoWhenBranchMatchedException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.ComponentActivity;

import app.browse.ActivityCallbacks;
import app.browse.Category;
import app.browse.CategorySidebarAdapter;
import app.browse.Channel;
import app.browse.ChannelAdapter;
import app.browse.ClickHandler;
import app.browse.Credentials;
import app.browse.LiveTvCache;
import app.browse.XtreamApi;

import callbacks.ListSubmitCallback;

import kotlin.collections.CollectionsKt;


import kotlin.Result.Failure;

import databinding.PlayerBinding;

import events.CategoryClickCallback;

import kotlin.Pair;

import player.FocusOnLayoutListener;
import player.GuideMode;
import player.LiveExpiryChecker;
import player.MediaPreparedListener;
import player.PlaybackListener;
import player.PlaybackMonitorTask;
import player.PlayerChannelSwitchTask;
import player.PlayerCompletionListener;
import player.PlayerControlsClickListener;
import player.PlayerDeferredAction;
import player.PlayerErrorListener;
import player.PlayerListLoader;
import player.PlayerPositionRunnable;
import player.StreamLoader;

import app.text.regex.MatchGroupList;
import app.text.regex.MatchResultImpl;
import kotlin.text.StringsKt;

import app.util.KotlinChecks;
import app.util.MyListStore;
import app.util.SharedUtils;

import watch.PlayerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State is kept in public fields so the listener, runnable and coroutine helpers built with this
 * activity can read and change it. Every view access goes through the binding built in onCreate,
 * and any method that touches a view fails if called before that binding exists. The activity is
 * also the SurfaceHolder callback for the fallback player's SurfaceView.
 */
@UnstableApi
public final class PlayerActivity extends ComponentActivity implements SurfaceHolder.Callback {

    /**
     * Static, so it is shared by every instance. Only Boolean.FALSE stops resolveStreamUrl from
     * rewriting to HLS; null and TRUE both let it try. reloadStream sets it to FALSE, and
     * setStreamFormat resets it to null when the user picks HLS, so that choice gets a fresh
     * attempt.
     */
    public static Boolean hlsAvailable;

    /**
     * Built by hand in onCreate and null until then.
     */
    public PlayerBinding binding;
    /**
     * Filled from the intent extras in onCreate. streamUrl is the original channel URL that
     * channel switching, the recent list and the legacy player all key on. categoryId selects the
     * cached list used for up/down switching and stays empty when the intent gave none.
     */
    public String streamUrl = "", streamId = "", eventTitle = "", epgChannelId = "", categoryId = "";
    /**
     * Null while the fallback MediaPlayer is in use and between a release and the next start;
     * retryPlayback returns early when it is null.
     */
    public ExoPlayer exoPlayer;
    /**
     * Posted 6 s after startPlayer loads a URL that differs from streamUrl. startPlayer and
     * reloadStream remove it before doing anything else with it, so a timeout from an earlier
     * attempt is cancelled.
     */
    public final PlayerDeferredAction startupTimeout = new PlayerDeferredAction(this, 0);
    /**
     * Loaded once in onCreate. While it is null, showFullGuide does nothing and loadChannelList
     * skips ordinary categories, although the recent and favorites lists still load.
     */
    public Credentials guideRepository;
    /**
     * Holds HIDDEN or FULL_GUIDE in this class. showFullGuide and hideFullGuide switch it, and key
     * dispatch, showLiveControls, hideSettingsMenu and populateCategories branch on it.
     */
    public GuideMode overlayState = GuideMode.HIDDEN;
    /**
     * All of this activity's timers are posted here, so one removeCallbacksAndMessages(null) in
     * onDestroy cancels them together.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 3 s after showOverlay on non-mobile builds. Each new post first removes the pending
     * copy, so the delay restarts from the latest call.
     */
    public final PlayerDeferredAction hideOverlayTask = new PlayerDeferredAction(this, 1);
    /**
     * The same restartable 3 s delay, posted by showLiveControls and cancelled by
     * hideLiveControls.
     */
    public final PlayerDeferredAction hideControlsTask = new PlayerDeferredAction(this, 2);
    /**
     * Counts retries in retryPlayback, and the ninth one switches to the fallback player. Of the
     * methods here, only reloadStream resets it to 0.
     */
    public int retryCount;
    /**
     * The URL last handed to ExoPlayer: the result of resolveStreamUrl in startPlayer, or
     * streamUrl after reloadStream. When it differs from streamUrl, an HLS rewrite is in effect.
     */
    public String currentUrl = "";
    /**
     * Holds the digits typed on the remote, at most four, shown in tvChannelNumber.
     * clearNumberTask is reposted 2 s after each digit.
     */
    public String numberBuffer = "";
    public final PlayerDeferredAction clearNumberTask = new PlayerDeferredAction(this, 3);
    /**
     * Incremented on each network-backed call of loadChannelList, and the new value is handed to
     * StreamLoader. The recent and favorites paths leave it unchanged.
     */
    public int loadGeneration;
    /**
     * Set once the guide's adapters, layout managers and listeners exist, so showFullGuide wires
     * them up only on its first call.
     */
    public boolean guideInitialized;
    /**
     * Cleared on each showFullGuide call. populateCategories sets it after loading channels for an
     * open guide, which tells showFullGuide to skip its own load.
     */
    public boolean guideNeedsRefresh;
    public ChannelAdapter guideChannelAdapter;
    public CategorySidebarAdapter guideSidebarAdapter;
    public LinearLayoutManager guideCategoriesLayoutManager;
    public LinearLayoutManager guideChannelsLayoutManager;
    /**
     * Starts empty. populateCategories replaces it with the server categories followed by the two
     * synthetic entries, and sidebar positions index into this list.
     */
    public List categories = CollectionsKt.emptyList();
    public int pendingChannelIndex;
    /**
     * The channel a channel menu was opened for; hideChannelMenu clears it.
     */
    public Channel focusedChannel;
    /**
     * The category whose channels the guide is showing, set by loadChannelList. The Left key uses
     * it to place focus in the sidebar.
     */
    public String currentCategoryId;
    public long pendingSeekMs = -1L;
    /**
     * Posted 120 s after onStart and removed in onStop, so it can fire only while the activity is
     * started.
     */
    public final PlaybackMonitorTask reconnectWatchdog = new PlaybackMonitorTask(this, 0);
    public long lastSeekMs;
    /**
     * Kept as a single instance so the same listener object can be removed before each release.
     */
    public final PlaybackListener playerListener = new PlaybackListener(this);
    public long lastPositionMs;
    public boolean pendingResume;
    public boolean reloadPending;
    /**
     * Takes 0, 1 or 2 for updateResizeMode; any value other than 1 or 2 behaves like 0.
     */
    public int resizeMode;
    public boolean fallbackRequested;
    /**
     * The fallback platform player. At most one exists at a time, because startLegacyPlayer and
     * startPlayer each release the previous one.
     */
    public MediaPlayer legacyPlayer;
    /**
     * True from releasePlayer until the next startPlayer. Play/pause, the play label and the
     * onStart/onStop handling all branch on it.
     */
    public boolean usingLegacyPlayer;
    /**
     * True between surfaceCreated and surfaceDestroyed. releasePlayer starts the fallback at once
     * only while it is true.
     */
    public boolean surfaceReady;
    /**
     * Posted 1 s after the first startPlayer call in onCreate.
     */
    public final PlaybackMonitorTask deferredInit = new PlaybackMonitorTask(this, 1);

    /**
     * Builds the media item for a URL. Only URLs ending in .m3u8, compared case-insensitively, get
     * a live configuration: the player targets 8 s behind the live edge and keeps its offset
     * between 3 s and 20 s. Any other URL, such as a TS stream, gets a plain item.
     */
    public static MediaItem buildMediaItem(String str) {
        MediaItem.Builder builderSetUri = new MediaItem.Builder().setUri(str);
        KotlinChecks.checkExpressionValueIsNotNull("setUri(...)", builderSetUri);
        if (StringsKt.endsWith(str, ".m3u8", true)) {
            builderSetUri.setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(8000L).setMinOffsetMs(3000L).setMaxOffsetMs(20000L).build());
        }
        MediaItem mediaItemBuild = builderSetUri.build();
        KotlinChecks.checkExpressionValueIsNotNull("build(...)", mediaItemBuild);
        return mediaItemBuild;
    }

    /**
     * Moves i positions through the current category's cached channels, wrapping at both ends, and
     * runs the switch on the UI thread. Nothing happens when categoryId is empty, when the cache
     * has no list or an empty one, or when the playing URL is not in the list.
     */
    public final void switchChannel(int i) {
        String str = this.categoryId;
        if (str.length() == 0) {
            return;
        }
        int i2 = 0;
        List channels = LiveTvCache.getChannels(this, str, false);
        // An empty list is treated like a missing one, which also keeps the modulo below from
        // dividing by zero.
        if (channels != null && channels.isEmpty()) {
            channels = null;
        }
        if (channels != null) {
            // Finds the playing channel by a linear search on URL.
            Iterator it = channels.iterator();
            while (true) {
                if (!it.hasNext()) {
                    i2 = -1;
                    break;
                } else if (KotlinChecks.areEqual(((Channel) it.next()).url, this.streamUrl)) {
                    break;
                } else {
                    i2++;
                }
            }
            // -1 means the playing URL is not in this category's list, so there is no position to
            // step from.
            if (i2 < 0) {
                return;
            }
            // Java's % keeps the sign of the dividend, so the size is added back before a second
            // modulo. With 5 channels, index 0 and i = -1: -1 % 5 = -1, plus 5 gives 4, and 4 % 5
            // = 4, the last channel. With index 4 and i = 1: 5 % 5 = 0, the first channel.
            int size = (((i2 + i) % channels.size()) + channels.size()) % channels.size();
            Channel channel = (Channel) channels.get(size);
            // The switch task receives the target channel's URL, id, name and EPG id, and the
            // category stays unchanged.
            runOnUiThread(new PlayerChannelSwitchTask(this, channel.url, channel.id, channel.name, channel.epgChannelId, str));
        }
    }

    /**
     * Takes the server's category list and appends two synthetic categories, recent and favorites,
     * whose ids loadChannelList recognises. The sidebar receives only names, so sidebar position i
     * maps to this.categories.get(i).
     */
    public final void populateCategories(List categories) {
        List listPlus = CollectionsKt.plus((Iterable) categories, (Collection) SharedUtils.listOfElements(new Category[]{new Category("__recent__", "Vistos recientemente"), new Category("__favorites__", "♥ Mis Favoritos")}));
        this.categories = listPlus;
        CategorySidebarAdapter categorySidebarAdapter = this.guideSidebarAdapter;
        if (categorySidebarAdapter == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("guideSidebarAdapter");
            throw null;
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(listPlus, 10));
        Iterator it = listPlus.iterator();
        while (it.hasNext()) {
            arrayList.add(((Category) it.next()).name);
        }
        categorySidebarAdapter.setCategories(arrayList);
        // If the guide is already open, channels load at once: the launch category if its id is
        // among the server ids, otherwise favorites. The search uses the list passed in, not the
        // one with the synthetic entries.
        if (this.overlayState == GuideMode.FULL_GUIDE) {
            Iterable iterable = categories;
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it2 = categories.iterator();
            while (it2.hasNext()) {
                arrayList2.add(((Category) it2.next()).id);
            }
            Object obj = null;
            for (Object candidate : arrayList2) {
                if (KotlinChecks.areEqual((String) candidate, this.categoryId)) {
                    obj = candidate;
                    break;
                }
            }
            String str = (String) obj;
            loadChannelList(str != null ? str : "__favorites__", this.streamUrl, true);
            // When showFullGuide called this synchronously, the flag tells it not to load the list
            // a second time.
            this.guideNeedsRefresh = true;
        }
    }

    /**
     * Schedules another playback attempt after a growing delay, or gives up on ExoPlayer. It does
     * nothing once exoPlayer is null, so no retries are scheduled after the fallback has taken
     * over.
     */
    public final void retryPlayback() {
        if (this.exoPlayer == null) {
            return;
        }
        // Trace: attempt 1 waits 800 ms. Attempt 3 also shows the reconnect message and waits 2400
        // ms. Attempt 8 would be 6400 ms but is capped at 6000 ms. Attempt 9 switches to the
        // legacy player instead of waiting.
        int i = this.retryCount + 1;
        this.retryCount = i;
        // releasePlayer nulls exoPlayer, so any later call returns at the top.
        if (i > 8) {
            showMessage("Cambiando reproductor...");
            releasePlayer();
        } else {
            if (i >= 3) {
                showMessage("Reconectando...");
            }
            // Back off a little longer on each retry, up to six seconds.
            this.mainHandler.postDelayed(new PlayerDeferredAction(this, 8), Math.min(this.retryCount * 800L, 6000L));
        }
    }

    /**
     * Marks the active format's button with a check-mark prefix. A stored value other than ts or
     * hls leaves both buttons unmarked.
     */
    public final void updateFormatButtons() {
        String streamFormat = getStreamFormat();
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.btnFormatTs.setText(KotlinChecks.areEqual(streamFormat, "ts") ? "✓  TS (recomendado)" : "TS (recomendado)");
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 != null) {
            playerBinding2.btnFormatHls.setText(KotlinChecks.areEqual(streamFormat, "hls") ? "✓  HLS" : "HLS");
        } else {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Returns the URL that startPlayer should load. A rewrite is tried only when the stored format
     * is hls and HLS has not been marked unavailable. The whole URL must then match
     * XtreamApi.liveUrlPattern, and the result is capture group 1 followed by .m3u8. A
     * non-matching URL, like every other case, yields streamUrl unchanged.
     */
    public final String resolveStreamUrl() {
        if (!KotlinChecks.areEqual(getStreamFormat(), "hls")) {
            return this.streamUrl;
        }
        if (KotlinChecks.areEqual(hlsAvailable, Boolean.FALSE)) {
            return this.streamUrl;
        }
        String url = this.streamUrl;
        Matcher matcher = XtreamApi.liveUrlPattern.nativePattern.matcher(url);
        KotlinChecks.checkExpressionValueIsNotNull("matcher(...)", matcher);
        // matches() requires the pattern to cover the whole URL, not just part of it.
        MatchResultImpl matchEntire = matcher.matches() ? new MatchResultImpl(matcher, url) : null;
        String str = null;
        if (matchEntire != null) {
            str = new StringBuilder().append((String) ((MatchGroupList) matchEntire.getGroups()).get(1)).append(".m3u8").toString();
        }
        return str == null ? this.streamUrl : str;
    }

    /**
     * Records the playing channel as the most recent, both under last_live and at the head of the
     * recent_live JSON array in preferences. A blank URL is skipped, and any exception is
     * swallowed so a history problem does not reach onCreate.
     */
    public final void saveRecentChannel() {
        if (StringsKt.isBlank(this.streamUrl)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("url", this.streamUrl);
            jSONObject.put("name", this.eventTitle);
            jSONObject.put("epgChannelId", this.epgChannelId);
            jSONObject.put("categoryId", this.categoryId);
            jSONObject.put("streamId", this.streamId);
            String string = jSONObject.toString();
            KotlinChecks.checkExpressionValueIsNotNull("toString(...)", string);
            SharedPreferences sharedPreferences = getSharedPreferences("kouddy_prefs", 0);
            Object stored;
            try {
                // A missing or unparseable stored array is replaced by an empty one, which starts
                // the history over.
                String saved = sharedPreferences.getString("recent_live", "[]");
                stored = new JSONArray(saved != null ? saved : "[]");
            } catch (Throwable th) {
                stored = SharedUtils.wrapFailure(th);
            }
            // wrapFailure's result is a Result Failure, detected here with instanceof.
            JSONArray jSONArray = (JSONArray) (stored instanceof Failure ? new JSONArray() : stored);
            JSONArray jSONArray2 = new JSONArray();
            jSONArray2.put(new JSONObject(string));
            int length = jSONArray.length();
            // i counts the entries already in the new array, the current channel included, so at
            // most 19 older entries are copied.
            int i = 1;
            // Keep at most 20 entries, the current channel first and without duplicates.
            for (int i2 = 0; i2 < length; i2++) {
                JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i2);
                if (jSONObjectOptJSONObject != null) {
                    String strOptString = jSONObjectOptJSONObject.optString("url");
                    String strOptString2 = jSONObjectOptJSONObject.optString("streamId");
                    // An old entry is a duplicate when its url matches, or when the current
                    // streamId is non-blank and equals the entry's streamId. So the same stream id
                    // saved earlier under a different URL still collapses into the new entry.
                    if (!KotlinChecks.areEqual(strOptString, this.streamUrl) && (StringsKt.isBlank(this.streamId) || !KotlinChecks.areEqual(strOptString2, this.streamId))) {
                        jSONArray2.put(jSONObjectOptJSONObject);
                        if (++i >= 20) {
                            break;
                        }
                    }
                }
            }
            // Both keys go into one edit; apply() writes them asynchronously.
            sharedPreferences.edit().putString("last_live", string).putString("recent_live", jSONArray2.toString()).apply();
        } catch (Exception unused) {
        }
    }

    /**
     * On mobile this defers to showLiveControls. On TV it shows the title bar and restarts the 3 s
     * auto-hide.
     */
    public final void showOverlay() {
        if (isMobileBuild()) {
            showLiveControls();
            return;
        }
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.titleBar.setVisibility(0);
        this.mainHandler.removeCallbacks(this.hideOverlayTask);
        this.mainHandler.postDelayed(this.hideOverlayTask, 3000L);
    }

    /**
     * Fills the guide's channel list for one category and records that category as current. The
     * recent and favorites lists are built synchronously from preferences and MyListStore. Other
     * ids need credentials: a cached list is shown at once, otherwise a StreamLoader coroutine
     * fetches it. With switchCategory true, a positioning runnable is also posted to the sidebar
     * for that category's index, or index 0 when the id is not in categories.
     */
    public final void loadChannelList(String categoryId, String currentUrl, boolean switchCategory) {
        this.currentCategoryId = categoryId;
        if (switchCategory) {
            Iterator it = this.categories.iterator();
            int i2 = 0;
            while (true) {
                if (!it.hasNext()) {
                    i2 = -1;
                    break;
                }
                if (KotlinChecks.areEqual(((Category) it.next()).id, categoryId)) {
                    break;
                }
                i2++;
            }
            if (i2 < 0) {
                i2 = 0;
            }
            PlayerBinding playerBinding = this.binding;
            if (playerBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding.rvGuideCategories.post(new PlayerPositionRunnable(this, i2, 1));
        }
        List listEmptyList = CollectionsKt.emptyList();
        if (KotlinChecks.areEqual(categoryId, "__recent__")) {
            String string = getSharedPreferences("kouddy_prefs", 0).getString("recent_live", "[]");
            if (string == null) {
                string = "[]";
            }
            Object parsed;
            try {
                parsed = new JSONArray(string);
            } catch (Throwable th) {
                parsed = SharedUtils.wrapFailure(th);
            }
            // If the stored array cannot be parsed, the list stays empty, and updateGuideChannels
            // then shows the empty-guide text.
            JSONArray jSONArray = (JSONArray) (!(parsed instanceof Failure) ? parsed : null);
            if (jSONArray != null) {
                ArrayList arrayList = new ArrayList();
                listEmptyList = arrayList;
                int length = jSONArray.length();
                for (int i5 = 0; i5 < length; i5++) {
                    JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i5);
                    if (jSONObjectOptJSONObject != null) {
                        String strOptString = jSONObjectOptJSONObject.optString("url");
                        KotlinChecks.checkNotNull(strOptString);
                        if (!StringsKt.isBlank(strOptString)) {
                            String strOptString2 = jSONObjectOptJSONObject.optString("streamId");
                            // An entry saved without a streamId uses its URL as the id, and a
                            // missing name gets a default label. The logo is empty and the number
                            // is 0 because history does not store them.
                            String strOptString3 = strOptString2.length() == 0 ? strOptString : strOptString2;
                            String strOptString4 = jSONObjectOptJSONObject.optString("name");
                            if (strOptString4.length() == 0) {
                                strOptString4 = "Canal en vivo";
                            }
                            String strOptStringCategory = jSONObjectOptJSONObject.optString("categoryId");
                            KotlinChecks.checkExpressionValueIsNotNull("optString(...)", strOptStringCategory);
                            String strOptStringFor2 = jSONObjectOptJSONObject.optString("epgChannelId");
                            KotlinChecks.checkExpressionValueIsNotNull("optString(...)", strOptStringFor2);
                            // Argument order is id, name, logo URL, category id, number, EPG id,
                            // URL, the same mapping the favorites branch below uses.
                            arrayList.add(new Channel(strOptString3, strOptString4, "", strOptStringCategory, 0, strOptStringFor2, strOptString));
                        }
                    }
                }
            }
            updateGuideChannels(currentUrl, listEmptyList);
            return;
        }
        if (KotlinChecks.areEqual(categoryId, "__favorites__")) {
            Object parsed;
            try {
                JSONArray favorites = new JSONArray();
                // The favorites are copied into a JSONArray and reparsed from its string, so each
                // entry below is read through optJSONObject. The cast treats MyListStore's result
                // as a list of JSONObject.
                for (JSONObject favorite : (ArrayList<JSONObject>) MyListStore.getFavorites(this)) {
                    favorites.put(favorite);
                }
                String favoritesJson = favorites.toString();
                KotlinChecks.checkExpressionValueIsNotNull("toString(...)", favoritesJson);
                parsed = new JSONArray(favoritesJson);
            } catch (Throwable th) {
                parsed = SharedUtils.wrapFailure(th);
            }
            JSONArray jSONArray2 = (JSONArray) (!(parsed instanceof Failure) ? parsed : null);
            if (jSONArray2 != null) {
                ArrayList arrayList2 = new ArrayList();
                listEmptyList = arrayList2;
                int length2 = jSONArray2.length();
                for (int i6 = 0; i6 < length2; i6++) {
                    JSONObject jSONObjectOptJSONObject2 = jSONArray2.optJSONObject(i6);
                    // Only favorites of type live are listed. Missing string fields read as empty
                    // strings and a missing num reads as 0.
                    if (jSONObjectOptJSONObject2 != null && KotlinChecks.areEqual(jSONObjectOptJSONObject2.optString("type"), "live")) {
                        String strOptString5 = jSONObjectOptJSONObject2.optString("id");
                        KotlinChecks.checkExpressionValueIsNotNull("optString(...)", strOptString5);
                        String strOptStringFor3 = jSONObjectOptJSONObject2.optString("name");
                        KotlinChecks.checkExpressionValueIsNotNull("optString(...)", strOptStringFor3);
                        String strOptString6 = jSONObjectOptJSONObject2.optString("logoUrl");
                        KotlinChecks.checkExpressionValueIsNotNull("optString(...)", strOptString6);
                        String strOptStringFor4 = jSONObjectOptJSONObject2.optString("categoryId");
                        KotlinChecks.checkExpressionValueIsNotNull("optString(...)", strOptStringFor4);
                        int iOptInt = jSONObjectOptJSONObject2.optInt("num", 0);
                        String strOptString7 = jSONObjectOptJSONObject2.optString("epgChannelId");
                        KotlinChecks.checkExpressionValueIsNotNull("optString(...)", strOptString7);
                        String strOptStringFor5 = jSONObjectOptJSONObject2.optString("url");
                        KotlinChecks.checkExpressionValueIsNotNull("optString(...)", strOptStringFor5);
                        arrayList2.add(new Channel(strOptString5, strOptStringFor3, strOptString6, strOptStringFor4, iOptInt, strOptString7, strOptStringFor5));
                    }
                }
            }
            updateGuideChannels(currentUrl, listEmptyList);
            return;
        }
        // Without credentials nothing can be fetched, and the list already on screen stays as it
        // is.
        Credentials guideRepository = this.guideRepository;
        if (guideRepository == null) {
            return;
        }
        // The new generation value goes to StreamLoader together with the category, the current
        // URL and the credentials.
        int i7 = this.loadGeneration + 1;
        this.loadGeneration = i7;
        // A cache hit updates the guide immediately, without starting a coroutine.
        List cachedChannels = LiveTvCache.getChannels(this, categoryId, false);
        if (cachedChannels != null) {
            updateGuideChannels(currentUrl, cachedChannels);
        } else {
            KotlinChecks.launchCoroutine(LifecycleOwnerKt.getLifecycleScope(this), null, new StreamLoader(i7, this, categoryId, currentUrl, guideRepository, null), 3);
        }
    }

    /**
     * Shows or hides the buffering spinner and its text together; startLegacyPlayer and
     * setStreamFormat call it with true.
     */
    public final void setGuideVisible(boolean visible) {
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.progressBuffering.setVisibility(visible ? 0 : 8);
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 != null) {
            playerBinding2.tvBuffering.setVisibility(visible ? 0 : 8);
        } else {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Opens the full guide. It hides the title bar, mobile controls and touch layer, shows the
     * overlay and its sidebar, and makes the player view unfocusable so D-pad focus stays in the
     * guide lists. The first call also builds the adapters, layout managers and click listeners
     * and starts loading categories. Nothing happens without credentials.
     */
    public final void showFullGuide() {
        Credentials credentialsLoadCredentials = this.guideRepository;
        if (credentialsLoadCredentials == null) {
            return;
        }
        this.overlayState = GuideMode.FULL_GUIDE;
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.titleBar.setVisibility(8);
        hideLiveControls();
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.mobileLiveTouchLayer.setVisibility(8);
        PlayerBinding playerBinding3 = this.binding;
        if (playerBinding3 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding3.guideOverlay.setVisibility(0);
        PlayerBinding playerBinding4 = this.binding;
        if (playerBinding4 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding4.categorySidebar.setVisibility(0);
        PlayerBinding playerBinding5 = this.binding;
        if (playerBinding5 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The remote-key hint stays hidden on mobile builds.
        playerBinding5.tvGuideHint.setVisibility(isMobileBuild() ? 8 : 0);
        PlayerBinding playerBinding6 = this.binding;
        if (playerBinding6 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding6.playerView.setFocusable(false);
        // Reset before the one-time setup, which can set it again through a synchronous
        // populateCategories call.
        this.guideNeedsRefresh = false;
        if (!this.guideInitialized) {
            this.guideInitialized = true;
            // The channel adapter shares the activity's lifecycle scope and credentials and gets
            // two activity callbacks.
            this.guideChannelAdapter = new ChannelAdapter(LifecycleOwnerKt.getLifecycleScope(this), credentialsLoadCredentials, new ActivityCallbacks(25, this), new ActivityCallbacks(26, this));
            // Both guide lists use a vertical, non-reversed LinearLayoutManager.
            this.guideChannelsLayoutManager = new LinearLayoutManager(this, 1, false);
            PlayerBinding playerBinding7 = this.binding;
            if (playerBinding7 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding7.rvGuideChannels.setLayoutManager(this.guideChannelsLayoutManager);
            PlayerBinding playerBinding8 = this.binding;
            if (playerBinding8 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            RecyclerView recyclerView = playerBinding8.rvGuideChannels;
            ChannelAdapter channelAdapter = this.guideChannelAdapter;
            if (channelAdapter == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("guideChannelAdapter");
                throw null;
            }
            recyclerView.setAdapter(channelAdapter);
            this.guideSidebarAdapter = new CategorySidebarAdapter(new CategoryClickCallback(7, this));
            this.guideCategoriesLayoutManager = new LinearLayoutManager(this, 1, false);
            PlayerBinding playerBinding9 = this.binding;
            if (playerBinding9 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding9.rvGuideCategories.setLayoutManager(this.guideCategoriesLayoutManager);
            PlayerBinding playerBinding10 = this.binding;
            if (playerBinding10 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            RecyclerView recyclerView2 = playerBinding10.rvGuideCategories;
            CategorySidebarAdapter categorySidebarAdapter = this.guideSidebarAdapter;
            if (categorySidebarAdapter == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("guideSidebarAdapter");
                throw null;
            }
            recyclerView2.setAdapter(categorySidebarAdapter);
            PlayerBinding playerBinding11 = this.binding;
            if (playerBinding11 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding11.btnChannelMenuFavorite.setOnClickListener(new PlayerControlsClickListener(this, 8));
            PlayerBinding playerBinding12 = this.binding;
            if (playerBinding12 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding12.btnChannelMenuFavorite.setOnFocusChangeListener(new PillFocusListener(3));
            // Mobile builds also get tap handlers on the overlay and both menus, and
            // liveGuidePanels gets a ClickHandler of its own.
            if (isMobileBuild()) {
                PlayerBinding playerBinding13 = this.binding;
                if (playerBinding13 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding13.guideOverlay.setOnClickListener(new PlayerControlsClickListener(this, 9));
                PlayerBinding playerBinding14 = this.binding;
                if (playerBinding14 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding14.liveGuidePanels.setOnClickListener(new ClickHandler(1));
                PlayerBinding playerBinding15 = this.binding;
                if (playerBinding15 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding15.channelMenu.setOnClickListener(new PlayerControlsClickListener(this, 10));
                PlayerBinding playerBinding16 = this.binding;
                if (playerBinding16 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding16.settingsMenu.setOnClickListener(new PlayerControlsClickListener(this, 11));
            }
            // One focus listener instance is shared by the two format buttons and the settings
            // button.
            PillFocusListener pillFocusListener = new PillFocusListener(4);
            PlayerBinding playerBinding17 = this.binding;
            if (playerBinding17 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding17.btnFormatTs.setOnFocusChangeListener(pillFocusListener);
            PlayerBinding playerBinding18 = this.binding;
            if (playerBinding18 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding18.btnFormatHls.setOnFocusChangeListener(pillFocusListener);
            PlayerBinding playerBinding19 = this.binding;
            if (playerBinding19 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding19.btnFormatTs.setOnClickListener(new PlayerControlsClickListener(this, 12));
            PlayerBinding playerBinding20 = this.binding;
            if (playerBinding20 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding20.btnFormatHls.setOnClickListener(new PlayerControlsClickListener(this, 13));
            PlayerBinding playerBinding21 = this.binding;
            if (playerBinding21 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding21.btnGuideSettings.setOnFocusChangeListener(pillFocusListener);
            PlayerBinding playerBinding22 = this.binding;
            if (playerBinding22 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding22.btnGuideSettings.setOnClickListener(new PlayerControlsClickListener(this, 14));
            // Fresh cached categories fill the sidebar synchronously; otherwise PlayerListLoader
            // fetches them in the lifecycle scope.
            if (LiveTvCache.hasFreshCategories(this)) {
                populateCategories(LiveTvCache.categories);
            } else {
                KotlinChecks.launchCoroutine(LifecycleOwnerKt.getLifecycleScope(this), null, new PlayerListLoader(this, credentialsLoadCredentials, null), 3);
            }
        }
        // If populateCategories has just loaded channels for the open guide, stop here so the list
        // is not loaded twice.
        if (this.guideNeedsRefresh) {
            return;
        }
        // Otherwise this picks the launch category if this.categories already holds it, and
        // favorites if not. On a first open while categories are still loading, this.categories is
        // empty, so favorites are shown.
        Iterable iterable = this.categories;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = this.categories.iterator();
        while (it.hasNext()) {
            arrayList.add(((Category) it.next()).id);
        }
        Object found = null;
        for (Object next : arrayList) {
            if (KotlinChecks.areEqual((String) next, this.categoryId)) {
                found = next;
                break;
            }
        }
        String str = (String) found;
        loadChannelList(str == null ? "__favorites__" : str, this.streamUrl, true);
    }

    /**
     * Shows the mobile overlay controls for 3 s, and does nothing on TV or while the guide is
     * open. The play button shows the pause label when the active player, chosen by
     * usingLegacyPlayer, is playing. It shows the play label otherwise, including when that player
     * is null.
     */
    public final void showLiveControls() {
        if (!isMobileBuild() || this.overlayState != GuideMode.HIDDEN) {
            return;
        }
        hideSystemUi();
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.titleBar.setVisibility(8);
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.mobileLiveTitle.setText(this.eventTitle);
        PlayerBinding playerBinding3 = this.binding;
        if (playerBinding3 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String playLabel;
        if (this.usingLegacyPlayer) {
            MediaPlayer mediaPlayer = this.legacyPlayer;
            playLabel = (mediaPlayer == null || !mediaPlayer.isPlaying()) ? "Reproducir" : "Pausa";
        } else {
            ExoPlayer exoPlayer = this.exoPlayer;
            playLabel = (exoPlayer == null || !exoPlayer.isPlaying()) ? "Reproducir" : "Pausa";
        }
        playerBinding3.mobileLivePlay.setText(playLabel);
        PlayerBinding playerBinding4 = this.binding;
        if (playerBinding4 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding4.mobileLiveTouchLayer.setVisibility(0);
        PlayerBinding playerBinding5 = this.binding;
        if (playerBinding5 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding5.mobileLiveControls.setVisibility(0);
        this.mainHandler.removeCallbacks(this.hideControlsTask);
        this.mainHandler.postDelayed(this.hideControlsTask, 3000L);
    }

    /**
     * An empty message hides the error text; any other message is set and shown.
     */
    public final void showMessage(String msg) {
        if (msg.length() == 0) {
            PlayerBinding playerBinding = this.binding;
            if (playerBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding.tvError.setVisibility(8);
            return;
        }
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.tvError.setText(msg);
        PlayerBinding playerBinding3 = this.binding;
        if (playerBinding3 != null) {
            playerBinding3.tvError.setVisibility(0);
        } else {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Writes the title into both the TV and the mobile title views, then shows the overlay that
     * suits the current build.
     */
    public final void updateTitle() {
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.tvChannelTitle.setText(this.eventTitle);
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.mobileLiveTitle.setText(this.eventTitle);
        showOverlay();
    }

    /**
     * Reads the stored format and defaults to ts when none is saved.
     */
    public final String getStreamFormat() {
        String string = getSharedPreferences("kouddy_prefs", 0).getString("stream_format", "ts");
        return string == null ? "ts" : string;
    }

    /**
     * Shows the empty-guide text for an empty list and submits the list to the adapter. The commit
     * callback receives the current URL and the same list.
     */
    public final void updateGuideChannels(String str, List list) {
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.tvGuideEmpty.setVisibility(list.isEmpty() ? 0 : 8);
        ChannelAdapter channelAdapter = this.guideChannelAdapter;
        if (channelAdapter == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("guideChannelAdapter");
            throw null;
        }
        channelAdapter.submitList(list, new ListSubmitCallback(str, list, this, 9));
    }

    /**
     * Switches to the fallback player. It releases ExoPlayer, swaps the PlayerView for the
     * SurfaceView, and starts the MediaPlayer if the surface already exists. If it does not,
     * surfaceCreated starts it later because usingLegacyPlayer is already true.
     */
    public final void releasePlayer() {
        ExoPlayer exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            exoPlayer.removeListener(this.playerListener);
            exoPlayer.release();
        }
        this.exoPlayer = null;
        this.usingLegacyPlayer = true;
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.playerView.setVisibility(8);
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.surfaceView.setVisibility(0);
        if (this.surfaceReady) {
            PlayerBinding playerBinding3 = this.binding;
            if (playerBinding3 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Surface surface = playerBinding3.surfaceView.getHolder().getSurface();
            KotlinChecks.checkExpressionValueIsNotNull("getSurface(...)", surface);
            startLegacyPlayer(surface);
        }
    }

    /**
     * Restarts the original streamUrl on the existing ExoPlayer. Setting hlsAvailable to FALSE
     * makes resolveStreamUrl return streamUrl, in every instance, until setStreamFormat picks HLS
     * again. The startup timeout is cancelled because it is posted only for rewritten URLs.
     */
    public final void reloadStream() {
        this.reloadPending = true;
        hlsAvailable = Boolean.FALSE;
        this.currentUrl = this.streamUrl;
        this.retryCount = 0;
        this.mainHandler.removeCallbacks(this.startupTimeout);
        ExoPlayer exoPlayer = this.exoPlayer;
        // With no ExoPlayer the fallback is active or nothing is playing; the flags above are
        // still updated.
        if (exoPlayer == null) {
            return;
        }
        try {
            exoPlayer.stop();
            exoPlayer.clearMediaItems();
            exoPlayer.setMediaItem(buildMediaItem(this.currentUrl));
            exoPlayer.prepare();
            // For a live stream, ExoPlayer's default position is the live edge minus the
            // configured target offset.
            exoPlayer.seekToDefaultPosition();
            exoPlayer.setPlayWhenReady(true);
        } catch (Exception unused) {
            // Any failure during the reload drops to the MediaPlayer fallback.
            releasePlayer();
        }
    }

    /**
     * Toggles between pause and play on whichever player is active, and does nothing when that
     * player is null.
     */
    public final void toggleCurrentPlayback() {
        if (this.usingLegacyPlayer) {
            MediaPlayer mediaPlayer = this.legacyPlayer;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    return;
                } else {
                    mediaPlayer.start();
                    return;
                }
            }
            return;
        }
        ExoPlayer exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                exoPlayer.pause();
            } else {
                exoPlayer.play();
            }
        }
    }

    /**
     * Handles Left and Right key-down events while the full guide is open and neither the channel
     * menu nor the settings menu is visible, moving focus between the category sidebar and the
     * channel list. Every other event goes to the default dispatch.
     */
    @Override // android.app.Activity, android.view.Window.Callback
    public final boolean dispatchKeyEvent(KeyEvent event) {
        KotlinChecks.checkNotNullParameter("event", event);
        if (this.overlayState == GuideMode.FULL_GUIDE && event.getAction() == 0) {
            PlayerBinding playerBinding = this.binding;
            if (playerBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (playerBinding.channelMenu.getVisibility() != 0) {
                PlayerBinding playerBinding2 = this.binding;
                if (playerBinding2 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (playerBinding2.settingsMenu.getVisibility() != 0) {
                    // With no focused view there is nothing to move focus from.
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        // Right (22) from inside the category list hides the sidebar and passes
                        // focus to the channel list through a posted action.
                        if (event.getKeyCode() == 22) {
                            PlayerBinding playerBinding3 = this.binding;
                            if (playerBinding3 == null) {
                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            if (playerBinding3.categorySidebar.getVisibility() == 0) {
                                PlayerBinding playerBinding4 = this.binding;
                                if (playerBinding4 == null) {
                                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                RecyclerView recyclerView = playerBinding4.rvGuideCategories;
                                KotlinChecks.checkExpressionValueIsNotNull("rvGuideCategories", recyclerView);
                                // Walk up from the focused view to see whether it sits in the category list.
                                View view = currentFocus;
                                while (view != null) {
                                    if (view == recyclerView) {
                                        PlayerBinding playerBinding5 = this.binding;
                                        if (playerBinding5 == null) {
                                            KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        playerBinding5.categorySidebar.setVisibility(8);
                                        PlayerBinding playerBinding6 = this.binding;
                                        if (playerBinding6 == null) {
                                            KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        // Posted to the channel list's queue so it runs after this
                                        // key event has finished.
                                        playerBinding6.rvGuideChannels.post(new PlayerDeferredAction(this, 4));
                                        return true;
                                    }
                                    ViewParent parent = view.getParent();
                                    view = parent instanceof View ? (View) parent : null;
                                }
                            }
                        }
                        // Left (21) from inside the channel list, with the sidebar hidden, shows
                        // the sidebar again. The runnable gets the index of currentCategoryId, or
                        // 0 when that id is not among the categories.
                        if (event.getKeyCode() == 21) {
                            PlayerBinding playerBinding7 = this.binding;
                            if (playerBinding7 == null) {
                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            if (playerBinding7.categorySidebar.getVisibility() != 0) {
                                PlayerBinding playerBinding8 = this.binding;
                                if (playerBinding8 == null) {
                                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                RecyclerView recyclerView2 = playerBinding8.rvGuideChannels;
                                KotlinChecks.checkExpressionValueIsNotNull("rvGuideChannels", recyclerView2);
                                // The same parent walk as above, checked against the channel list
                                // this time.
                                View focused = currentFocus;
                                while (focused != null) {
                                    if (focused == recyclerView2) {
                                        PlayerBinding playerBinding9 = this.binding;
                                        if (playerBinding9 == null) {
                                            KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        playerBinding9.categorySidebar.setVisibility(0);
                                        Iterator it = this.categories.iterator();
                                        int i = 0;
                                        while (true) {
                                            if (!it.hasNext()) {
                                                i = -1;
                                                break;
                                            }
                                            if (KotlinChecks.areEqual(((Category) it.next()).id, this.currentCategoryId)) {
                                                break;
                                            }
                                            i++;
                                        }
                                        if (i < 0) {
                                            i = 0;
                                        }
                                        PlayerBinding playerBinding10 = this.binding;
                                        if (playerBinding10 == null) {
                                            KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        playerBinding10.rvGuideCategories.post(new PlayerPositionRunnable(this, i, 0));
                                        return true;
                                    }
                                    ViewParent parent2 = focused.getParent();
                                    focused = parent2 instanceof View ? (View) parent2 : null;
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Mobile builds only. Maps resizeMode to a media3 resize mode and a label: 1 gives fill (3), 2
     * gives zoom (4), and any other value gives fit (0).
     */
    public final void updateResizeMode() {
        if (!isMobileBuild()) {
            return;
        }
        int i = this.resizeMode;
        Pair modeAndLabel = i != 1 ? i != 2 ? new Pair(0, "Ajustar") : new Pair(4, "Zoom") : new Pair(3, "Llenar");
        int iIntValue = ((Number) modeAndLabel.getFirst()).intValue();
        String str = (String) modeAndLabel.getSecond();
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.playerView.setResizeMode(iIntValue);
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 != null) {
            playerBinding2.mobileLiveRatio.setText(str);
        } else {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Saves the chosen format, refreshes the buttons and closes settings on every call, but
     * restarts playback only when the format really changed.
     */
    public final void setStreamFormat(String format) {
        // Compared before the write, which would otherwise make the two values equal.
        boolean z = !KotlinChecks.areEqual(getStreamFormat(), format);
        getSharedPreferences("kouddy_prefs", 0).edit().putString("stream_format", format).apply();
        updateFormatButtons();
        hideSettingsMenu();
        if (z) {
            // Clearing hlsAvailable lets resolveStreamUrl try the HLS rewrite again after an
            // earlier reloadStream turned it off.
            if (KotlinChecks.areEqual(format, "hls")) {
                hlsAvailable = null;
            }
            Toast.makeText(this, KotlinChecks.areEqual(format, "hls") ? "Modo HLS" : "Modo TS", 0).show();
            setGuideVisible(true);
            startPlayer();
        }
    }

    /**
     * Builds the binding by looking up each required view in turn, reads the intent, sets up the
     * mobile controls, and starts playback, history and then the guide or the overlay. If
     * stream_url is missing, the activity finishes before anything plays.
     */
    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lookup first stores its id in i, so if any view is missing, control falls through
        // to the exception at the end, which names that id's resource.
        View viewInflate = getLayoutInflater().inflate(com.renlavex.kouddy.mobile.R.layout.activity_player, null, false);
        int i = com.renlavex.kouddy.mobile.R.id.btnChannelMenuFavorite;
        TextView textView = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.btnChannelMenuFavorite);
        if (textView != null) {
            i = com.renlavex.kouddy.mobile.R.id.btnFormatHls;
            TextView textView2 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.btnFormatHls);
            if (textView2 != null) {
                i = com.renlavex.kouddy.mobile.R.id.btnFormatTs;
                TextView textView3 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.btnFormatTs);
                if (textView3 != null) {
                    i = com.renlavex.kouddy.mobile.R.id.btnGuideSettings;
                    TextView textView4 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.btnGuideSettings);
                    if (textView4 != null) {
                        i = com.renlavex.kouddy.mobile.R.id.categorySidebar;
                        FrameLayout frameLayout = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.categorySidebar);
                        if (frameLayout != null) {
                            i = com.renlavex.kouddy.mobile.R.id.channelMenu;
                            FrameLayout frameLayout2 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.channelMenu);
                            if (frameLayout2 != null) {
                                i = com.renlavex.kouddy.mobile.R.id.guideOverlay;
                                FrameLayout frameLayout3 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.guideOverlay);
                                if (frameLayout3 != null) {
                                    i = com.renlavex.kouddy.mobile.R.id.liveGuidePanels;
                                    LinearLayout linearLayout = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.liveGuidePanels);
                                    if (linearLayout != null) {
                                        i = com.renlavex.kouddy.mobile.R.id.mobileLiveBack;
                                        TextView textView5 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.mobileLiveBack);
                                        if (textView5 != null) {
                                            i = com.renlavex.kouddy.mobile.R.id.mobileLiveControls;
                                            FrameLayout frameLayout4 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.mobileLiveControls);
                                            if (frameLayout4 != null) {
                                                i = com.renlavex.kouddy.mobile.R.id.mobileLiveGuide;
                                                TextView textView6 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.mobileLiveGuide);
                                                if (textView6 != null) {
                                                    i = com.renlavex.kouddy.mobile.R.id.mobileLiveNext;
                                                    TextView textView7 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.mobileLiveNext);
                                                    if (textView7 != null) {
                                                        i = com.renlavex.kouddy.mobile.R.id.mobileLivePlay;
                                                        TextView textView8 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.mobileLivePlay);
                                                        if (textView8 != null) {
                                                            i = com.renlavex.kouddy.mobile.R.id.mobileLivePrev;
                                                            TextView textView9 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.mobileLivePrev);
                                                            if (textView9 != null) {
                                                                i = com.renlavex.kouddy.mobile.R.id.mobileLiveRatio;
                                                                TextView textView10 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.mobileLiveRatio);
                                                                if (textView10 != null) {
                                                                    i = com.renlavex.kouddy.mobile.R.id.mobileLiveTitle;
                                                                    TextView textView11 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.mobileLiveTitle);
                                                                    if (textView11 != null) {
                                                                        i = com.renlavex.kouddy.mobile.R.id.mobileLiveTouchLayer;
                                                                        FrameLayout frameLayout5 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.mobileLiveTouchLayer);
                                                                        if (frameLayout5 != null) {
                                                                            i = com.renlavex.kouddy.mobile.R.id.playerView;
                                                                            PlayerView playerView = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.playerView);
                                                                            if (playerView != null) {
                                                                                i = com.renlavex.kouddy.mobile.R.id.progressBuffering;
                                                                                ProgressBar progressBar = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.progressBuffering);
                                                                                if (progressBar != null) {
                                                                                    i = com.renlavex.kouddy.mobile.R.id.rvGuideCategories;
                                                                                    RecyclerView recyclerView = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.rvGuideCategories);
                                                                                    if (recyclerView != null) {
                                                                                        i = com.renlavex.kouddy.mobile.R.id.rvGuideChannels;
                                                                                        RecyclerView recyclerView2 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.rvGuideChannels);
                                                                                        if (recyclerView2 != null) {
                                                                                            i = com.renlavex.kouddy.mobile.R.id.settingsMenu;
                                                                                            FrameLayout frameLayout6 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.settingsMenu);
                                                                                            if (frameLayout6 != null) {
                                                                                                i = com.renlavex.kouddy.mobile.R.id.surfaceView;
                                                                                                SurfaceView surfaceView = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.surfaceView);
                                                                                                if (surfaceView != null) {
                                                                                                    i = com.renlavex.kouddy.mobile.R.id.titleBar;
                                                                                                    LinearLayout linearLayout2 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.titleBar);
                                                                                                    if (linearLayout2 != null) {
                                                                                                        i = com.renlavex.kouddy.mobile.R.id.tvBuffering;
                                                                                                        TextView textView12 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.tvBuffering);
                                                                                                        if (textView12 != null) {
                                                                                                            i = com.renlavex.kouddy.mobile.R.id.tvChannelMenuTitle;
                                                                                                            TextView textView13 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.tvChannelMenuTitle);
                                                                                                            if (textView13 != null) {
                                                                                                                i = com.renlavex.kouddy.mobile.R.id.tvChannelNumber;
                                                                                                                TextView textView14 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.tvChannelNumber);
                                                                                                                if (textView14 != null) {
                                                                                                                    i = com.renlavex.kouddy.mobile.R.id.tvChannelTitle;
                                                                                                                    TextView textView15 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.tvChannelTitle);
                                                                                                                    if (textView15 != null) {
                                                                                                                        i = com.renlavex.kouddy.mobile.R.id.tvError;
                                                                                                                        TextView textView16 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.tvError);
                                                                                                                        if (textView16 != null) {
                                                                                                                            i = com.renlavex.kouddy.mobile.R.id.tvGuideEmpty;
                                                                                                                            TextView textView17 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.tvGuideEmpty);
                                                                                                                            if (textView17 != null) {
                                                                                                                                i = com.renlavex.kouddy.mobile.R.id.tvGuideHint;
                                                                                                                                TextView textView18 = viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.tvGuideHint);
                                                                                                                                if (textView18 != null) {
                                                                                                                                    i = com.renlavex.kouddy.mobile.R.id.tvSettingsHint;
                                                                                                                                    // tvSettingsHint must exist, but it is not kept in
                                                                                                                                    // the binding.
                                                                                                                                    if (((TextView) viewInflate.findViewById(com.renlavex.kouddy.mobile.R.id.tvSettingsHint)) != null) {
                                                                                                                                        // The arguments follow the order of the lookups
                                                                                                                                        // above, with the root FrameLayout first.
                                                                                                                                        this.binding = new PlayerBinding((FrameLayout) viewInflate, textView, textView2, textView3, textView4, frameLayout, frameLayout2, frameLayout3, linearLayout, textView5, frameLayout4, textView6, textView7, textView8, textView9, textView10, textView11, frameLayout5, playerView, progressBar, recyclerView, recyclerView2, frameLayout6, surfaceView, linearLayout2, textView12, textView13, textView14, textView15, textView16, textView17, textView18);
                                                                                                                                        setContentView((FrameLayout) viewInflate);
                                                                                                                                        getWindow().addFlags(128);
                                                                                                                                        String stringExtra = getIntent().getStringExtra("stream_url");
                                                                                                                                        // Without a stream URL there is nothing to play, so
                                                                                                                                        // the activity closes.
                                                                                                                                        if (stringExtra == null) {
                                                                                                                                            finish();
                                                                                                                                            return;
                                                                                                                                        }
                                                                                                                                        this.streamUrl = stringExtra;
                                                                                                                                        String stringExtra2 = getIntent().getStringExtra("stream_id");
                                                                                                                                        if (stringExtra2 == null) {
                                                                                                                                            stringExtra2 = "";
                                                                                                                                        }
                                                                                                                                        this.streamId = stringExtra2;
                                                                                                                                        String stringExtra3 = getIntent().getStringExtra("event_title");
                                                                                                                                        if (stringExtra3 == null) {
                                                                                                                                            stringExtra3 = "";
                                                                                                                                        }
                                                                                                                                        this.eventTitle = stringExtra3;
                                                                                                                                        getIntent().getStringExtra("player_mode");
                                                                                                                                        String stringExtra4 = getIntent().getStringExtra("category_id");
                                                                                                                                        this.categoryId = stringExtra4 != null ? stringExtra4 : "";
                                                                                                                                        PlayerBinding playerBinding = this.binding;
                                                                                                                                        if (playerBinding == null) {
                                                                                                                                            KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        playerBinding.tvChannelTitle.setText(this.eventTitle);
                                                                                                                                        PlayerBinding playerBinding2 = this.binding;
                                                                                                                                        if (playerBinding2 == null) {
                                                                                                                                            KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        // Registered before startPlayer so surface state is
                                                                                                                                        // tracked from the start, whichever player ends up
                                                                                                                                        // drawing.
                                                                                                                                        playerBinding2.surfaceView.getHolder().addCallback(this);
                                                                                                                                        PlayerBinding playerBinding3 = this.binding;
                                                                                                                                        if (playerBinding3 == null) {
                                                                                                                                            KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        // Keeps the last frame on screen when the player is
                                                                                                                                        // reset. The built-in controller is turned off next,
                                                                                                                                        // since this activity provides its own controls.
                                                                                                                                        playerBinding3.playerView.setKeepContentOnPlayerReset(true);
                                                                                                                                        PlayerBinding playerBinding4 = this.binding;
                                                                                                                                        if (playerBinding4 == null) {
                                                                                                                                            KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        playerBinding4.playerView.setUseController(false);
                                                                                                                                        // Mobile builds start in immersive mode with the
                                                                                                                                        // touch layer and the bottom controls wired to
                                                                                                                                        // listener variants 0 to 7, then apply the current
                                                                                                                                        // resize mode.
                                                                                                                                        if (isMobileBuild()) {
                                                                                                                                            hideSystemUi();
                                                                                                                                            PlayerBinding playerBinding5 = this.binding;
                                                                                                                                            if (playerBinding5 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding5.titleBar.setVisibility(8);
                                                                                                                                            PlayerBinding playerBinding6 = this.binding;
                                                                                                                                            if (playerBinding6 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding6.tvGuideHint.setVisibility(8);
                                                                                                                                            PlayerBinding playerBinding7 = this.binding;
                                                                                                                                            if (playerBinding7 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding7.mobileLiveTouchLayer.setVisibility(0);
                                                                                                                                            PlayerBinding playerBinding8 = this.binding;
                                                                                                                                            if (playerBinding8 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding8.mobileLiveTitle.setText(this.eventTitle);
                                                                                                                                            PlayerBinding playerBinding9 = this.binding;
                                                                                                                                            if (playerBinding9 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding9.mobileLiveTouchLayer.setOnClickListener(new PlayerControlsClickListener(this, 0));
                                                                                                                                            PlayerBinding playerBinding10 = this.binding;
                                                                                                                                            if (playerBinding10 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding10.mobileLiveControls.setOnClickListener(new PlayerControlsClickListener(this, 1));
                                                                                                                                            PlayerBinding playerBinding11 = this.binding;
                                                                                                                                            if (playerBinding11 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding11.mobileLiveBack.setOnClickListener(new PlayerControlsClickListener(this, 2));
                                                                                                                                            PlayerBinding playerBinding12 = this.binding;
                                                                                                                                            if (playerBinding12 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding12.mobileLiveGuide.setOnClickListener(new PlayerControlsClickListener(this, 3));
                                                                                                                                            PlayerBinding playerBinding13 = this.binding;
                                                                                                                                            if (playerBinding13 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding13.mobileLivePlay.setOnClickListener(new PlayerControlsClickListener(this, 4));
                                                                                                                                            PlayerBinding playerBinding14 = this.binding;
                                                                                                                                            if (playerBinding14 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding14.mobileLiveRatio.setOnClickListener(new PlayerControlsClickListener(this, 5));
                                                                                                                                            PlayerBinding playerBinding15 = this.binding;
                                                                                                                                            if (playerBinding15 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding15.mobileLivePrev.setOnClickListener(new PlayerControlsClickListener(this, 6));
                                                                                                                                            PlayerBinding playerBinding16 = this.binding;
                                                                                                                                            if (playerBinding16 == null) {
                                                                                                                                                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            playerBinding16.mobileLiveNext.setOnClickListener(new PlayerControlsClickListener(this, 7));
                                                                                                                                            updateResizeMode();
                                                                                                                                        }
                                                                                                                                        // Credentials are loaded before startPlayer and
                                                                                                                                        // before the guide can open, since showFullGuide
                                                                                                                                        // needs them.
                                                                                                                                        this.guideRepository = XtreamApi.loadCredentials(this);
                                                                                                                                        startPlayer();
                                                                                                                                        this.mainHandler.postDelayed(this.deferredInit, 1000L);
                                                                                                                                        // History is written after playback has been
                                                                                                                                        // started, and any failure inside is swallowed.
                                                                                                                                        saveRecentChannel();
                                                                                                                                        // LiveExpiryChecker runs in the lifecycle scope, so
                                                                                                                                        // it is cancelled when the activity is destroyed.
                                                                                                                                        KotlinChecks.launchCoroutine(LifecycleOwnerKt.getLifecycleScope(this), null, new LiveExpiryChecker(this, null), 3);
                                                                                                                                        // auto_open_guide opens the full guide at once;
                                                                                                                                        // otherwise the title overlay is shown briefly.
                                                                                                                                        if (getIntent().getBooleanExtra("auto_open_guide", false)) {
                                                                                                                                            showFullGuide();
                                                                                                                                            return;
                                                                                                                                        } else {
                                                                                                                                            showOverlay();
                                                                                                                                            return;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findViewById returned null; i then holds the id of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    /**
     * Cancels every pending handler task first so none of them runs against a released player,
     * then releases both players.
     */
    @Override // android.app.Activity
    public final void onDestroy() {
        this.mainHandler.removeCallbacksAndMessages(null);
        ExoPlayer exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            exoPlayer.removeListener(this.playerListener);
            exoPlayer.release();
        }
        this.exoPlayer = null;
        MediaPlayer mediaPlayer = this.legacyPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.legacyPlayer = null;
        super.onDestroy();
    }

    /**
     * Routes remote keys by guide state. In the ordinal-1 branch, an open settings menu consumes
     * Back, which closes it, and Left/Right; otherwise Back closes the channel menu if it is
     * shown, or else the guide. In the ordinal-0 branch, settings are handled the same way; Back
     * finishes the activity, Down, Center and Menu open the guide, Left/Right switch channels,
     * play/pause toggles playback and digits build a number.
     */
    @Override // android.app.Activity
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        int ordinal = this.overlayState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Any GuideMode value other than ordinals 0 and 1 throws.
                throw new NoWhenBranchMatchedException();
            }
            PlayerBinding playerBinding = this.binding;
            if (playerBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // While the settings menu is open, keys other than Back, Left and Right return false
            // here.
            if (playerBinding.settingsMenu.getVisibility() == 0) {
                if (keyCode != 4) {
                    if (keyCode != 21 && keyCode != 22) {
                        return false;
                    }
                } else {
                    hideSettingsMenu();
                }
                return true;
            }
            // With no settings menu open, Back is the only key this branch handles.
            if (keyCode != 4) {
                return false;
            }
            PlayerBinding playerBinding2 = this.binding;
            if (playerBinding2 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Back closes an open channel menu before it closes the guide itself.
            if (playerBinding2.channelMenu.getVisibility() == 0) {
                hideChannelMenu();
                return true;
            }
            hideFullGuide();
            return true;
        }
        PlayerBinding playerBinding3 = this.binding;
        if (playerBinding3 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (playerBinding3.settingsMenu.getVisibility() == 0) {
            if (keyCode != 4) {
                if (keyCode != 21 && keyCode != 22) {
                    return false;
                }
            } else {
                hideSettingsMenu();
            }
            return true;
        }
        if (keyCode == 4) {
            finish();
            return true;
        }
        // 20, 23 and 82 are Down, Center and Menu; they skip this block and open the full guide at
        // the end.
        if (keyCode != 20 && keyCode != 23 && keyCode != 82) {
            if (keyCode == 21) {
                switchChannel(-1);
                return true;
            }
            if (keyCode == 22) {
                switchChannel(1);
                return true;
            }
            // 85 is media play/pause. updateTitle then shows the title bar or the mobile controls
            // again with the new state.
            if (keyCode == 85) {
                toggleCurrentPlayback();
                updateTitle();
                return true;
            }
            // Digit keys 0-9 build up a channel number of at most four digits.
            if (keyCode < 7 || keyCode >= 17) {
                return super.onKeyDown(keyCode, null);
            }
            // Key codes 7 to 16 are the digits 0 to 9, so keyCode 9 gives digit 2.
            int i = keyCode - 7;
            // A fifth digit starts a new number: with 1234 in the buffer, pressing 5 leaves just
            // 5.
            if (this.numberBuffer.length() >= 4) {
                this.numberBuffer = "";
            }
            String str = this.numberBuffer + i;
            this.numberBuffer = str;
            PlayerBinding playerBinding4 = this.binding;
            if (playerBinding4 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding4.tvChannelNumber.setText(str);
            PlayerBinding playerBinding5 = this.binding;
            if (playerBinding5 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding5.tvChannelNumber.setVisibility(0);
            // Each digit restarts the 2 s timer.
            this.mainHandler.removeCallbacks(this.clearNumberTask);
            this.mainHandler.postDelayed(this.clearNumberTask, 2000L);
            return true;
        }
        showFullGuide();
        return true;
    }

    /**
     * Closes the channel menu, restores the guide hint, forgets the menu's channel and posts an
     * action to the channel list.
     */
    public final void hideChannelMenu() {
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.channelMenu.setVisibility(8);
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.tvGuideHint.setVisibility(0);
        this.focusedChannel = null;
        PlayerBinding playerBinding3 = this.binding;
        if (playerBinding3 != null) {
            playerBinding3.rvGuideChannels.post(new PlayerDeferredAction(this, 6));
        } else {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Closes settings. Inside the full guide it restores the hint and posts an action to the
     * settings button; outside the guide it shows the normal overlay instead.
     */
    public final void hideSettingsMenu() {
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.settingsMenu.setVisibility(8);
        if (this.overlayState == GuideMode.FULL_GUIDE) {
            PlayerBinding playerBinding2 = this.binding;
            if (playerBinding2 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding2.tvGuideHint.setVisibility(0);
            PlayerBinding playerBinding3 = this.binding;
            if (playerBinding3 != null) {
                playerBinding3.btnGuideSettings.post(new PlayerDeferredAction(this, 5));
                return;
            } else {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        showOverlay();
    }

    /**
     * Focuses the channel list row at position i. A row that is already laid out gets focus at
     * once. Otherwise the list scrolls that row to the top, and a global layout listener does the
     * focusing after the next layout, once the row view exists.
     */
    public final void focusGuideChannel(int i) {
        LinearLayoutManager linearLayoutManager = this.guideChannelsLayoutManager;
        if (linearLayoutManager == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("guideChannelsLayoutManager");
            throw null;
        }
        View viewR = linearLayoutManager.findViewByPosition(i);
        if (viewR != null) {
            viewR.requestFocus();
            return;
        }
        LinearLayoutManager linearLayoutManager2 = this.guideChannelsLayoutManager;
        if (linearLayoutManager2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("guideChannelsLayoutManager");
            throw null;
        }
        linearLayoutManager2.scrollToPositionWithOffset(i, 0);
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.rvGuideChannels.getViewTreeObserver().addOnGlobalLayoutListener(new FocusOnLayoutListener(this, i, 0));
    }

    /**
     * The same approach for the category sidebar, with listener variant 1.
     */
    public final void focusGuideCategory(int i) {
        LinearLayoutManager linearLayoutManager = this.guideCategoriesLayoutManager;
        if (linearLayoutManager == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("guideCategoriesLayoutManager");
            throw null;
        }
        View viewR = linearLayoutManager.findViewByPosition(i);
        if (viewR != null) {
            viewR.requestFocus();
            return;
        }
        LinearLayoutManager linearLayoutManager2 = this.guideCategoriesLayoutManager;
        if (linearLayoutManager2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("guideCategoriesLayoutManager");
            throw null;
        }
        linearLayoutManager2.scrollToPositionWithOffset(i, 0);
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.rvGuideCategories.getViewTreeObserver().addOnGlobalLayoutListener(new FocusOnLayoutListener(this, i, 1));
    }

    /**
     * Closes the full guide and gives focus back to the player view, which showFullGuide had made
     * unfocusable. On mobile the touch layer returns, and updateTitle then shows the title bar or
     * the controls.
     */
    public final void hideFullGuide() {
        this.overlayState = GuideMode.HIDDEN;
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.guideOverlay.setVisibility(8);
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.playerView.setFocusable(true);
        PlayerBinding playerBinding3 = this.binding;
        if (playerBinding3 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding3.playerView.requestFocus();
        if (isMobileBuild()) {
            PlayerBinding playerBinding4 = this.binding;
            if (playerBinding4 == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            playerBinding4.mobileLiveTouchLayer.setVisibility(0);
        }
        updateTitle();
    }

    /**
     * Hides the mobile controls, cancels their pending auto-hide and re-enters immersive mode.
     */
    public final void hideLiveControls() {
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.mobileLiveControls.setVisibility(8);
        this.mainHandler.removeCallbacks(this.hideControlsTask);
        hideSystemUi();
    }

    /**
     * Mobile builds only. On API 30 and later, the insets controller hides the status and
     * navigation bars, and a swipe shows them temporarily. Older versions use the legacy system UI
     * visibility flags instead.
     */
    public final void hideSystemUi() {
        if (!isMobileBuild()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();
            // getInsetsController can return null, and then nothing is hidden.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                return;
            }
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Starts ExoPlayer from scratch on the resolved URL. Any previous ExoPlayer or MediaPlayer is
     * released first, the fallback and reload flags are reset, and the PlayerView takes the
     * SurfaceView's place.
     */
    public final void startPlayer() {
        ExoPlayer exoPlayer = this.exoPlayer;
        PlaybackListener playbackListener = this.playerListener;
        if (exoPlayer != null) {
            exoPlayer.removeListener(playbackListener);
            exoPlayer.release();
        }
        this.exoPlayer = null;
        // So is the fallback's MediaPlayer, which would otherwise go on streaming beside it.
        MediaPlayer legacyPlayer = this.legacyPlayer;
        if (legacyPlayer != null) {
            legacyPlayer.release();
        }
        this.legacyPlayer = null;
        // Once fallback mode is off, surfaceCreated no longer starts a MediaPlayer.
        this.usingLegacyPlayer = false;
        this.pendingResume = false;
        this.reloadPending = false;
        PlayerBinding playerBinding = this.binding;
        if (playerBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding.playerView.setVisibility(0);
        PlayerBinding playerBinding2 = this.binding;
        if (playerBinding2 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        playerBinding2.surfaceView.setVisibility(8);
        // The result may be the HLS rewrite, and the buffer settings below depend on that.
        this.currentUrl = resolveStreamUrl();
        boolean zEndsWith = StringsKt.endsWith(this.currentUrl, ".m3u8", true);
        // Buffer settings in ms, as minimum buffer, maximum buffer, amount needed to start and
        // amount needed after a rebuffer: 15000/60000/2500/5000 for .m3u8, 20000/80000/2000/4000
        // otherwise. Both favor time over size limits and keep 30 s of back buffer measured from a
        // keyframe.
        ExoPlayer exoPlayerCreate = PlayerFactory.create(this, zEndsWith ? new DefaultLoadControl.Builder().setBufferDurationsMs(15000, 60000, 2500, 5000).setPrioritizeTimeOverSizeThresholds(true).setBackBuffer(30000, true).build() : new DefaultLoadControl.Builder().setBufferDurationsMs(20000, 80000, 2000, 4000).setPrioritizeTimeOverSizeThresholds(true).setBackBuffer(30000, true).build());
        PlayerBinding playerBinding3 = this.binding;
        if (playerBinding3 == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The view is attached before the media item is set and prepared, so video output is
        // connected from the start.
        playerBinding3.playerView.setPlayer(exoPlayerCreate);
        exoPlayerCreate.setMediaItem(buildMediaItem(this.currentUrl));
        exoPlayerCreate.prepare();
        exoPlayerCreate.setPlayWhenReady(true);
        // The shared listener is added, and it is the same instance that the next release removes.
        exoPlayerCreate.addListener(playbackListener);
        this.exoPlayer = exoPlayerCreate;
        // Any timeout left from an earlier start is cancelled before deciding whether to post a
        // new one.
        this.mainHandler.removeCallbacks(this.startupTimeout);
        // Only an alternative (HLS) URL gets a startup timeout.
        if (!KotlinChecks.areEqual(this.currentUrl, this.streamUrl)) {
            this.mainHandler.postDelayed(this.startupTimeout, 6000L);
        }
    }

    /**
     * Starts the MediaPlayer fallback on the given surface with the original streamUrl, not the
     * HLS rewrite. Any previous MediaPlayer is released first, buffering is shown and the error
     * text is cleared. Preparation is asynchronous, and what happens once the stream is ready is
     * left to the prepared listener.
     */
    public final void startLegacyPlayer(Surface surface) {
        try {
            MediaPlayer mediaPlayer = this.legacyPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            this.legacyPlayer = null;
            setGuideVisible(true);
            showMessage("");
            MediaPlayer mediaPlayer2 = new MediaPlayer();
            mediaPlayer2.setSurface(surface);
            mediaPlayer2.setDataSource(this.streamUrl);
            mediaPlayer2.prepareAsync();
            mediaPlayer2.setOnPreparedListener(new MediaPreparedListener(this, 0));
            mediaPlayer2.setOnErrorListener(new PlayerErrorListener(this, 0));
            mediaPlayer2.setOnCompletionListener(new PlayerCompletionListener(this, 0));
            this.legacyPlayer = mediaPlayer2;
        } catch (Throwable throwable) {
            // Any failure, including the checked IOException that setDataSource can throw,
            // propagates unchecked.
            throw rethrow(throwable);
        }
    }

    /**
     * True when the package name ends with .mobile, compared case-sensitively. Every mobile-only
     * branch in this class depends on it.
     */
    public final boolean isMobileBuild() {
        String packageName = getPackageName();
        KotlinChecks.checkExpressionValueIsNotNull("getPackageName(...)", packageName);
        return StringsKt.endsWith(packageName, ".mobile", false);
    }

    /**
     * Hides the system bars again each time the activity returns to the foreground.
     */
    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        hideSystemUi();
    }

    /**
     * Resumes ExoPlayer unless fallback mode is on, and arms the 120 s watchdog; onStop undoes
     * both.
     */
    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        if (!this.usingLegacyPlayer) {
            ExoPlayer exoPlayer = this.exoPlayer;
            if (exoPlayer != null) {
                exoPlayer.play();
            }
        }
        this.mainHandler.postDelayed(this.reconnectWatchdog, 120000L);
    }

    @Override // android.app.Activity
    public final void onStop() {
        super.onStop();
        if (!this.usingLegacyPlayer) {
            ExoPlayer exoPlayer = this.exoPlayer;
            if (exoPlayer != null) {
                exoPlayer.pause();
            }
        }
        this.mainHandler.removeCallbacks(this.reconnectWatchdog);
    }

    /**
     * When the window regains focus, any system bars shown while it was unfocused are hidden
     * again.
     */
    @Override // android.app.Activity
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * Keeps the MediaPlayer drawing on the holder's current surface after a format or size change.
     */
    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        KotlinChecks.checkNotNullParameter("holder", holder);
        MediaPlayer mediaPlayer = this.legacyPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(holder.getSurface());
        }
    }

    /**
     * Marks the surface as usable and, in fallback mode, starts the MediaPlayer. This completes a
     * releasePlayer call made before the surface existed, and restarts the fallback when the
     * surface is recreated.
     */
    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder holder) {
        KotlinChecks.checkNotNullParameter("holder", holder);
        this.surfaceReady = true;
        if (this.usingLegacyPlayer) {
            Surface surface = holder.getSurface();
            KotlinChecks.checkExpressionValueIsNotNull("getSurface(...)", surface);
            startLegacyPlayer(surface);
        }
    }

    /**
     * Detaches the MediaPlayer from the surface being destroyed; the player itself is not released
     * here.
     */
    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder holder) {
        KotlinChecks.checkNotNullParameter("holder", holder);
        this.surfaceReady = false;
        MediaPlayer mediaPlayer = this.legacyPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at run time, so the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
