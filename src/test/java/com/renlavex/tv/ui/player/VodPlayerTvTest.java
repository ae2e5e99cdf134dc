/*
 * Tests the TV build of VodPlayerActivity under Robolectric with a real ExoPlayer and a 2000 ms
 * clip from StubServer. Input arrives through dispatchKeyEvent and through calls on the
 * KouddyNative bridge, the same object the controls WebView page uses. Assertions read the player,
 * the binding, the last JavaScript the activity evaluated, ContinueWatchingStore entries and the
 * kouddy_prefs preferences. The shared helpers move virtual time on the main looper while real
 * time passes for work on other threads. The static helpers are also used by VodPlayerTest. Each
 * test gets its own server and backend property, both torn down afterwards.
 */
package com.renlavex.tv.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

import com.renlavex.tv.ui.activation.ActivationActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import app.browse.XtreamApi;
import player.VodJsBridge;
import stubs.StubServer;
import watch.ContinueWatchingStore;

/**
 * The TV VOD player on the real ExoPlayer and the stand-in's 2 s clip (Robolectric has no decoders:
 * tracks are unsupported, but position, clock and end run). The backend points at a missing path
 * (no answer lets playback go on) except where the refusing stand-in is tested.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerTvTest {
    /**
     * The URL the activity must load into the controls WebView. It sits on the
     * appassets.androidplatform.net host, so the page comes through the WebViewClient's
     * interception and not from the network.
     */
    static final String PAGE = "https://appassets.androidplatform.net/assets/kouddy/index.html?mode=vod-controls";
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        System.setProperty("kouddy.backend", server.url() + "/offline");
        XtreamApi.clearSavedData(context);
    }

    @After
    public void stopStubs() {
        System.clearProperty("kouddy.backend");
        server.stop();
    }

    /**
     * Each 100 ms slice moves the main looper's clock forward 100 ms, then sleeps 50 ms of real
     * time so the player's other threads can catch up. ms is rounded up to whole slices, so
     * runFor(150) advances 200 ms.
     */
    static void runFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * The condition is checked before every 100 ms step, so the wait ends as soon as it holds. The
     * final assert makes a timeout fail with the limit in its message instead of running on with a
     * false state.
     */
    static void runUntil(BooleanSupplier done, long maxMs) throws InterruptedException {
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 100) runFor(100);
        assertTrue("condition not reached in " + maxMs + " ms", done.getAsBoolean());
    }

    /**
     * Sends both the down and the up event, so handlers that act on either one see a complete
     * press.
     */
    static void press(VodPlayerActivity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Idling first lets any script posted to the main looper be evaluated. Only the latest script
     * is kept, so an earlier one is lost once another runs.
     */
    static String lastScript(VodPlayerActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a.binding.vodControlsWebView).getLastEvaluatedJavascript();
    }

    /**
     * This is the object the activity registered under KouddyNative. Tests call it directly, the
     * way the page's JavaScript would.
     */
    static VodJsBridge page(VodPlayerActivity a) {
        return (VodJsBridge) shadowOf(a.binding.vodControlsWebView).getJavascriptInterface("KouddyNative");
    }

    String movie() {
        return server.url() + "/movie/demo/demo123/2001.mp4";
    }

    String episode(int id) {
        return server.url() + "/series/demo/demo123/" + id + ".mp4";
    }

    Intent intent(String url) {
        return new Intent(context, VodPlayerActivity.class).putExtra("vod_url", url);
    }

    /**
     * Builds a series launch: the tmdb id and type, the continue-watching key and a JSON queue of
     * items made by item().
     */
    Intent series(String url, String tmdbId, String key, String queue) {
        return intent(url).putExtra("vod_type", "series").putExtra("vod_tmdb_id", tmdbId)
                .putExtra("vod_tmdb_type", "tv").putExtra("vod_key", key).putExtra("vod_queue", queue);
    }

    static String item(String url, String name, int season, int episode) throws Exception {
        return new JSONObject().put("url", url).put("name", name).put("season", season).put("episode", episode).toString();
    }

    static ActivityController<VodPlayerActivity> build(Intent intent) {
        return Robolectric.buildActivity(VodPlayerActivity.class, intent).setup();
    }

    /**
     * Scans the stored entries in a straight line for a key match and returns null when none
     * matches. Movies use their URL as the key and series use keys such as series:3101.
     */
    JSONObject entry(String key) {
        for (Object o : ContinueWatchingStore.loadEntries(context)) {
            if (key.equals(((JSONObject) o).optString("key"))) return (JSONObject) o;
        }
        return null;
    }

    /**
     * Stores a list that holds only this one movie entry, keyed by its URL, so the next start
     * finds this position and duration.
     */
    void saveProgress(String url, long positionMs, long durationMs) throws Exception {
        ContinueWatchingStore.storeEntries(context, List.of(new JSONObject().put("key", url).put("url", url)
                .put("type", "movie").put("positionMs", positionMs).put("durationMs", durationMs)));
    }

    // Job 1 and the resume window: vod_resume wins, else the saved position inside 1%..95%.
    @Test
    public void playsTheUrlFromTheGivenOrSavedPositionInsideTheResumeWindow() throws Exception {
        // 1000 of 2000 ms is 50%, inside the 1%..95% window, so the start resumes there.
        saveProgress(movie(), 1000, 2000);
        ActivityController<VodPlayerActivity> saved = build(intent(movie()));
        VodPlayerActivity a = saved.get();
        runUntil(() -> a.player.isPlaying(), 2000);
        assertEquals(2000, a.player.getDuration());
        assertTrue(a.player.getCurrentPosition() >= 1000);
        assertEquals(View.GONE, a.binding.loadingLayout.getVisibility());
        // Tearing down the first activity keeps its player from running alongside the next one.
        saved.pause().stop().destroy();

        saveProgress(movie(), 1000, 2000);
        // The explicit 500 ms resume beats the saved 1000 ms, so the position starts at 500 and
        // has not yet reached 1000.
        VodPlayerActivity given = build(intent(movie()).putExtra("vod_resume", 500L)).get();
        runUntil(() -> given.player.isPlaying(), 2000);
        assertTrue(given.player.getCurrentPosition() >= 500 && given.player.getCurrentPosition() < 1000);

        // 1950 of 2000 ms is 97.5%, above the 95% limit, so the saved position is ignored and the
        // start is 0.
        saveProgress(movie(), 1950, 2000);
        assertEquals(0, build(intent(movie())).get().resumePositionMs);
    }

    // Job 2: saved on stop and by the 5 s tick, removed when the movie ends.
    @Test
    public void continueWatchingIsSavedOnStopAndEveryFiveSecondsAndRemovedAtTheEnd() throws Exception {
        ActivityController<VodPlayerActivity> c = build(intent(movie()));
        VodPlayerActivity a = c.get();
        runUntil(() -> a.player.getCurrentPosition() >= 600, 3000);
        // Stopping writes an entry holding the current position and the 2000 ms duration.
        c.pause().stop();
        assertEquals(a.player.getCurrentPosition(), entry(movie()).getLong("positionMs"));
        assertEquals(2000, entry(movie()).getLong("durationMs"));

        c.start();
        runFor(300);
        press(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        runFor(500);
        // After the restart, 300 ms of play followed by a pause puts the position past the saved
        // one. No 5 s tick has run yet, so the entry still holds the older value.
        long paused = a.player.getCurrentPosition();
        assertTrue(paused > entry(movie()).getLong("positionMs"));
        // About 5300 ms have now passed since the restart, so the tick has run and saved the
        // paused position.
        runFor(4500);
        assertEquals(paused, entry(movie()).getLong("positionMs"));

        press(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // Resuming plays to 2000 ms. The activity then finishes and the movie's entry is removed.
        runUntil(a::isFinishing, 3000);
        assertNull(entry(movie()));
    }

    // Job 2 for a series: the end removes the entry, and closing the player must not bring it back.
    @Test
    public void aSeriesWatchedToTheEndStaysOutOfContinueWatchingAfterTheScreenCloses() throws Exception {
        String last = episode(41102);
        // An empty tmdb id and an empty queue leave no markers and no next item, so the episode
        // simply plays to its end and closes.
        ActivityController<VodPlayerActivity> c = build(series(last, "", "series:3101", ""));
        runUntil(c.get()::isFinishing, 4000);
        assertNull(entry("series:3101"));
        // Destroying the activity after the end must not write the entry back.
        c.pause().stop().destroy();
        assertNull(entry("series:3101"));
    }

    // Job 3 and the TV controls page: keys, the page's calls, and the page served from the app assets.
    @Test
    public void keysAndThePageSeekTenSecondsAndToggleOnThePageServedFromTheAssets() throws Exception {
        VodPlayerActivity a = build(intent(movie())).get();
        WebView web = a.binding.vodControlsWebView;
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The request is built by get() and handed straight to the activity's WebViewClient, which
        // serves the page's HTML. The HTML must name the bridge and the three events the activity
        // sends.
        WebResourceResponse served = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, get(PAGE));
        assertEquals("text/html", served.getMimeType());
        String html = new String(served.getData().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : new String[] {"KouddyNative", "kouddy:vodTick", "kouddy:vodTracks", "kouddy:vodNextEpisode"}) {
            assertTrue(part, html.contains(part));
        }

        runUntil(() -> a.player.getCurrentPosition() >= 1200, 3000);
        // Pressing Left at 1200 ms or later seeks back 10 s, clamped to 0. It shows the seek
        // indicator and the controls.
        press(a, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, a.player.getCurrentPosition());
        assertEquals("◀  10 s", a.binding.tvSeekIndicator.getText().toString());
        assertTrue(a.controlsVisible);

        page(a).seekTo(1500);
        assertEquals(1500, a.player.getCurrentPosition());
        runUntil(() -> a.player.isPlaying(), 1000);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(a.player.isPlaying());
        // Pausing with OK pushes a vodTick script with paused:true, which keeps the page in step
        // with the player.
        assertTrue(lastScript(a).contains("'kouddy:vodTick'") && lastScript(a).contains("paused:true"));
        page(a).togglePlayPause();
        assertTrue(a.player.isPlaying());
        press(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(a.player.isPlaying());

        press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right from 1500 ms passes the 2000 ms end, so the position is clamped to the duration.
        assertEquals(a.player.getDuration(), a.player.getCurrentPosition(), 1);
        assertEquals("10 s  ▶", a.binding.tvSeekIndicator.getText().toString());
    }

    /**
     * A minimal main-frame GET with no headers, just enough for shouldInterceptRequest to be
     * called outside a WebView.
     */
    static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    // Job 4 (TV): Down with the controls shown cycles the resize mode, which is saved for the next start.
    @Test
    public void downWithTheControlsShownCyclesTheResizeModeAndTheNextStartKeepsIt() throws Exception {
        ActivityController<VodPlayerActivity> c = build(intent(movie()));
        VodPlayerActivity a = c.get();
        // The first Down only shows the controls and leaves the mode on fit (0). Each later Down
        // moves one step along fit, zoom (4) and fill (3).
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(a.controlsVisible);
        assertEquals(0, a.binding.vodPlayerView.getResizeMode());
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(4, a.binding.vodPlayerView.getResizeMode());
        assertEquals("Pantalla: Zoom (llena la pantalla)", a.binding.tvSeekIndicator.getText().toString());
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(3, a.binding.vodPlayerView.getResizeMode());
        assertEquals("Pantalla: Estirar", a.binding.tvSeekIndicator.getText().toString());
        // The saved 2 is not the view's constant 3. It matches the place of Estirar in the order
        // seen here: 0, 4, 3.
        assertEquals(2, context.getSharedPreferences("kouddy_prefs", 0).getInt("vod_tv_resize_mode", -1));
        c.pause().stop().destroy();
        // A fresh start reads the preference back and opens on fill.
        assertEquals(3, build(intent(movie())).get().binding.vodPlayerView.getResizeMode());
    }

    // Job 5 (TV): the page's list comes from the player's tracks, Up opens it, keys go to the page,
    // and the page's choices reach the player.
    @Test
    public void thePageListsThePlayersTracksAndItsChoicesAreApplied() throws Exception {
        VodPlayerActivity a = build(intent(movie())).get();
        runUntil(() -> a.player.isPlaying(), 2000);
        List<Tracks.Group> groups = a.player.getCurrentTracks().getGroups();
        int audioGroup = -1;
        // Keeps the index of the last audio group, or -1 if there is none. It is compared with the
        // groupIndex that the bridge reports.
        for (int g = 0; g < groups.size(); g++) if (groups.get(g).getType() == C.TRACK_TYPE_AUDIO) audioGroup = g;
        JSONObject tracks = new JSONObject(page(a).getTracksJson());
        JSONArray audio = tracks.getJSONArray("audio");
        assertEquals(1, audio.length());
        assertEquals(audioGroup, audio.getJSONObject(0).getInt("groupIndex"));
        // The first subtitle choice is the off entry, and it is selected while no text track is
        // chosen.
        JSONObject off = tracks.getJSONArray("subtitles").getJSONObject(0);
        assertEquals("Desactivado", off.getString("label"));
        assertTrue(off.getBoolean("selected"));

        press(a, KeyEvent.KEYCODE_DPAD_UP);
        // Idling between the presses lets the first Up's script run. Only the second Up opens the
        // track menu and sends open-settings to the page.
        lastScript(a);
        press(a, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(a.trackMenuOpen);
        assertTrue(lastScript(a).contains("key:'open-settings'"));
        // While the menu is open, Down is forwarded to the page as key:'down' and no longer
        // changes the resize mode.
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(lastScript(a).contains("key:'down'"));
        assertEquals(0, a.binding.vodPlayerView.getResizeMode());

        page(a).setAudioTrack(audioGroup, 0);
        TrackSelectionParameters chosen = a.player.getTrackSelectionParameters();
        // The page's choice becomes an override on that group's media track group, limited to
        // track index 0.
        assertEquals(List.of(0), chosen.overrides.get(groups.get(audioGroup).getMediaTrackGroup()).trackIndices);
        // -1, -1 stands for off, which disables the text track type.
        page(a).setSubtitleTrack(-1, -1);
        assertTrue(a.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        // The page reports that it closed, and this clears the menu flag, so keys go back to the
        // player.
        page(a).setSettingsOpen(false);
        assertFalse(a.trackMenuOpen);
    }

    // Job 6: the markers stand-in gives the intro; the tick shows the button and OK skips to its end.
    @Test
    public void theIntroFromTheMarkersShowsTheSkipButtonAndOkSkipsIt() throws Exception {
        String ep = episode(41001);
        // A tmdb id makes the activity fetch markers, and for this episode the intro ends at 1000
        // ms.
        VodPlayerActivity a = build(series(ep, "900211", "series:3101", "[" + item(ep, "E1", 1, 1) + "]")).get();
        runUntil(() -> a.skipIntroEndMs != null && a.player.getCurrentPosition() >= 400, 3000);
        assertEquals(1000L, (long) a.skipIntroEndMs);
        press(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // Pausing before the next tick leaves the button hidden. It appears only when the tick
        // runs, and the tick still runs while playback is paused.
        assertFalse(a.skipButtonShown);
        runFor(5000);
        assertTrue(a.skipButtonShown);
        assertEquals(View.VISIBLE, a.binding.vodControlsWebView.getVisibility());
        // OK while the button is shown seeks to the intro end and hides the button.
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1000, a.player.getCurrentPosition());
        assertFalse(a.skipButtonShown);
    }

    // Job 7 and when the prompt shows: at the credits start (markers), with a 45 s countdown; OK plays on.
    @Test
    public void theCreditsStartOpensTheNextEpisodePromptAndOkPlaysTheNextItem() throws Exception {
        String e1 = episode(41001), e2 = episode(41002);
        String queue = "[" + item(e1, "El Paraguas Volador", 1, 1) + "," + item(e2, "La Máquina de Burbujas", 1, 2) + "]";
        ActivityController<VodPlayerActivity> c = build(series(e1, "900211", "series:3101", queue));
        VodPlayerActivity a = c.get();
        runUntil(() -> a.creditsStartMs != null && a.player.getCurrentPosition() >= 1500, 3000);
        assertFalse(a.nextEpisodePrompted);
        // The prompt is open once the screen stops and starts again after the credits start. Its
        // script names the next queue item and starts a 45 s countdown.
        c.pause().stop();
        c.start();
        String js = lastScript(a);
        assertTrue(a.nextEpisodePrompted);
        assertTrue(js, js.contains("'kouddy:vodNextEpisode'") && js.contains("name:'La Máquina de Burbujas'")
                && js.contains("seconds:45"));
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(a.nextEpisodePrompted);
        // Accepting moves to queue index 1, loads e2 and points the series entry at e2's URL.
        assertEquals(1, a.episodeIndex);
        assertEquals(e2, a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(e2, entry("series:3101").getString("url"));
    }

    // Job 7 at the end and the queue's next item: items without a url are dropped; the last one closes.
    @Test
    public void atTheEndTheQueuePlaysOnSkippingItemsWithoutUrlAndTheLastOneCloses() throws Exception {
        String e1 = episode(40001), e2 = episode(40002);
        // The middle item has an empty URL and is dropped. e2 therefore becomes index 1, and it
        // plays as soon as e1 ends.
        String queue = "[" + item(e1, "E1", 1, 1) + "," + item("", "Sin enlace", 1, 2) + "," + item(e2, "E2", 1, 3) + "]";
        VodPlayerActivity a = build(series(e1, "", "series:3001", queue)).get();
        runUntil(() -> e2.equals(a.videoUrl), 4000);
        assertEquals(1, a.episodeIndex);
        assertEquals("E2", a.videoTitle);
        assertEquals(e2, entry("series:3001").getString("url"));
        // e2 is the last item, so its end closes the screen and removes the series entry.
        runUntil(a::isFinishing, 4000);
        assertNull(entry("series:3001"));
    }

    // Job 8: five retries with growing delays, then the MediaPlayer on the surface view.
    @Test
    public void errorsAreRetriedFiveTimesThenTheMediaPlayerTakesOver() throws Exception {
        String refused = server.url() + "/movie/demo/wrong/2001.mp4";
        // ShadowMediaPlayer needs media info registered for this data source, here a 2000 ms
        // duration and no preparation delay, or the fallback player would fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(refused), new ShadowMediaPlayer.MediaInfo(2000, 0));
        VodPlayerActivity a = build(intent(refused)).get();
        // 11 s are not enough for the five growing retry delays, so ExoPlayer is still in use.
        runFor(11000);
        assertNotNull(a.player);
        assertEquals(5, a.lastPositionMs);
        // Once the retries are used up, the ExoPlayer is released, the MediaPlayer path is
        // switched on and the surface view replaces the player view.
        runUntil(() -> a.player == null, 4000);
        assertTrue(a.useMediaPlayer);
        assertEquals(View.GONE, a.binding.vodPlayerView.getVisibility());
        assertEquals(View.VISIBLE, a.binding.vodSurfaceView.getVisibility());
        // Robolectric's holder has no Surface: the test hands the surface in as the platform would.
        a.surfaceCreated(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return new Surface(new SurfaceTexture(0));
            }
        });
        // With a surface handed in, the fallback plays the same refused URL and the loading layer
        // is hidden.
        runFor(200);
        MediaPlayer fallback = a.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(fallback).getState());
        assertEquals(DataSource.toDataSource(refused), shadowOf(fallback).getDataSource());
        assertEquals(View.GONE, a.binding.loadingLayout.getVisibility());
    }

    // Job 9: playback starts behind the gate; the refusing backend, at start or at the 2 min
    // re-check, wipes the saved data and opens the activation screen.
    @Test
    public void theRefusingBackendWipesTheSavedDataAndOpensActivationAtStartAndEveryTwoMinutes() throws Exception {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        VodPlayerActivity a = build(intent(movie())).get();
        runUntil(() -> a.player.getCurrentPosition() >= 300, 2000);
        press(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // From here the backend property names the server itself, which refuses, but no check
        // happens for 6 s and the saved entry remains.
        System.setProperty("kouddy.backend", server.url());
        runFor(6000);
        assertFalse(a.isFinishing());
        assertNotNull(entry(movie()));
        // 22 × 5 s adds 110 s, bringing the total to about 116 s, still short of the 2 minute
        // re-check.
        for (int i = 0; i < 22; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(50);
        }
        assertFalse(a.isFinishing());
        // The re-check lands within the next 6 s. It registers one device, opens activation in a
        // cleared new task and wipes the credentials and progress.
        runUntil(a::isFinishing, 6000);
        assertEquals(1, server.backend().devices().size());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(XtreamApi.loadCredentials(context));
        assertNull(entry(movie()));

        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        VodPlayerActivity b = build(intent(movie())).get();
        // With the refusal in place from the start, the player is still created first, and the
        // gate then closes the screen within 3 s.
        assertNotNull(b.player);
        runUntil(b::isFinishing, 3000);
        assertEquals(ActivationActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertNull(XtreamApi.loadCredentials(context));
    }
}
