/*
 * Plays a video, or one item of an episode queue, full screen through ExoPlayer, with controls
 * drawn as native views on the mobile build or by a WebView page that receives playback state as
 * dispatched JavaScript events. onCreate reads the intent extras, parses the queue, binds the
 * views, loads the controls page and starts the player; onStart and onStop resume or pause it and
 * manage polling tasks on the main-thread handler. savePlaybackProgress writes resume data to
 * ContinueWatchingStore and also decides when the skip-intro button and next-episode prompt show.
 * Key presses reach onKeyDown, whose meaning depends on the open overlay.
 */
package com.renlavex.tv.ui.player;

import okhttp3.OkHttpClient;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.IndexedComparator;
import androidx.lifecycle.LifecycleOwnerKt;

import app.browse.ActionClickListener;
import app.startup.CommonUtilsKt;
import androidx.activity.ComponentActivity;
import kotlin.text.StringsKt;
import app.util.KotlinChecks;
import app.util.SharedUtils;

import androidx.webkit.WebViewAssetLoader;

import kotlin.collections.CollectionsKt;

import com.google.common.collect.ImmutableList;
import com.renlavex.kouddy.mobile.R;

import databinding.ActivityVodPlayerBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Result.Failure;
import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONArray;
import org.json.JSONObject;

import player.MediaPreparedListener;
import player.PlayerCompletionListener;
import player.PlayerErrorListener;
import player.QItem;
import player.ResourceInterceptClient;
import player.SeekProgressListener;
import player.SegmentFetchRunnable;
import player.HttpClientFactory;
import player.TrackOption;
import player.VodActionRunnable;
import player.VodControlClickListener;
import player.VodExpiryChecker;
import player.VodJsBridge;
import player.VodPlayerListener;
import player.VodPollingTask;
import player.VodScriptRunnable;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import androidx.core.util.Pair;

import watch.ContinueWatchingStore;
import watch.PlayerFactory;

import androidx.webkit.WebViewAssetLoader.AssetsPathHandler;
import androidx.webkit.WebViewAssetLoader.InternalStoragePathHandler;
import androidx.webkit.WebViewAssetLoader.PathHandler;

/**
 * Keeps its state in public fields and hands itself to helper objects such as VodActionRunnable,
 * VodPollingTask and VodControlClickListener, each built with an integer argument. The activity
 * also implements SurfaceHolder.Callback for the MediaPlayer path, and its view and handler work
 * assumes the main thread, where mainHandler posts and view callbacks run.
 */
@UnstableApi
public final class VodPlayerActivity extends ComponentActivity implements SurfaceHolder.Callback {
    /**
     * Main playback engine, created in onCreate and released and nulled in onDestroy. Most methods
     * return early when it is null, so calls after destruction do nothing.
     */
    public ExoPlayer player;
    /**
     * Second engine, drawing on vodSurfaceView; surfaceCreated starts it only while useMediaPlayer
     * is true, and onCreate sets that flag false before building the ExoPlayer.
     */
    public MediaPlayer mediaPlayer;
    public boolean useMediaPlayer;
    /**
     * Tracks whether vodSurfaceView's surface currently exists: set in surfaceCreated, cleared in
     * surfaceDestroyed.
     */
    public boolean surfaceReady;
    public ActivityVodPlayerBinding binding;
    public int lastPositionMs;
    public String videoUrl = "";
    public String videoTitle = "";
    public String videoType = "movie";
    /**
     * Start position from the vod_resume extra; when that is not positive, onCreate replaces it
     * with the position ContinueWatchingStore holds for the URL.
     */
    public long resumePositionMs;
    public String tmdbId = "";
    public String tmdbType = "movie";
    /**
     * Parsed queue of QItem entries from the vod_queue extra, holding only items with a non-empty
     * url; it stays empty when the extra is blank or fails to parse.
     */
    public List episodes = CollectionsKt.emptyList();
    /**
     * Index into episodes of the item now playing; 0 when the current URL is not in the queue, so
     * with an empty queue it points at nothing and getOrNull returns null.
     */
    public int episodeIndex;
    /**
     * Raw queue JSON, stored again by playNextEpisode together with the next episode's entry.
     */
    public String queueJson = "";
    /**
     * Key under which progress is stored: the vod_key extra, or the video URL when that extra is
     * missing or empty. It stays the same across episodes, so a whole series shares one entry.
     */
    public String progressKey = "";
    public String posterUrl = "";
    /**
     * Intro window and credits start in milliseconds; null means unknown. fetchSkipSegments resets
     * all three to null before any fetch, and a null credits time makes the next-episode prompt
     * fall back to duration-based timing.
     */
    public Long skipIntroStartMs;
    public Long skipIntroEndMs;
    public Long creditsStartMs;
    /**
     * True once the next-episode prompt has been shown for the current item; it stops the prompt
     * from showing again on every tick and switches onKeyDown into prompt mode.
     */
    public boolean nextEpisodePrompted;
    /**
     * Mirrors whether the skip-intro button is up, so show and hide, which run on every progress
     * tick, change views only on a real transition; it also gives onKeyDown its skip mode.
     */
    public boolean skipButtonShown;
    /**
     * Posted 45 s after the next-episode prompt appears, and removed whenever the prompt is
     * dismissed or acted on.
     */
    public final VodActionRunnable hideNextEpisodeRunnable = new VodActionRunnable(this, 1);

    /**
     * Whether the TV web controls are shown; decides whether back hides them or leaves, and
     * whether up opens the settings menu.
     */
    public boolean controlsVisible;

    /**
     * HTTP client built on first access through LazyKt with HttpClientFactory.INSTANCE.
     */
    public final Lazy<OkHttpClient> httpClient = LazyKt.lazy(HttpClientFactory.INSTANCE);

    /**
     * Group type whose tracks rebuildTrackList lists: 1 highlights the audio tab and labels
     * unnamed tracks "Audio", 3 highlights the subtitles tab and adds the "Desactivados" entry.
     */
    public int trackType = 1;

    /**
     * JSON spliced verbatim into the vodTracks event by postTrackList, so it must stay a valid
     * JavaScript expression; it starts with empty audio and subtitle lists.
     */
    public String trackJson = "{\"audio\":[],\"subtitles\":[]}";

    /**
     * The external subtitle last loaded from the page (SubtitleFetchTask); "" until one is.
     */
    public volatile String currentSubtitleUrl = "";

    /**
     * While true, onKeyDown turns direction, OK and back keys into action strings for the web
     * settings menu instead of player commands.
     */
    public boolean trackMenuOpen;

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread; onDestroy
     * clears all of its pending posts at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Whether the native mobile overlay is shown; set by showMobileControls and cleared by
     * hideMobileControls.
     */
    public boolean mobileControlsVisible;
    /**
     * Mobile aspect choice: 1 is "Llenar", 2 is "Zoom", any other value "Ajustar", as mapped in
     * applyMobileResizeMode.
     */
    public int mobileResizeMode;
    /**
     * When true, updateProgressBar leaves the seek bar alone, so a drag in progress is not
     * overwritten by the playback position.
     */
    public boolean userSeeking;
    public boolean pendingWebSync;
    /**
     * TV aspect choice, cycled 0, 1, 2 by the down key and saved in shared preferences under
     * vod_tv_resize_mode, so the next session starts with it.
     */
    public int tvResizeMode;

    /**
     * Each show method posts its runnable with a delay (5 s for the TV and mobile controls, 800 ms
     * for the toast) after removing any pending copy, so repeated calls restart the delay instead
     * of stacking it.
     */
    public final VodActionRunnable hideControlsRunnable = new VodActionRunnable(this, 2);
    public final VodActionRunnable hideMobileControlsRunnable = new VodActionRunnable(this, 4);
    public final VodActionRunnable hideToastRunnable = new VodActionRunnable(this, 3);
    /**
     * Polling tasks on mainHandler: showMobileControls starts updateProgressRunnable,
     * showTvControls starts updateTickRunnable, onStart starts startTickRunnable and schedules
     * heartbeatRunnable 120 s later; the matching hide and stop methods remove them.
     */
    public final VodPollingTask updateProgressRunnable = new VodPollingTask(this, 1);
    public final VodPollingTask updateTickRunnable = new VodPollingTask(this, 3);
    public final VodPollingTask startTickRunnable = new VodPollingTask(this, 2);
    public final VodPollingTask heartbeatRunnable = new VodPollingTask(this, 0);

    public static final int DEFAULT_INT = 0;

    /**
     * Formats a position as H:MM:SS once it reaches an hour, else MM:SS, dropping the sub-second
     * part. For 3725000 ms: 3725 s gives h 1, m 2, s 5, so "1:02:05"; 65000 ms gives "01:05";
     * anything under 1000 ms, negatives included, gives "00:00".
     */
    public static final String formatTime(long ms) {
        long totalS;
        if (ms >= 1000) {
            totalS = ms / 1000;
        } else {
            totalS = 0;
        }
        long h = totalS / 3600;
        long m = (totalS % 3600) / 60;
        long s = totalS % 60;
        if (h > 0) {
            String format = String.format("%d:%02d:%02d", Arrays.copyOf(new Object[] { Long.valueOf(h), Long.valueOf(m), Long.valueOf(s) }, 3));
            KotlinChecks.checkNotNullExpressionValue("format(...)", format);
            return format;
        }
        String format2 = String.format("%02d:%02d", Arrays.copyOf(new Object[] { Long.valueOf(m), Long.valueOf(s) }, 2));
        KotlinChecks.checkNotNullExpressionValue("format(...)", format2);
        return format2;
    }

    /**
     * Replaces any existing MediaPlayer with a new one that plays videoUrl on the given surface
     * and shows the loading layout. Preparation is asynchronous, and the prepared, completion and
     * error listeners each receive this activity. Any exception, including checked ones from
     * setDataSource, is rethrown unchanged through sneakyThrow.
     */
    public final void startMediaPlayer(Surface surface) {
        try {
            // Releasing first means the old instance is gone before the new one is given the
            // surface.
            MediaPlayer previousPlayer = mediaPlayer;
            if (previousPlayer != null) {
                previousPlayer.release();
            }
            ActivityVodPlayerBinding activityVodPlayerBinding = binding;
            if (activityVodPlayerBinding == null) {
                KotlinChecks.throwUninitialized("binding");
                activityVodPlayerBinding = null;
            }
            activityVodPlayerBinding.loadingLayout.setVisibility(0);
            MediaPlayer newPlayer = new MediaPlayer();
            newPlayer.setSurface(surface);
            newPlayer.setDataSource(this.videoUrl);
            newPlayer.prepareAsync();
            newPlayer.setOnPreparedListener(new MediaPreparedListener(this, 1));
            newPlayer.setOnCompletionListener(new PlayerCompletionListener(this, 1));
            newPlayer.setOnErrorListener(new PlayerErrorListener(this, 1));
            this.mediaPlayer = newPlayer;
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's check
            // that this path ends.
            throw sneakyThrow(th);
        }
    }

    /**
     * Chooses mobile or TV behaviour from the package name: true when it contains ".mobile",
     * compared case-sensitively. It is evaluated on each call, and most UI methods branch on it.
     */
    public final boolean isMobileBuild() {
        String packageName = getPackageName();
        KotlinChecks.checkNotNullExpressionValue("getPackageName(...)", packageName);
        return StringsKt.contains(packageName, ".mobile", false);
    }

    /**
     * Jumps to the intro end when one is known, hides the skip button and pushes a fresh tick so
     * the web controls show the new position without waiting for the next poll. With no intro end
     * nothing happens and the button stays as it is.
     */
    public final void seekToSkipEnd() {
        Long skipEnd = this.skipIntroEndMs;
        if (skipEnd != null) {
            long ms = skipEnd.longValue();
            ExoPlayer player = this.player;
            if (player != null) {
                player.seekTo(ms);
            }
            hideSkipButton();
            postPlaybackTick();
        }
    }

    /**
     * Sends position, duration, buffered position, paused state, title and controls visibility to
     * the web controls page. An unknown or non-positive duration is sent as 0. The script is
     * wrapped in VodScriptRunnable and posted to the WebView, so it runs on the UI thread after
     * work already queued there.
     */
    public final void postPlaybackTick() {
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        long currentPositionMs = player.getCurrentPosition();
        Long duration = player.getDuration();
        if (duration.longValue() <= 0L) {
            duration = null;
        }
        long durationMs = duration != null ? duration.longValue() : 0L;
        long bufferedMs = player.getBufferedPosition();
        boolean paused = !player.isPlaying();
        boolean show = this.controlsVisible;
        // Backslashes are doubled before quotes are escaped; in the other order the backslash
        // added before each quote would itself be doubled. A title such as It's therefore becomes
        // It\'s inside the single-quoted literal.
        String escapedTitle = StringsKt.replace(StringsKt.replace(this.videoTitle, "\\", "\\\\", false), "'", "\\'", false);
        // Sends the playback state to the controls page in the web view.
        String js = "window.dispatchEvent(new CustomEvent('kouddy:vodTick',{detail:{positionMs:" + currentPositionMs
                + ",durationMs:" + durationMs + ",bufferedMs:" + bufferedMs + ",paused:" + paused + ",title:'"
                + escapedTitle + "',show:" + show + "}}));";
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.vodControlsWebView.post(new VodScriptRunnable(this, js, 1));
    }

    /**
     * Sends trackJson as the detail of a vodTracks event. The JSON is concatenated, not quoted, so
     * the page receives it as an object literal.
     */
    public final void postTrackList() {
        StringBuilder builder = new StringBuilder().append("window.dispatchEvent(new CustomEvent('kouddy:vodTracks',{detail:");
        String str = this.trackJson;
        StringBuilder stringBuilder = builder.append(str).append("}));");
        String js = stringBuilder.toString();
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.vodControlsWebView.post(new VodScriptRunnable(this, js, 2));
    }

    /**
     * Refills the mobile track panel for the current trackType: resets the scroll, highlights the
     * matching tab, clears the old rows, then adds one row per supported track of groups of that
     * type. When the player is null the panel is left empty. Each TrackOption records the group's
     * position in the full group list, not among groups of the chosen type, plus the track index
     * inside that group.
     */
    public final void rebuildTrackList() {
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.mobileTrackScroll.scrollTo(0, 0);
        ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
        if (activityVodPlayerBinding2 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding2 = null;
        }
        activityVodPlayerBinding2.mobileTabAudio.setBackgroundResource(this.trackType == 1 ? R.drawable.bg_hint_bubble : android.R.color.transparent);
        ActivityVodPlayerBinding activityVodPlayerBinding3 = this.binding;
        if (activityVodPlayerBinding3 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding3 = null;
        }
        activityVodPlayerBinding3.mobileTabSubtitles.setBackgroundResource(this.trackType == 3 ? R.drawable.bg_hint_bubble : android.R.color.transparent);
        ActivityVodPlayerBinding activityVodPlayerBinding4 = this.binding;
        if (activityVodPlayerBinding4 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding4 = null;
        }
        activityVodPlayerBinding4.mobileTrackList.removeAllViews();
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        ArrayList entries = new ArrayList();
        ImmutableList<Tracks.Group> groups = player.getCurrentTracks().getGroups();
        KotlinChecks.checkNotNullExpressionValue("getGroups(...)", groups);
        int groupIndex = 0;
        for (Tracks.Group group : groups) {
            int nextGroupIndex = groupIndex + 1;
            // Overflow guard; groupIndex only goes negative if the counter wraps past
            // Integer.MAX_VALUE.
            if (groupIndex < 0) {
                SharedUtils.throwIndexOverflow();
                throw null;
            }
            if (group.getType() == this.trackType) {
                int length = group.length;
                for (int j = 0; j < length; j++) {
                    // Unsupported tracks are skipped, so a group can yield fewer rows than it has
                    // tracks.
                    if (group.isTrackSupported(j)) {
                        Format trackFormat = group.getTrackFormat(j);
                        KotlinChecks.checkNotNullExpressionValue("getTrackFormat(...)", trackFormat);
                        String rawLabel = trackFormat.label;
                        String language = trackFormat.language;
                        int groupType = this.trackType;
                        // Labels that are blank or the literal text "null" count as missing.
                        if (rawLabel == null || StringsKt.isBlank(rawLabel) || KotlinChecks.areEqual(rawLabel, "null")) {
                            rawLabel = null;
                        }
                        // "und" and "null" also count as no language.
                        String safeLang = (language == null || StringsKt.isBlank(language) || KotlinChecks.areEqual(language, "und") || KotlinChecks.areEqual(language, "null")) ? null : language;
                        // Label choice: label plus language gives the label with the language in
                        // brackets on a second line (English and en give English over [en]); label
                        // only gives the label; language only gives it bare, except es or spa,
                        // which become Español over [es] or [spa]; neither gives "Audio" for type
                        // 1 and "Subtítulo" otherwise.
                        String label = (rawLabel == null || safeLang == null) ? rawLabel == null ? safeLang == null ? groupType == 1 ? "Audio" : "Subtítulo" : (KotlinChecks.areEqual(safeLang, "es") || KotlinChecks.areEqual(safeLang, "spa")) ? "Español\n[" + safeLang + ']' : safeLang : rawLabel : rawLabel + "\n[" + safeLang + ']';
                        boolean selected = group.isTrackSelected(j);
                        entries.add(new TrackOption(groupIndex, j, label, selected));
                    }
                }
            }
            groupIndex = nextGroupIndex;
        }
        // For subtitles an off entry is put first, marked selected when no track of any text group
        // is selected; the labeled search block sets textTrackSelected true on the first selected
        // text track it meets and false when the loops finish without one.
        if (this.trackType == 3) {
            ExoPlayer currentPlayer = this.player;
            boolean textTrackSelected;
            search: {
                if (currentPlayer != null) {
                    Tracks currentTracks = currentPlayer.getCurrentTracks();
                    if (currentTracks != null) {
                        ImmutableList<Tracks.Group> textGroups = currentTracks.getGroups();
                        if (textGroups != null && !textGroups.isEmpty()) {
                            groupLoop:
                            for (Tracks.Group textGroup : textGroups) {
                                if (textGroup.getType() == 3) {
                                    IntRange range = CommonUtilsKt.until(0, textGroup.length);
                                    if ((Object) range instanceof Collection && ((Collection) (Object) range).isEmpty()) {
                                        continue;
                                    }
                                    // The do-while walks track indexes until one is selected; when
                                    // none is, continue groupLoop moves to the next group.
                                    Iterator iterator = ((Iterable) range).iterator();
                                    do {
                                        if (!((IntIterator) iterator).hasNext()) {
                                            continue groupLoop;
                                        }
                                    } while (!textGroup.isTrackSelected(((IntIterator) iterator).nextInt()));
                                    textTrackSelected = true;
                                    break search;
                                }
                            }
                        }
                    }
                }
                textTrackSelected = false;
            }
            // The -1 indexes mark the off choice and point at no real group.
            TrackOption trackOption = new TrackOption(-1, -1, "Desactivados", !textTrackSelected);
            entries.add(0, trackOption);
        }
        // With trackType 3 the list is never empty here, because of the off entry. The "No
        // disponible" row uses -2 indexes and is added disabled, so it gets no click listener.
        if (entries.isEmpty()) {
            TrackOption trackOption2 = new TrackOption(-2, -2, "No disponible", false);
            addTrackOption(trackOption2, false);
        } else {
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                TrackOption trackOption3 = (TrackOption) it.next();
                addTrackOption(trackOption3, true);
            }
        }
    }

    /**
     * Restarts the 5 s hide timer when the TV controls are up; when they are hidden it shows them
     * instead, which arms the timer too. Several key branches call it, so each such press keeps
     * the controls up.
     */
    public final void scheduleHideControls() {
        if (this.controlsVisible) {
            this.mainHandler.removeCallbacks(this.hideControlsRunnable);
            this.mainHandler.postDelayed(this.hideControlsRunnable, 5000L);
        } else {
            showTvControls();
        }
    }

    /**
     * Writes the current position to ContinueWatchingStore, then refreshes the skip button and
     * next-episode prompt. It returns before any of this when there is no player, playback has
     * ended, the duration is unknown or not positive, or the position is not positive.
     */
    public final void savePlaybackProgress() {
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        // 4 is STATE_ENDED: the end removed the entry, and saving now would bring it back.
        if (player.getPlaybackState() == 4) {
            return;
        }
        Long duration = player.getDuration();
        if (duration.longValue() <= 0L) {
            duration = null;
        }
        if (duration == null) {
            return;
        }
        long durationMs = duration.longValue();
        Long current = player.getCurrentPosition();
        if (current.longValue() <= 0L) {
            current = null;
        }
        if (current == null) {
            return;
        }
        long currentMs = current.longValue();
        ContinueWatchingStore store = ContinueWatchingStore.INSTANCE;
        String key = this.progressKey;
        String url = this.videoUrl;
        String title = this.videoTitle;
        String type = this.videoType;
        String poster = this.posterUrl;
        String tmdb = this.tmdbId;
        String tmdbKind = this.tmdbType;
        // The store object is the lock, so this load, edit and store sequence cannot interleave
        // with other code locking the same object. With an empty key or URL the store is left
        // alone, but the UI checks below still run.
        synchronized (store) {
            if (key.length() != 0 && url.length() != 0) {
                ArrayList entries = ContinueWatchingStore.loadEntries(this);
                // Finds the entry for this key, comparing against the entry's key field, or its
                // url field for entries saved without a key; index ends at -1 when none matches.
                Iterator iterator = entries.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    JSONObject entry = (JSONObject) iterator.next();
                    String entryKey = entry.optString("key");
                    if (entryKey.length() == 0) {
                        entryKey = entry.optString("url");
                    }
                    if (KotlinChecks.areEqual(entryKey, key)) {
                        break;
                    }
                    index++;
                }
                // A movie watched to 95% leaves the list; anything else is moved to the front.
                if (durationMs > 0L && ((double) currentMs / durationMs >= 0.95 && KotlinChecks.areEqual(type, "movie"))) {
                    // For a movie at 5700000 of 6000000 ms the ratio is exactly 0.95, so its entry
                    // is removed if present; a series entry at the same point is kept and moved to
                    // the front.
                    if (index >= 0) {
                        entries.remove(index);
                        ContinueWatchingStore.storeEntries(this, entries);
                    }
                } else {
                    // buildEntry gets the old entry when one exists, plus the current item's
                    // fields and position; the result replaces it at index 0 before the list is
                    // sorted with IndexedComparator(7) and saved.
                    JSONObject entry = ContinueWatchingStore.buildEntry(index >= 0 ? (JSONObject) entries.get(index) : null, key, url, title, type, poster, tmdb, tmdbKind, "", "", currentMs, durationMs);
                    if (index >= 0) {
                        entries.remove(index);
                    }
                    entries.add(0, entry);
                    ContinueWatchingStore.storeEntries(this, CollectionsKt.sortedWith(entries, new IndexedComparator(7)));
                }
            }
        }
        Long skipStart = this.skipIntroStartMs;
        Long skipEnd = this.skipIntroEndMs;
        // The skip button is up only inside the intro window, both ends included: with 30000 to
        // 90000 ms it shows at 30000 and at 90000 and hides at 90001.
        if (skipStart != null && skipEnd != null && skipStart.longValue() <= currentMs && currentMs <= skipEnd.longValue()) {
            showSkipButton();
        } else {
            hideSkipButton();
        }
        Long credits = this.creditsStartMs;
        // Prompt rule: a next episode must exist, the prompt must not have shown yet, and playback
        // must be running. With a credits time it fires once the position reaches it. Without one
        // the item must last at least 600000 ms and have 1 to 90000 ms left; a 2400000 ms episode
        // at 2350000 ms has 50000 ms left and prompts.
        if (hasNextEpisode() && !this.nextEpisodePrompted && player.isPlaying()) {
            if (credits != null) {
                if (currentMs < credits.longValue()) {
                    return;
                }
            } else {
                if (durationMs < 600000L) {
                    return;
                }
                long remainingMs = durationMs - currentMs;
                if (1L > remainingMs || remainingMs >= 90001L) {
                    return;
                }
            }
            showNextEpisodePrompt();
        } else if (this.nextEpisodePrompted && (credits != null ? currentMs < credits.longValue() - 5000L : durationMs - currentMs > 95000L)) {
            this.mainHandler.removeCallbacks(this.hideNextEpisodeRunnable);
            this.nextEpisodePrompted = false;
            hideNextEpisodePrompt();
        }
    }

    /**
     * Moves by deltaMs, bounded by 0 and the duration through coerceInLongRange, then pushes a
     * tick; at 5000 ms a -10000 ms step lands on 0. Nothing happens when the duration is unknown
     * or not positive.
     */
    public final void seekRelative(long deltaMs) {
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        Long duration = player.getDuration();
        if (duration.longValue() <= 0L) {
            duration = null;
        }
        if (duration != null) {
            long durationMs = duration.longValue();
            player.seekTo(CommonUtilsKt.coerceInLongRange(player.getCurrentPosition() + deltaMs, 0L, durationMs));
            postPlaybackTick();
        }
    }

    /**
     * Shows the web controls, pushes the current state at once, restarts the tick loop and arms
     * the 5 s hide timer. Removing both callbacks first leaves at most one pending copy of each on
     * the handler queue, however often this runs.
     */
    public final void showTvControls() {
        this.mainHandler.removeCallbacks(this.hideControlsRunnable);
        this.mainHandler.removeCallbacks(this.updateTickRunnable);
        this.controlsVisible = true;
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.vodControlsWebView.setVisibility(0);
        postPlaybackTick();
        this.mainHandler.post(this.updateTickRunnable);
        this.mainHandler.postDelayed(this.hideControlsRunnable, 5000L);
    }

    /**
     * Mobile-only counterpart: keeps the system bars hidden, shows the native overlay, refreshes
     * its button label and progress at once, then restarts the progress poll and the 5 s hide
     * timer after removing pending copies.
     */
    public final void showMobileControls() {
        if (!isMobileBuild()) {
            return;
        }
        hideSystemBars();
        this.mobileControlsVisible = true;
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.mobileControls.setVisibility(0);
        updatePlayButtonLabel();
        updateProgressBar();
        this.mainHandler.removeCallbacks(this.hideMobileControlsRunnable);
        this.mainHandler.removeCallbacks(this.updateProgressRunnable);
        this.mainHandler.post(this.updateProgressRunnable);
        this.mainHandler.postDelayed(this.hideMobileControlsRunnable, 5000L);
    }

    /**
     * Shows the next-episode offer once per item, reading the QItem at episodeIndex + 1, which the
     * hasNextEpisode check guarantees exists. Mobile shows a native button; TV makes the WebView
     * visible and dispatches a vodNextEpisode event with the escaped name and poster and a 45
     * second countdown, matching the 45000 ms timer armed at the end for both builds.
     */
    public final void showNextEpisodePrompt() {
        if (!hasNextEpisode() || this.nextEpisodePrompted) {
            return;
        }
        this.nextEpisodePrompted = true;
        QItem nextEpisode = (QItem) this.episodes.get(this.episodeIndex + 1);
        ActivityVodPlayerBinding activityVodPlayerBinding = null;
        if (isMobileBuild()) {
            ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
            if (activityVodPlayerBinding2 == null) {
                KotlinChecks.throwUninitialized("binding");
                activityVodPlayerBinding2 = null;
            }
            activityVodPlayerBinding2.mobileBtnNextEpisode.setText("Siguiente episodio");
            ActivityVodPlayerBinding activityVodPlayerBinding3 = this.binding;
            if (activityVodPlayerBinding3 == null) {
                KotlinChecks.throwUninitialized("binding");
            } else {
                activityVodPlayerBinding = activityVodPlayerBinding3;
            }
            activityVodPlayerBinding.mobileBtnNextEpisode.setVisibility(0);
        } else {
            ActivityVodPlayerBinding activityVodPlayerBinding4 = this.binding;
            if (activityVodPlayerBinding4 == null) {
                KotlinChecks.throwUninitialized("binding");
                activityVodPlayerBinding4 = null;
            }
            activityVodPlayerBinding4.vodControlsWebView.setVisibility(0);
            StringBuilder builder = new StringBuilder().append("window.dispatchEvent(new CustomEvent('kouddy:vodNextEpisode',{detail:{").append("name:'");
            // Same escaping order as postPlaybackTick: backslashes first, then single quotes.
            String escapeForJs = StringsKt.replace(nextEpisode.name, "\\", "\\\\", false);
            escapeForJs = StringsKt.replace(escapeForJs, "'", "\\'", false);
            StringBuilder stringBuilder = builder.append(escapeForJs).append("',").append("poster:'");
            String escapeForJs2 = StringsKt.replace(nextEpisode.poster, "\\", "\\\\", false);
            escapeForJs2 = StringsKt.replace(escapeForJs2, "'", "\\'", false);
            String js = stringBuilder.append(escapeForJs2).append("',").append("seconds:45}}));").toString();
            ActivityVodPlayerBinding activityVodPlayerBinding5 = this.binding;
            if (activityVodPlayerBinding5 == null) {
                KotlinChecks.throwUninitialized("binding");
            } else {
                activityVodPlayerBinding = activityVodPlayerBinding5;
            }
            activityVodPlayerBinding.vodControlsWebView.post(new VodScriptRunnable(this, js, 0));
        }
        this.mainHandler.removeCallbacks(this.hideNextEpisodeRunnable);
        this.mainHandler.postDelayed(this.hideNextEpisodeRunnable, 45000L);
    }

    /**
     * Uses the seek indicator as a short toast: sets the text, shows it and reposts
     * hideToastRunnable 800 ms later. Removing the pending one first keeps a burst of presses
     * visible until 800 ms after the last.
     */
    public final void showToastMessage(String message) {
        this.mainHandler.removeCallbacks(this.hideToastRunnable);
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.tvSeekIndicator.setText(message);
        ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
        if (activityVodPlayerBinding2 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding2 = null;
        }
        activityVodPlayerBinding2.tvSeekIndicator.setVisibility(0);
        this.mainHandler.postDelayed(this.hideToastRunnable, 800L);
    }

    /**
     * Returns at once when the button is already marked shown, since progress ticks call this
     * repeatedly. Mobile shows the native button; TV posts a VodActionRunnable with 6 to the
     * WebView.
     */
    public final void showSkipButton() {
        if (this.skipButtonShown) {
            return;
        }
        this.skipButtonShown = true;
        if (isMobileBuild()) {
            ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
            if (activityVodPlayerBinding == null) {
                KotlinChecks.throwUninitialized("binding");
                activityVodPlayerBinding = null;
            }
            activityVodPlayerBinding.mobileBtnSkipIntro.setVisibility(0);
            return;
        }

        ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
        if (activityVodPlayerBinding2 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding2 = null;
        }
        activityVodPlayerBinding2.vodControlsWebView.post(new VodActionRunnable(this, 6));
    }

    /**
     * Advances the queue or, at the last item, clears the stored progress and closes. The prompt
     * and its timer are cleared first, so the next item starts with nothing pending. The new
     * item's URL, title and poster replace the current ones and are saved under the same
     * progressKey as a series entry with the queue JSON; the resume point is then looked up by the
     * new URL before the player reloads.
     */
    public final void playNextEpisode() {
        this.mainHandler.removeCallbacks(this.hideNextEpisodeRunnable);
        this.nextEpisodePrompted = false;
        hideNextEpisodePrompt();
        int currentIndex = this.episodeIndex;
        int lastIndex = this.episodes.size() - 1;
        ContinueWatchingStore store = ContinueWatchingStore.INSTANCE;
        ActivityVodPlayerBinding activityVodPlayerBinding = null;
        // With an empty queue lastIndex is -1, so this branch runs and the activity closes.
        if (currentIndex >= lastIndex) {
            ContinueWatchingStore.removeEntry(this, this.progressKey);
            finishPlayer();
            return;
        }
        this.episodeIndex++;
        QItem nextItem = (QItem) this.episodes.get(this.episodeIndex);
        String next = this.videoUrl = nextItem.url;
        String nextTitle = this.videoTitle = nextItem.name;
        String nextPoster = this.posterUrl = nextItem.poster;
        String str = this.queueJson;
        store.saveEntry(this, this.progressKey, next, nextTitle, "series", nextPoster, this.tmdbId, this.tmdbType, str, "");
        // A stored position of 0 or less leaves the player starting the new item from the
        // beginning.
        long resumeMs = ContinueWatchingStore.getResumePosition(this, this.videoUrl);
        this.lastPositionMs = 0;
        this.skipButtonShown = false;
        ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
        if (activityVodPlayerBinding2 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding2 = null;
        }
        activityVodPlayerBinding2.mobileBtnSkipIntro.setVisibility(8);
        ActivityVodPlayerBinding activityVodPlayerBinding3 = this.binding;
        if (activityVodPlayerBinding3 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding3 = null;
        }
        activityVodPlayerBinding3.mobileBtnNextEpisode.setVisibility(8);
        // Clears the previous item's intro and credits times before the new fetch, so its skip
        // window cannot apply to this item.
        fetchSkipSegments();
        ActivityVodPlayerBinding activityVodPlayerBinding4 = this.binding;
        if (activityVodPlayerBinding4 == null) {
            KotlinChecks.throwUninitialized("binding");
        } else {
            activityVodPlayerBinding = activityVodPlayerBinding4;
        }
        activityVodPlayerBinding.loadingLayout.setVisibility(0);
        ExoPlayer player = this.player;
        if (player != null) {
            player.setMediaItem(MediaItem.fromUri(this.videoUrl));
            player.prepare();
            if (resumeMs > 0) {
                player.seekTo(resumeMs);
            }
            player.setPlayWhenReady(true);
        }
        postPlaybackTick();
    }

    /**
     * Flips between play and pause based on isPlaying and pushes a tick so the web controls update
     * at once.
     */
    public final void togglePlayback() {
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        postPlaybackTick();
    }

    /**
     * A null player counts as not playing, so the label reads "Reproducir".
     */
    public final void updatePlayButtonLabel() {
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        ExoPlayer player = this.player;
        boolean playing = player != null ? player.isPlaying() : false;
        activityVodPlayerBinding.mobileBtnPlay.setText(playing ? "Pausa" : "Reproducir");
    }

    /**
     * Mobile progress refresh: writes position and duration text, moves the seek bar unless the
     * user is dragging, and on the mobile build repeats the skip-button and next-episode rules of
     * savePlaybackProgress. Negative positions count as 0 and an unknown duration as 0, which
     * shows "00:00".
     */
    public final void updateProgressBar() {
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        updatePlayButtonLabel();
        long positionMs = player.getCurrentPosition();
        if (positionMs < 0L) {
            positionMs = 0L;
        }
        Long duration = player.getDuration();
        if (duration.longValue() <= 0L) {
            duration = null;
        }
        long durationMs = duration != null ? duration.longValue() : 0L;
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.mobileTime.setText(formatTime(positionMs) + " / " + formatTime(durationMs));
        if (!this.userSeeking && durationMs > 0) {
            ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
            if (activityVodPlayerBinding2 == null) {
                KotlinChecks.throwUninitialized("binding");
                activityVodPlayerBinding2 = null;
            }
            // Progress is expressed per mille of the duration: 30000 of 120000 ms gives 1000 *
            // 30000 / 120000 = 250. The product is computed as a long before dividing, then
            // narrowed to int.
            activityVodPlayerBinding2.mobileSeekBar.setProgress(CommonUtilsKt.coerceInIntRange((int) (1000L * positionMs / durationMs), 1000));
        }
        boolean isPlaying = player.isPlaying();
        if (isMobileBuild()) {
            Long skipStart = this.skipIntroStartMs;
            Long skipEnd = this.skipIntroEndMs;
            if (skipStart != null && skipEnd != null && skipStart.longValue() <= positionMs && positionMs <= skipEnd.longValue()) {
                showSkipButton();
            } else {
                hideSkipButton();
            }
            Long credits = this.creditsStartMs;
            if (hasNextEpisode() && !this.nextEpisodePrompted && isPlaying) {
                if (credits != null) {
                    if (positionMs < credits.longValue()) {
                        return;
                    }
                } else {
                    if (durationMs < 600000L) {
                        return;
                    }
                    long remainingMs = durationMs - positionMs;
                    if (1L > remainingMs || remainingMs >= 90001L) {
                        return;
                    }
                }
                showNextEpisodePrompt();
            } else if (this.nextEpisodePrompted && (credits != null ? positionMs < credits.longValue() - 5000L : durationMs - positionMs > 95000L)) {
                this.mainHandler.removeCallbacks(this.hideNextEpisodeRunnable);
                this.nextEpisodePrompted = false;
                hideNextEpisodePrompt();
            }
        }
    }

    /**
     * Builds one row of the mobile track list: the label, a spaced check mark when selected, white
     * bold text on a dark background, 100 dp tall with a 2 dp gap below. Disabled rows get no
     * click listener; enabled ones pass the option to an ActionClickListener built with 13.
     */
    public final void addTrackOption(TrackOption option, boolean enabled) {
        TextView textView = new TextView(this);
        StringBuilder builder = new StringBuilder().append(option.label);
        String str = option.selected ? "        ✓" : "";
        textView.setText(builder.append(str).toString());
        textView.setTextColor(-1);
        textView.setTextSize(19.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(16);
        // dpToPixels truncates, so 22 dp at density 2.75 gives 60 px rather than 60.5.
        textView.setPadding(dpToPixels(22), 0, dpToPixels(22), 0);
        textView.setBackground(new ColorDrawable(Color.rgb(17, 17, 19)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dpToPixels(100));
        layoutParams.bottomMargin = dpToPixels(2);
        textView.setLayoutParams(layoutParams);
        textView.setEnabled(enabled);
        if (enabled) {
            textView.setOnClickListener(new ActionClickListener(this, 13, option));
        }
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.mobileTrackList.addView(textView);
    }

    /**
     * Maps mobileResizeMode to a PlayerView resize mode and the label on the ratio button;
     * unlisted values take the default pair, mode 0 with "Ajustar".
     */
    public final void applyMobileResizeMode() {
        kotlin.Pair pair;
        switch (this.mobileResizeMode) {
            case 1:
                pair = new kotlin.Pair(Integer.valueOf(3), "Llenar");
                break;
            case 2:
                pair = new kotlin.Pair(Integer.valueOf(4), "Zoom");
                break;
            default:
                pair = new kotlin.Pair(Integer.valueOf(0), "Ajustar");
                break;
        }
        int resizeMode = ((Number) pair.getFirst()).intValue();
        String label = (String) pair.getSecond();
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.vodPlayerView.setResizeMode(resizeMode);
        ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
        if (activityVodPlayerBinding2 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding2 = null;
        }
        activityVodPlayerBinding2.mobileBtnRatio.setText(label);
    }

    /**
     * Sets up the screen in a fixed order: bind views, read extras, resolve the queue position,
     * configure the controls WebView and build-specific input, then create and start the
     * ExoPlayer. It finishes before any player exists when the vod_url extra is missing.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_vod_player, null, false);
        int missingId;
        ActivityVodPlayerBinding inflated = null;
        // Every view of the layout must be present; the first missing one is reported below.
        lookup: {
            missingId = R.id.loadingLayout;
            LinearLayout loadingLayout = root.findViewById(R.id.loadingLayout);
            if (loadingLayout == null) {
                break lookup;
            }
            missingId = R.id.mobileBtnBack;
            TextView mobileBtnBack = root.findViewById(R.id.mobileBtnBack);
            if (mobileBtnBack == null) {
                break lookup;
            }
            missingId = R.id.mobileBtnForward;
            TextView mobileBtnForward = root.findViewById(R.id.mobileBtnForward);
            if (mobileBtnForward == null) {
                break lookup;
            }
            missingId = R.id.mobileBtnNextEpisode;
            TextView mobileBtnNextEpisode = root.findViewById(R.id.mobileBtnNextEpisode);
            if (mobileBtnNextEpisode == null) {
                break lookup;
            }
            missingId = R.id.mobileBtnOptions;
            TextView mobileBtnOptions = root.findViewById(R.id.mobileBtnOptions);
            if (mobileBtnOptions == null) {
                break lookup;
            }
            missingId = R.id.mobileBtnPlay;
            TextView mobileBtnPlay = root.findViewById(R.id.mobileBtnPlay);
            if (mobileBtnPlay == null) {
                break lookup;
            }
            missingId = R.id.mobileBtnRatio;
            TextView mobileBtnRatio = root.findViewById(R.id.mobileBtnRatio);
            if (mobileBtnRatio == null) {
                break lookup;
            }
            missingId = R.id.mobileBtnRewind;
            TextView mobileBtnRewind = root.findViewById(R.id.mobileBtnRewind);
            if (mobileBtnRewind == null) {
                break lookup;
            }
            missingId = R.id.mobileBtnRotate;
            TextView mobileBtnRotate = root.findViewById(R.id.mobileBtnRotate);
            if (mobileBtnRotate == null) {
                break lookup;
            }
            missingId = R.id.mobileBtnSkipIntro;
            TextView mobileBtnSkipIntro = root.findViewById(R.id.mobileBtnSkipIntro);
            if (mobileBtnSkipIntro == null) {
                break lookup;
            }
            missingId = R.id.mobileControls;
            FrameLayout mobileControls = root.findViewById(R.id.mobileControls);
            if (mobileControls == null) {
                break lookup;
            }
            missingId = R.id.mobileSeekBar;
            SeekBar mobileSeekBar = root.findViewById(R.id.mobileSeekBar);
            if (mobileSeekBar == null) {
                break lookup;
            }
            missingId = R.id.mobileTabAudio;
            TextView mobileTabAudio = root.findViewById(R.id.mobileTabAudio);
            if (mobileTabAudio == null) {
                break lookup;
            }
            missingId = R.id.mobileTabSubtitles;
            TextView mobileTabSubtitles = root.findViewById(R.id.mobileTabSubtitles);
            if (mobileTabSubtitles == null) {
                break lookup;
            }
            missingId = R.id.mobileTime;
            TextView mobileTime = root.findViewById(R.id.mobileTime);
            if (mobileTime == null) {
                break lookup;
            }
            missingId = R.id.mobileTitle;
            TextView mobileTitle = root.findViewById(R.id.mobileTitle);
            if (mobileTitle == null) {
                break lookup;
            }
            missingId = R.id.mobileTouchLayer;
            FrameLayout mobileTouchLayer = root.findViewById(R.id.mobileTouchLayer);
            if (mobileTouchLayer == null) {
                break lookup;
            }
            missingId = R.id.mobileTrackClose;
            TextView mobileTrackClose = root.findViewById(R.id.mobileTrackClose);
            if (mobileTrackClose == null) {
                break lookup;
            }
            missingId = R.id.mobileTrackList;
            LinearLayout mobileTrackList = root.findViewById(R.id.mobileTrackList);
            if (mobileTrackList == null) {
                break lookup;
            }
            missingId = R.id.mobileTrackPanel;
            FrameLayout mobileTrackPanel = root.findViewById(R.id.mobileTrackPanel);
            if (mobileTrackPanel == null) {
                break lookup;
            }
            missingId = R.id.mobileTrackScroll;
            ScrollView mobileTrackScroll = root.findViewById(R.id.mobileTrackScroll);
            if (mobileTrackScroll == null) {
                break lookup;
            }
            missingId = R.id.mobileTrackTabs;
            if ((LinearLayout) root.findViewById(R.id.mobileTrackTabs) == null) {
                break lookup;
            }
            missingId = R.id.tvSeekIndicator;
            TextView tvSeekIndicator = root.findViewById(R.id.tvSeekIndicator);
            if (tvSeekIndicator == null) {
                break lookup;
            }
            missingId = R.id.vodControlsWebView;
            WebView vodControlsWebView = root.findViewById(R.id.vodControlsWebView);
            if (vodControlsWebView == null) {
                break lookup;
            }
            missingId = R.id.vodPlayerView;
            PlayerView vodPlayerView = root.findViewById(R.id.vodPlayerView);
            if (vodPlayerView == null) {
                break lookup;
            }
            missingId = R.id.vodProgressBar;
            if ((ProgressBar) root.findViewById(R.id.vodProgressBar) == null) {
                break lookup;
            }
            missingId = R.id.vodSurfaceView;
            SurfaceView vodSurfaceView = root.findViewById(R.id.vodSurfaceView);
            if (vodSurfaceView == null) {
                break lookup;
            }
            // Built only when every lookup above succeeded; any early break leaves inflated null.
            inflated = new ActivityVodPlayerBinding((FrameLayout) root, loadingLayout, mobileBtnBack, mobileBtnForward,
                    mobileBtnNextEpisode, mobileBtnOptions, mobileBtnPlay, mobileBtnRatio, mobileBtnRewind,
                    mobileBtnRotate, mobileBtnSkipIntro, mobileControls, mobileSeekBar, mobileTabAudio,
                    mobileTabSubtitles, mobileTime, mobileTitle, mobileTouchLayer, mobileTrackClose,
                    mobileTrackList, mobileTrackPanel, mobileTrackScroll, tvSeekIndicator,
                    vodControlsWebView, vodPlayerView, vodSurfaceView);
        }
        // missingId holds the id being looked up when the block broke, so the message names the
        // first absent view.
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        this.binding = inflated;
        setContentView(root);
        getWindow().addFlags(128);
        hideSystemBars();
        // Without a URL there is nothing to play; onDestroy then finds no player and saves
        // nothing.
        String url = getIntent().getStringExtra("vod_url");
        if (url == null) {
            finish();
            return;
        }
        this.videoUrl = url;
        String stringExtra = getIntent().getStringExtra("vod_title");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.videoTitle = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("vod_type");
        if (stringExtra2 == null) {
            stringExtra2 = "movie";
        }
        this.videoType = stringExtra2;
        // A missing vod_resume gives 0, which triggers the store lookup further down.
        this.resumePositionMs = getIntent().getLongExtra("vod_resume", 0L);
        String stringExtra3 = getIntent().getStringExtra("vod_tmdb_id");
        if (stringExtra3 == null) {
            stringExtra3 = "";
        }
        this.tmdbId = stringExtra3;
        String stringExtra4 = getIntent().getStringExtra("vod_tmdb_type");
        if (stringExtra4 == null) {
            stringExtra4 = "movie";
        }
        this.tmdbType = stringExtra4;
        String stringExtra5 = getIntent().getStringExtra("vod_queue");
        if (stringExtra5 == null) {
            stringExtra5 = "";
        }
        this.queueJson = stringExtra5;
        // Queue parsing: each object yields a QItem from url, name, poster, season and episode,
        // with missing strings empty and missing numbers 0. Items without a URL are dropped, and
        // any exception leaves the empty list, so a malformed queue plays the single URL as if no
        // queue had been given.
        List episodeList = CollectionsKt.emptyList();
        Object parsed = episodeList;
        if (!StringsKt.isBlank(stringExtra5)) {
            Object result;
            try {
                JSONArray json = new JSONArray(stringExtra5);
                int length = json.length();
                ArrayList items = new ArrayList(length);
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject itemAt = json.getJSONObject(i2);
                    String optString = itemAt.optString("url");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", optString);
                    String optString2 = itemAt.optString("name");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", optString2);
                    String optString3 = itemAt.optString("poster");
                    KotlinChecks.checkNotNullExpressionValue("optString(...)", optString3);
                    int optInt = itemAt.optInt("season", 0);
                    int optInt2 = itemAt.optInt("episode", 0);
                    QItem qItem = new QItem(optString, optString2, optString3, optInt, optInt2);
                    items.add(qItem);
                }
                // Filtering happens only after every element has been read, so one element that is
                // not an object fails the whole array instead of being skipped.
                ArrayList playable = new ArrayList();
                result = playable;
                for (Object item : items) {
                    if (((QItem) item).url.length() > 0) {
                        playable.add(item);
                    }
                }
            } catch (Throwable throwable) {
                result = SharedUtils.wrapFailure(throwable);
            }
            if (!(result instanceof Failure)) {
                parsed = result;
            }
            episodeList = (List) parsed;
        }
        this.episodes = episodeList;
        String key = getIntent().getStringExtra("vod_key");
        // An empty vod_key is treated like a missing one, giving the video URL as the key.
        if (key != null && key.length() == 0) {
            key = this.videoUrl;
        }
        this.progressKey = key == null ? this.videoUrl : key;
        // Locates the current URL in the filtered queue by exact string match; with duplicate URLs
        // the first wins, and no match gives index 0.
        Iterator it3 = this.episodes.iterator();
        int matchIndex = 0;
        while (true) {
            if (!it3.hasNext()) {
                matchIndex = -1;
                break;
            }
            if (KotlinChecks.areEqual(((QItem) it3.next()).url, this.videoUrl)) {
                break;
            }
            matchIndex++;
        }
        Integer num = Integer.valueOf(matchIndex);
        if (num.intValue() < 0) {
            num = null;
        }
        this.episodeIndex = num != null ? num.intValue() : 0;
        // The poster comes from the matched item; when the URL was not found it comes from the
        // first queue item, and with an empty queue it stays empty.
        QItem matchedItem = (QItem) CollectionsKt.getOrNull(this.episodes, this.episodeIndex);
        String poster = "";
        if (matchedItem != null && matchedItem.poster != null) {
            poster = matchedItem.poster;
        }
        this.posterUrl = poster;
        if (this.resumePositionMs <= 0) {
            this.resumePositionMs = ContinueWatchingStore.getResumePosition(this, this.videoUrl);
        }
        ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
        ActivityVodPlayerBinding activityVodPlayerBinding3 = null;
        if (activityVodPlayerBinding2 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding2 = null;
        }
        // The PlayerView keeps its last frame across player resets and has its own controller
        // turned off; this screen draws its controls itself.
        activityVodPlayerBinding2.vodPlayerView.setKeepContentOnPlayerReset(true);
        ActivityVodPlayerBinding activityVodPlayerBinding4 = this.binding;
        if (activityVodPlayerBinding4 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding4 = null;
        }
        activityVodPlayerBinding4.vodPlayerView.setUseController(false);
        ActivityVodPlayerBinding activityVodPlayerBinding5 = this.binding;
        if (activityVodPlayerBinding5 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding5 = null;
        }
        // Registers this activity for the SurfaceView's lifecycle callbacks, which drive the
        // MediaPlayer path.
        activityVodPlayerBinding5.vodSurfaceView.getHolder().addCallback(this);
        // Serves two URL paths through WebViewAssetLoader: /assets/ from the app's assets and
        // /playlists/ from the playlists folder in the cache directory. The loader is handed to
        // ResourceInterceptClient, and the page URL below uses the loader's default host,
        // appassets.androidplatform.net.
        ArrayList assetRoutes = new ArrayList();
        AssetsPathHandler assetResourceHandler = new AssetsPathHandler(this);
        assetRoutes.add(new Pair("/assets/", assetResourceHandler));
        File cacheDir = getCacheDir();
        File playlistDir = new File(cacheDir, "playlists");
        InternalStoragePathHandler playlistResourceHandler = new InternalStoragePathHandler(this, playlistDir);
        assetRoutes.add(new Pair("/playlists/", playlistResourceHandler));
        WebViewAssetLoader.Builder loaderBuilder = new WebViewAssetLoader.Builder();
        for (Object route : assetRoutes) {
            Pair pathPair = (Pair) route;
            loaderBuilder.addPathHandler((String) pathPair.first, (PathHandler) pathPair.second);
        }
        WebViewAssetLoader registry = loaderBuilder.build();
        ActivityVodPlayerBinding activityVodPlayerBinding6 = this.binding;
        if (activityVodPlayerBinding6 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding6 = null;
        }
        ActivityVodPlayerBinding views = activityVodPlayerBinding6;
        WebView webView = views.vodControlsWebView;
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the event-driven controls page and for the native bridge
        // registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(0);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new ResourceInterceptClient(registry));
        // A transparent background lets the video show through the controls page.
        webView.setBackgroundColor(0);
        webView.setLayerType(2, null);
        // The page reaches VodJsBridge through the window property named in the second argument.
        webView.addJavascriptInterface(new VodJsBridge(this), "KouddyNative");
        webView.loadUrl("https://appassets.androidplatform.net/assets/kouddy/index.html?mode=vod-controls");
        // Mobile build: wires the touch layer, buttons, tabs and seek bar, each click listener
        // built with its own integer, then applies the starting aspect so the ratio button label
        // matches it.
        if (isMobileBuild()) {
            setRequestedOrientation(1);
            hideSystemBars();
            views.mobileTouchLayer.setVisibility(0);
            views.mobileTitle.setText(this.videoTitle);
            views.mobileTouchLayer.setOnClickListener(new VodControlClickListener(this, 0));
            views.mobileBtnBack.setOnClickListener(new VodControlClickListener(this, 4));
            views.mobileBtnRotate.setOnClickListener(new VodControlClickListener(this, 5));
            views.mobileBtnRewind.setOnClickListener(new VodControlClickListener(this, 6));
            views.mobileBtnForward.setOnClickListener(new VodControlClickListener(this, 7));
            views.mobileBtnPlay.setOnClickListener(new VodControlClickListener(this, 8));
            views.mobileBtnRatio.setOnClickListener(new VodControlClickListener(this, 9));
            views.mobileBtnOptions.setOnClickListener(new VodControlClickListener(this, 10));
            views.mobileBtnSkipIntro.setOnClickListener(new VodControlClickListener(this, 11));
            views.mobileBtnNextEpisode.setOnClickListener(new VodControlClickListener(this, 12));
            views.mobileTrackClose.setOnClickListener(new VodControlClickListener(this, 1));
            views.mobileTabAudio.setOnClickListener(new VodControlClickListener(this, 2));
            views.mobileTabSubtitles.setOnClickListener(new VodControlClickListener(this, 3));
            views.mobileSeekBar.setOnSeekBarChangeListener(new SeekProgressListener(this));
            applyMobileResizeMode();
        }
        // The TV build restores the saved aspect mode, default 0, without a toast.
        if (!isMobileBuild()) {
            this.tvResizeMode = getSharedPreferences("kouddy_prefs", 0).getInt("vod_tv_resize_mode", 0);
            applyTvResizeMode(false);
        }
        // On a fresh onCreate the field is still null; release only runs if a player already
        // exists.
        ExoPlayer previousPlayer = this.player;
        if (previousPlayer != null) {
            previousPlayer.release();
        }
        // The ExoPlayer path draws through PlayerView, so the SurfaceView is hidden and
        // useMediaPlayer cleared, which keeps surfaceCreated from starting a MediaPlayer.
        this.useMediaPlayer = false;
        ActivityVodPlayerBinding activityVodPlayerBinding7 = this.binding;
        if (activityVodPlayerBinding7 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding7 = null;
        }
        activityVodPlayerBinding7.vodPlayerView.setVisibility(0);
        ActivityVodPlayerBinding activityVodPlayerBinding8 = this.binding;
        if (activityVodPlayerBinding8 == null) {
            KotlinChecks.throwUninitialized("binding");
        } else {
            activityVodPlayerBinding3 = activityVodPlayerBinding8;
        }
        activityVodPlayerBinding3.vodSurfaceView.setVisibility(8);
        // Buffer policy: playback starts with 2500 ms buffered (5000 ms after a rebuffer), loading
        // aims for at least 50000 ms and stops at 180000 ms ahead, time limits take priority over
        // size limits, and 60000 ms behind the playhead is kept for backward seeks, retained from
        // a keyframe.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(50000, 180000, 2500, 5000).setPrioritizeTimeOverSizeThresholds(true).setBackBuffer(60000, true).build();
        KotlinChecks.checkNotNullExpressionValue("build(...)", loadControl);
        ExoPlayer exoPlayer = PlayerFactory.createPlayer(this, loadControl);
        ActivityVodPlayerBinding activityVodPlayerBinding9 = this.binding;
        if (activityVodPlayerBinding9 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding9 = null;
        }
        activityVodPlayerBinding9.vodPlayerView.setPlayer(exoPlayer);
        exoPlayer.setMediaItem(MediaItem.fromUri(this.videoUrl));
        exoPlayer.prepare();
        // Seeking before play starts means the first frames come from the resume point.
        long resumeMs = this.resumePositionMs;
        if (resumeMs > 0) {
            exoPlayer.seekTo(resumeMs);
        }
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.addListener(new VodPlayerListener(this));
        // The field is assigned only after setup, so methods that check for null see no player
        // until this point; fetchSkipSegments then uses the queue item chosen above.
        this.player = exoPlayer;
        fetchSkipSegments();
        // VodExpiryChecker is launched as a coroutine in the activity's lifecycle scope.
        KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new VodExpiryChecker(this, null), 3);
    }

    /**
     * Key handling by mode, checked in this order: next-episode prompt, skip button, web settings
     * menu, then normal playback. The first two modes consume every key, unlisted ones included.
     * In prompt mode back or down dismisses the prompt and closes the player, while right, OK and
     * the other listed keys start the next episode.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        String action;
        if (this.nextEpisodePrompted) {
            switch (keyCode) {
                case 4:
                case 20:
                    this.mainHandler.removeCallbacks(this.hideNextEpisodeRunnable);
                    this.nextEpisodePrompted = false;
                    hideNextEpisodePrompt();
                    finishPlayer();
                    break;
                case 22:
                case 23:
                case 85:
                case 126:
                    playNextEpisode();
                    break;
            }
            return true;
        } else if (this.skipButtonShown) {
            switch (keyCode) {
                case 4:
                    hideSkipButton();
                    break;
                case 23:
                    seekToSkipEnd();
                    break;
            }
            return true;
        } else if (this.trackMenuOpen) {
            switch (keyCode) {
                case 4:
                    action = "back";
                    break;
                case 19:
                    action = "up";
                    break;
                case 20:
                    action = "down";
                    break;
                case 21:
                    action = "left";
                    break;
                case 22:
                    action = "right";
                    break;
                case 23:
                    action = "ok";
                    break;
                default:
                    action = null;
                    break;
            }
            if (action != null) {
                ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
                if (activityVodPlayerBinding == null) {
                    KotlinChecks.throwUninitialized("binding");
                    activityVodPlayerBinding = null;
                }
                activityVodPlayerBinding.vodControlsWebView.post(new VodScriptRunnable(this, action, 3));
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            // Normal mode. Up opens the settings menu when controls are up, stopping their hide
            // timer and sending the track list first, or else just shows them. Down cycles the TV
            // aspect mode while controls are up. Left and right step 10 s with a toast; OK toggles
            // playback and shows the controls; the remaining listed keys toggle playback.
            boolean shouldOpenMenu = this.controlsVisible;
            switch (keyCode) {
                case 4:
                    if (shouldOpenMenu) {
                        hideTvControls();
                    } else {
                        finishPlayer();
                    }
                    return true;
                case 19:
                    if (shouldOpenMenu) {
                        this.trackMenuOpen = true;
                        this.mainHandler.removeCallbacks(this.hideControlsRunnable);
                        postTrackList();
                        ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
                        if (activityVodPlayerBinding2 == null) {
                            KotlinChecks.throwUninitialized("binding");
                            activityVodPlayerBinding2 = null;
                        }
                        activityVodPlayerBinding2.vodControlsWebView.post(new VodScriptRunnable(this, "open-settings", 3));
                    } else {
                        showTvControls();
                    }
                    return true;
                case 20:
                    if (shouldOpenMenu && !isMobileBuild()) {
                        // From 2 the next press wraps to 0, and the choice is saved right away
                        // with apply().
                        this.tvResizeMode = (this.tvResizeMode + 1) % 3;
                        getSharedPreferences("kouddy_prefs", 0).edit().putInt("vod_tv_resize_mode", this.tvResizeMode).apply();
                        applyTvResizeMode(true);
                    }
                    scheduleHideControls();
                    return true;
                case 21:
                case 89:
                    scheduleHideControls();
                    seekRelative(-10000L);
                    showToastMessage("◀  10 s");
                    return true;
                case 22:
                case 90:
                    scheduleHideControls();
                    seekRelative(10000L);
                    showToastMessage("10 s  ▶");
                    return true;
                case 23:
                    togglePlayback();
                    showTvControls();
                    return true;
                case 85:
                case 126:
                case 127:
                    togglePlayback();
                    scheduleHideControls();
                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
    }


    /**
     * Maps tvResizeMode to a PlayerView mode and a label; the toast, such as "Pantalla: Estirar"
     * for mode 2, is shown only when showToast is true, as it is for the down key.
     */
    public final void applyTvResizeMode(boolean showToast) {
        kotlin.Pair pair;
        switch (this.tvResizeMode) {
            case 1:
                pair = new kotlin.Pair(Integer.valueOf(4), "Zoom (llena la pantalla)");
                break;
            case 2:
                pair = new kotlin.Pair(Integer.valueOf(3), "Estirar");
                break;
            default:
                pair = new kotlin.Pair(Integer.valueOf(0), "Ajustar (original)");
                break;
        }
        int resizeMode = ((Number) pair.getFirst()).intValue();
        String label = (String) pair.getSecond();
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.vodPlayerView.setResizeMode(resizeMode);
        if (showToast) {
            showToastMessage("Pantalla: " + label);
        }
    }

    /**
     * Closes without an exit animation; overridePendingTransition(0, 0) requests none.
     */
    public final void finishPlayer() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Mobile hides the native button; TV posts a VodActionRunnable with 7 to the WebView. It
     * leaves nextEpisodePrompted and the 45 s timer alone, so callers reset those themselves.
     */
    public final void hideNextEpisodePrompt() {
        if (isMobileBuild()) {
            ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
            if (activityVodPlayerBinding == null) {
                KotlinChecks.throwUninitialized("binding");
                activityVodPlayerBinding = null;
            }
            activityVodPlayerBinding.mobileBtnNextEpisode.setVisibility(8);
            return;
        }
        ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
        if (activityVodPlayerBinding2 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding2 = null;
        }
        activityVodPlayerBinding2.vodControlsWebView.post(new VodActionRunnable(this, 7));
    }

    /**
     * Converts dp to pixels with the display density, truncating toward zero.
     */
    public final int dpToPixels(int dp) {
        return (int) (((float) dp) * getResources().getDisplayMetrics().density);
    }

    /**
     * Clears the intro and credits times and, when a tmdbId and a queue item with positive season
     * and episode numbers exist, starts a background thread running SegmentFetchRunnable with
     * them. Any missing piece returns with the times left null, so an item played without a queue
     * never fetches.
     */
    public final void fetchSkipSegments() {
        Integer episode = null;
        this.skipIntroStartMs = null;
        this.skipIntroEndMs = null;
        this.creditsStartMs = null;
        String tmdb = this.tmdbId;
        if (tmdb.length() == 0) {
            return;
        }
        QItem currentEp = (QItem) CollectionsKt.getOrNull(this.episodes, this.episodeIndex);
        if (currentEp == null) {
            return;
        }
        // Season and episode must both be above 0; 0 is what the queue parser stores when the JSON
        // lacks them.
        Integer season = currentEp.season;
        if (season.intValue() <= 0) {
            season = null;
        }
        if (season != null) {
            int seasonNum = season.intValue();
            Integer episodeValue = currentEp.episode;
            if (episodeValue.intValue() > 0) {
                episode = episodeValue;
            }
            if (episode != null) {
                int episodeNum = episode.intValue();
                new Thread(new SegmentFetchRunnable(tmdb, seasonNum, episodeNum, this)).start();
            }
        }
    }

    /**
     * True when an item follows episodeIndex; with an empty queue 0 < -1 is false.
     */
    public final boolean hasNextEpisode() {
        return this.episodeIndex < this.episodes.size() - 1;
    }

    /**
     * Mirror of showTvControls: stops the timer and tick loop, clears the flag, and posts a
     * VodActionRunnable with 0 to the WebView instead of changing visibility here.
     */
    public final void hideTvControls() {
        this.mainHandler.removeCallbacks(this.hideControlsRunnable);
        this.mainHandler.removeCallbacks(this.updateTickRunnable);
        this.controlsVisible = false;
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.vodControlsWebView.post(new VodActionRunnable(this, 0));
    }

    /**
     * Hides the mobile overlay, re-hides the system bars, and cancels the hide timer and progress
     * poll so neither runs against hidden controls.
     */
    public final void hideMobileControls() {
        this.mobileControlsVisible = false;
        ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
        if (activityVodPlayerBinding == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding = null;
        }
        activityVodPlayerBinding.mobileControls.setVisibility(8);
        hideSystemBars();
        this.mainHandler.removeCallbacks(this.hideMobileControlsRunnable);
        this.mainHandler.removeCallbacks(this.updateProgressRunnable);
    }

    /**
     * Mobile only. From API 30 the window is laid out edge to edge and the status and navigation
     * bars are hidden, coming back as transient bars on a swipe; older versions set flags on the
     * decor view.
     */
    public final void hideSystemBars() {
        if (!isMobileBuild()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Counterpart of showSkipButton with the same guard; TV posts a VodActionRunnable with 5.
     */
    public final void hideSkipButton() {
        if (!this.skipButtonShown) {
            return;
        }
        this.skipButtonShown = false;
        if (isMobileBuild()) {
            ActivityVodPlayerBinding activityVodPlayerBinding = this.binding;
            if (activityVodPlayerBinding == null) {
                KotlinChecks.throwUninitialized("binding");
                activityVodPlayerBinding = null;
            }
            activityVodPlayerBinding.mobileBtnSkipIntro.setVisibility(8);
            return;
        }
        ActivityVodPlayerBinding activityVodPlayerBinding2 = this.binding;
        if (activityVodPlayerBinding2 == null) {
            KotlinChecks.throwUninitialized("binding");
            activityVodPlayerBinding2 = null;
        }
        activityVodPlayerBinding2.vodControlsWebView.post(new VodActionRunnable(this, 5));
    }

    /**
     * Events whose action is 0 go straight to onKeyDown, so its return value decides whether they
     * are consumed. Other events for key 4, the back key, are always consumed, keeping the
     * framework from acting on them; all remaining events continue normally.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        KotlinChecks.checkNotNullParameter("event", event);
        if (event.getAction() == 0) {
            return onKeyDown(event.getKeyCode(), event);
        }
        if (event.getKeyCode() == 4) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Saves progress while the player still exists, since savePlaybackProgress reads it, then
     * clears every pending mainHandler post so no queued runnable touches released players.
     */
    @Override
    public final void onDestroy() {
        savePlaybackProgress();
        this.mainHandler.removeCallbacksAndMessages(null);
        ExoPlayer player = this.player;
        if (player != null) {
            player.release();
        }
        this.player = null;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.mediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        hideSystemBars();
    }

    /**
     * Resumes playback, starts the tick task at once and schedules the heartbeat 120 s later;
     * onStop removes both.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.play();
        }
        this.mainHandler.post(this.startTickRunnable);
        this.mainHandler.postDelayed(this.heartbeatRunnable, 120000L);
    }

    /**
     * Pauses, stops both tasks and saves progress, so the position is recorded each time the
     * screen stops.
     */
    @Override
    public final void onStop() {
        super.onStop();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
        this.mainHandler.removeCallbacks(this.startTickRunnable);
        this.mainHandler.removeCallbacks(this.heartbeatRunnable);
        savePlaybackProgress();
    }

    /**
     * Re-hides the system bars whenever the window regains focus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemBars();
        }
    }

    /**
     * Rebinds the MediaPlayer to the holder's surface when the surface format or size changes.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        KotlinChecks.checkNotNullParameter("holder", holder);
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(holder.getSurface());
        }
    }

    /**
     * Marks the surface ready and, on the MediaPlayer path, starts playback on it, so that path
     * waits for a surface to exist.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        KotlinChecks.checkNotNullParameter("holder", holder);
        this.surfaceReady = true;
        if (this.useMediaPlayer) {
            Surface surface = holder.getSurface();
            KotlinChecks.checkNotNullExpressionValue("getSurface(...)", surface);
            startMediaPlayer(surface);
        }
    }

    /**
     * Detaches the MediaPlayer from the destroyed surface; the player itself is kept.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        KotlinChecks.checkNotNullParameter("holder", holder);
        this.surfaceReady = false;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
