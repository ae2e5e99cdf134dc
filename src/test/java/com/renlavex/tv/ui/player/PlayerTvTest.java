/*
 * Tests PlayerActivity's TV behaviour against a StubServer, starting with ExoPlayer playback of a
 * channel's TS URL and the retries that end in MediaPlayer. It also covers the HLS format and its
 * fallback, zapping with the D-pad and typed numbers within the category, the guide and its My
 * List menu, and the recent channels list. The access check, which wipes data and opens
 * activation, is tested at start and on its repeat, as are the title bar and the play/pause key.
 * Channels open through open, which builds the player intent for a stream of category 2. The tests
 * read state from the activity's binding and fields and from the kouddy_prefs preferences. Time
 * passes by idling the main looper's clock, mostly through until, and the static hlsAvailable and
 * media3's decoder cache are reset around each test because both outlive it.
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
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.activation.ActivationActivity;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.browse.XtreamApi;
import app.util.MyListStore;
import stubs.StubServer;

/** The live player (TV build) against the stand-ins, opened behind the access gate. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTvTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read directly to check stream_format, recent_live and last_live as the player writes them.
     */
    private SharedPreferences prefs;
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        // The refusing device backend is kept out of reach (its check then answers "unknown", which
        // lets playback go on), except in the tests of the access check.
        System.setProperty("kouddy.backend", server.url() + "/offline");
        XtreamApi.clearSavedData(context);
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        // Static and set to false when HLS fails, so it is reset before each test to let HLS be
        // tried again.
        PlayerActivity.hlsAvailable = null;
        prefs = context.getSharedPreferences("kouddy_prefs", 0);
        MediaCodecUtil.clearDecoderInfoCache(); // media3 keeps the codecs it found across tests
    }

    @After
    public void stopStubs() {
        server.stop();
        System.clearProperty("kouddy.backend");
        // Cleared after the test as well, so the AAC decoder added by the HLS test reaches no
        // later test.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    private String live(String id) {
        return server.url() + "/live/demo/demo123/" + id + ".ts";
    }

    /**
     * Every channel opens in category 2 with player_mode iptv; guide sets auto_open_guide, so the
     * guide opens with the channel.
     */
    private PlayerActivity open(String id, String title, boolean guide) {
        Intent intent = new Intent(context, PlayerActivity.class).putExtra("stream_url", live(id))
                .putExtra("stream_id", id).putExtra("event_title", title).putExtra("player_mode", "iptv")
                .putExtra("category_id", "2").putExtra("auto_open_guide", guide);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /**
     * Checks done before each 100 ms step, so a condition already true costs no time; returns
     * false once ms of clock have passed, for example after 100 steps for 10000; some callers
     * ignore the result and use it only to wait.
     */
    private static boolean until(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; !done.getAsBoolean(); t += 100) {
            if (t >= ms) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }

    private static String playing(PlayerActivity player) {
        return player.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /**
     * Sends a down event and then an up event, as a real key press does, so handlers for either
     * action see it.
     */
    private static void press(PlayerActivity player, int keyCode) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * With id 0 each child is itself the TextView; otherwise the TextView with that id inside each
     * child is read; only laid-out children are included.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            out.add(((TextView) (id == 0 ? child : child.findViewById(id))).getText().toString());
        }
        return out;
    }

    /** The guide's channel row showing this name. */
    private static View row(PlayerActivity player, String name) {
        RecyclerView list = player.binding.rvGuideChannels;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Returns null when no laid-out row shows the name; callers use the result directly,
            // so a missing row fails the test.
            if (name.equals(((TextView) child.findViewById(R.id.tvChannelName)).getText().toString())) return child;
        }
        return null;
    }

    /** Opens channel 201 from the channels screen's way in (the guide open), and waits for its category. */
    private PlayerActivity openWithGuide() throws InterruptedException {
        PlayerActivity player = open("201", "Arena Deportiva", true);
        // Three rows means category 2, with Arena Deportiva, Pista Uno and Estadio Plus, has
        // loaded.
        assertTrue(until(() -> player.binding.rvGuideChannels.getChildCount() == 3, 10000));
        return player;
    }

    // Job 2: the channel's TS URL plays on ExoPlayer, keeping the screen on.
    @Test
    public void theChannelsStreamPlaysOnExoPlayer() throws Exception {
        PlayerActivity player = open("201", "Arena Deportiva", false);
        assertEquals(live("201"), playing(player));
        // 128 is the window's keep-screen-on flag, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
        assertTrue((player.getWindow().getAttributes().flags & 128) != 0);
        assertTrue(until(() -> player.exoPlayer.isPlaying(), 10000));
        assertEquals(View.VISIBLE, player.binding.playerView.getVisibility());
        // ExoPlayer renders in playerView; surfaceView stays hidden until the MediaPlayer
        // fallback.
        assertEquals(View.GONE, player.binding.surfaceView.getVisibility());
    }

    // Job 2: a stream that keeps failing is retried with back-off ("Reconectando..." from the third
    // retry), and after eight retries playback moves to MediaPlayer on the SurfaceView.
    @Test
    public void aFailingStreamIsRetriedThenPlayedByMediaPlayer() throws Exception {
        // The server refuses this URL, so ExoPlayer keeps failing; ShadowMediaPlayer is given a
        // 1000 ms duration and no preparation delay for the same data source, so the MediaPlayer
        // can prepare it later.
        String refused = server.url() + "/live/demo/wrong/201.ts";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(refused), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(context, PlayerActivity.class).putExtra("stream_url", refused);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The third retry already shows Reconectando...; the eight retries with growing delays
        // take longer, hence the 60 s allowed for the switch.
        assertTrue(until(() -> player.retryCount == 3, 15000));
        assertEquals("Reconectando...", player.binding.tvError.getText().toString());
        assertTrue(until(() -> player.usingLegacyPlayer, 60000));
        // The fallback releases ExoPlayer, nulls the field and swaps which view is visible.
        assertNull(player.exoPlayer);
        assertEquals("Cambiando reproductor...", player.binding.tvError.getText().toString());
        assertEquals(View.GONE, player.binding.playerView.getVisibility());
        assertEquals(View.VISIBLE, player.binding.surfaceView.getVisibility());
        // The surface appears: the fallback plays the channel's URL.
        Surface surface = new Surface(new SurfaceTexture(0));
        player.surfaceCreated((SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> "getSurface".equals(method.getName()) ? surface : null));
        MediaPlayer legacy = player.legacyPlayer;
        assertNotNull(legacy);
        // The MediaPlayer plays the refused URL itself, not a rewritten one.
        assertEquals(DataSource.toDataSource(refused), shadowOf(legacy).getDataSource());
        // Another stream format, chosen in the guide, starts ExoPlayer again and stops the MediaPlayer.
        player.showFullGuide();
        // The format buttons belong to the guide, so showFullGuide opens it first.
        player.binding.btnFormatHls.performClick();
        assertNotNull(player.exoPlayer);
        assertNull(player.legacyPlayer);
        // END shows the MediaPlayer was released, not only dropped from the field.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(legacy).getState());
    }

    // Job 2 and the HLS rewrite: choosing HLS in the guide's settings menu replays the channel as
    // .../ID.m3u8 with the 6 s startup guard.
    @Test
    public void theSettingsMenuSwitchesTheChannelToHls() throws Exception {
        // Robolectric has no codecs: with no track to play, a live stream (which never finishes
        // loading) never gets ready. A pass-through AAC decoder lets its audio play.
        MediaFormat aac = new MediaFormat();
        // audio/mp4a-latm is the AAC MIME type; registered with the LC profile, it makes media3
        // find an AAC decoder.
        aac.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        MediaCodecInfo.CodecProfileLevel lc = new MediaCodecInfo.CodecProfileLevel();
        lc.profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac").setCapabilities(MediaCodecInfoBuilder
                .CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {lc}).build()).build());
        // The shadow decoder copies each input buffer to output, with 64 KiB buffers.
        ShadowMediaCodec.addDecoder("aac", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
        PlayerActivity player = openWithGuide();
        player.binding.btnGuideSettings.performClick();
        assertEquals(View.VISIBLE, player.binding.settingsMenu.getVisibility());
        // TS is the default and carries the check mark before any choice is made.
        assertEquals("✓  TS (recomendado)", player.binding.btnFormatTs.getText().toString());
        player.binding.btnFormatHls.performClick();
        // The choice is saved in preferences and the channel is replayed at once as 201.m3u8 in
        // place of 201.ts.
        assertEquals("hls", prefs.getString("stream_format", null));
        assertEquals(server.url() + "/live/demo/demo123/201.m3u8", playing(player));
        assertTrue(until(() -> player.exoPlayer.isPlaying(), 10000));
        // 7 s is past the 6 s guard; because HLS started playing, currentUrl stays on the m3u8
        // URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(server.url() + "/live/demo/demo123/201.m3u8", player.currentUrl);
    }

    // The HLS fallback: an HLS URL that has not settled after 6 s gives way to the original URL, and
    // HLS is marked unavailable for the process.
    @Test
    public void anHlsStreamThatDoesNotStartFallsBackToTheOriginalUrl() throws Exception {
        // stream_format is hls before the player opens, so the first URL is already the m3u8 one.
        prefs.edit().putString("stream_format", "hls").commit();
        PlayerActivity player = open("999", "Sin señal", false);
        assertEquals(server.url() + "/live/demo/demo123/999.m3u8", playing(player));
        // 6.1 s is just past the 6 s guard, and by then the HLS URL for 999 has not settled, so
        // ExoPlayer is moved back to the .ts URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(live("999"), playing(player));
        assertEquals(Boolean.FALSE, PlayerActivity.hlsAvailable);
        // With hlsAvailable false, resolveStreamUrl gives the TS URL even though stream_format is
        // still hls.
        assertEquals(live("999"), player.resolveStreamUrl());
    }

    // Job 3 with the wrap-around: D-pad left/right move through the category's channels and wrap;
    // each switch is saved as the newest recent channel.
    @Test
    public void dpadLeftAndRightZapWithinTheCategoryAndWrapAround() throws Exception {
        PlayerActivity player = openWithGuide();
        // Back first closes the guide that openWithGuide left open, so the D-pad keys go to
        // zapping.
        press(player, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, player.binding.guideOverlay.getVisibility());
        // Left from 201, the first channel of the category, wraps to 203, the last; the idle lets
        // the switch run.
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Estadio Plus", player.binding.tvChannelTitle.getText().toString());
        assertEquals(live("203"), playing(player));
        // The new channel leads recent_live, recorded by its streamId.
        assertEquals("203", new JSONArray(prefs.getString("recent_live", "[]")).getJSONObject(0).getString("streamId"));
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Arena Deportiva", player.binding.tvChannelTitle.getText().toString());
        assertEquals(live("201"), playing(player));
    }

    // Job 3, numeric entry: at most four digits (a fifth starts over); 2 s later the first channel of
    // the category with that number plays; a number only found in another category does nothing.
    @Test
    public void typedNumbersPickTheChannelWithThatNumberInTheCategory() throws Exception {
        PlayerActivity player = openWithGuide();
        press(player, KeyEvent.KEYCODE_BACK);
        // Four digits fill the entry, and the fifth restarts it with just 5.
        for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4}) {
            press(player, key);
        }
        assertEquals("1234", player.binding.tvChannelNumber.getText().toString());
        press(player, KeyEvent.KEYCODE_5);
        assertEquals("5", player.binding.tvChannelNumber.getText().toString());
        assertEquals(View.VISIBLE, player.binding.tvChannelNumber.getVisibility());
        // 2.1 s is past the 2 s wait: the number hides and the category's channel numbered 5, here
        // 203, plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, player.binding.tvChannelNumber.getVisibility());
        assertEquals("Estadio Plus", player.binding.tvChannelTitle.getText().toString());
        assertEquals(live("203"), playing(player));
        press(player, KeyEvent.KEYCODE_1); // number 1 is Noticias Uno, in another category
        // After the wait 203 still plays, because number 1 belongs to no channel of this category.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(live("203"), playing(player));
    }

    // Job 4: the guide lists the categories with recent and favourites, the channels with the
    // programme on air; a long click opens the channel menu, whose button adds and removes the
    // channel from My List; a click plays the channel and closes the guide.
    @Test
    public void theGuideListsChannelsAndItsMenuTogglesMyList() throws Exception {
        PlayerActivity player = openWithGuide();
        assertEquals(View.VISIBLE, player.binding.guideOverlay.getVisibility());
        // The three categories come first, then the recent and favourites entries after them.
        assertEquals(List.of("Deportes", "Noticias", "Infantiles", "Vistos recientemente", "♥ Mis Favoritos"),
                texts(player.binding.rvGuideCategories, 0));
        assertEquals(List.of("Arena Deportiva", "Pista Uno", "Estadio Plus"),
                texts(player.binding.rvGuideChannels, R.id.tvChannelName));
        View pista = row(player, "Pista Uno");
        TextView now = pista.findViewById(R.id.tvNow);
        // The programme on air arrives after the row is shown, so the test waits for tvNow to be
        // filled.
        assertTrue(until(() -> now.getText().length() > 0, 10000));
        assertEquals("Atletismo en Pista", now.getText().toString());

        // The store key for live channel 202, Pista Uno, used to check membership after each menu
        // click.
        String key = MyListStore.keyFor(new JSONObject().put("type", "live").put("id", "202"));
        pista.performLongClick();
        assertEquals(View.VISIBLE, player.binding.channelMenu.getVisibility());
        assertEquals("Pista Uno", player.binding.tvChannelMenuTitle.getText().toString());
        assertEquals("Agregar a Mi Lista", player.binding.btnChannelMenuFavorite.getText().toString());
        // Adding the channel closes the menu; the next long click shows the opposite label, and
        // its click removes the entry.
        player.binding.btnChannelMenuFavorite.performClick();
        assertTrue(MyListStore.contains(player, key));
        assertEquals(View.GONE, player.binding.channelMenu.getVisibility());
        pista.performLongClick();
        assertEquals("Quitar de Mi Lista", player.binding.btnChannelMenuFavorite.getText().toString());
        player.binding.btnChannelMenuFavorite.performClick();
        assertFalse(MyListStore.contains(player, key));

        // A short click on the row plays the channel and closes the guide.
        pista.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, player.binding.guideOverlay.getVisibility());
        assertEquals("Pista Uno", player.binding.tvChannelTitle.getText().toString());
        assertEquals(live("202"), playing(player));
    }

    // The favourites category lists the live entries of My List.
    @Test
    public void theFavouritesCategoryListsTheChannelsAddedFromTheMenu() throws Exception {
        PlayerActivity player = openWithGuide();
        // Adds Estadio Plus through its menu, then clicks the last category, which is the
        // favourites one.
        row(player, "Estadio Plus").performLongClick();
        player.binding.btnChannelMenuFavorite.performClick();
        RecyclerView categories = player.binding.rvGuideCategories;
        categories.getChildAt(categories.getChildCount() - 1).performClick();
        // The favourites category lists the live entries of My List, here only the one just added.
        assertTrue(until(() -> player.binding.rvGuideChannels.getChildCount() == 1, 5000));
        assertEquals(List.of("Estadio Plus"), texts(player.binding.rvGuideChannels, R.id.tvChannelName));
        row(player, "Estadio Plus").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(live("203"), playing(player));
    }

    // Job 5 and the recent list's limit: opening a channel saves it as last_live and first of
    // recent_live, without its older copy, keeping 20 entries at most.
    @Test
    public void theOpenedChannelLeadsTheRecentListOfAtMostTwenty() throws Exception {
        // 25 older entries, with 201 at index 3 and 500 to 524 elsewhere, skipping 503; once 201
        // moves to the front and the list is cut to 20, index 1 is 500 and index 19 is 519.
        JSONArray older = new JSONArray();
        for (int i = 0; i < 25; i++) {
            older.put(new JSONObject().put("url", i == 3 ? live("201") : live(String.valueOf(500 + i))).put("streamId", ""));
        }
        prefs.edit().putString("recent_live", older.toString()).commit();
        open("201", "Arena Deportiva", false);
        JSONArray recent = new JSONArray(prefs.getString("recent_live", "[]"));
        assertEquals(20, recent.length());
        JSONObject first = recent.getJSONObject(0);
        assertEquals(live("201"), first.getString("url"));
        assertEquals("Arena Deportiva", first.getString("name"));
        assertEquals("2", first.getString("categoryId"));
        assertEquals("201", first.getString("streamId"));
        // last_live holds the same object as the first recent entry.
        assertEquals(first.toString(), new JSONObject(prefs.getString("last_live", "")).toString());
        assertEquals(live("500"), recent.getJSONObject(1).getString("url"));
        for (int i = 1; i < recent.length(); i++) {
            assertFalse(live("201").equals(recent.getJSONObject(i).getString("url")));
        }
        assertEquals(live("519"), recent.getJSONObject(19).getString("url"));
    }

    // Job 6: playback starts before the access check answers; the refusing backend then wipes the
    // saved data and opens the activation screen.
    @Test
    public void theRefusedAccessCheckWipesTheDataAndOpensActivation() throws Exception {
        // The property now points at the server's refusing backend, so the access check is
        // refused.
        System.setProperty("kouddy.backend", server.url());
        PlayerActivity player = open("201", "Arena Deportiva", false);
        // The stream is already set before the check answers, so playback does not wait for it.
        assertEquals(live("201"), playing(player));
        Intent[] next = new Intent[1];
        assertTrue(until(() -> (next[0] = shadowOf(player).getNextStartedActivity()) != null, 10000));
        assertEquals(ActivationActivity.class.getName(), next[0].getComponent().getClassName());
        // Exactly NEW_TASK together with CLEAR_TASK, so activation replaces the whole task and
        // Back cannot return to the player.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next[0].getFlags());
        assertTrue(player.isFinishing());
        assertNull(XtreamApi.loadCredentials(player));
        // The credentials and both recent keys are gone from storage.
        assertFalse(prefs.contains("recent_live") || prefs.contains("last_live"));
        // One registered device shows the check reached the backend.
        assertEquals(1, server.backend().devices().size());
    }

    // Job 6: the check repeats every two minutes while the player is started.
    @Test
    public void theAccessCheckRepeatsEveryTwoMinutes() throws Exception {
        PlayerActivity player;
        // The check at start reaches a socket that closes without an answer; only then does the
        // refusing backend come in reach.
        try (ServerSocket unanswered = new ServerSocket(0)) {
            // The socket accepts the start check's connection and closes it unanswered; the 2 s
            // idle gives the check time to connect, and the 20 s timeout limits how long accept
            // waits.
            System.setProperty("kouddy.backend", "http://127.0.0.1:" + unanswered.getLocalPort());
            player = open("201", "Arena Deportiva", false);
            unanswered.setSoTimeout(20000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            unanswered.accept().close();
        }
        // Waits one second of clock with a condition that never holds, only to let the failed
        // check settle.
        until(() -> false, 1000);
        // An unanswered check neither opens activation nor finishes the player.
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(player.isFinishing());
        System.setProperty("kouddy.backend", server.url());
        // 3 s have passed since the start; the loop stops a second short of the two minutes.
        for (int s = 0; s < 116; s++) {
            // One second at a time up to the point just short of the two minutes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // No device yet shows the repeat has not run before the two minutes.
        assertTrue(server.backend().devices().isEmpty());
        Intent[] next = new Intent[1];
        // until's further 100 ms steps cross the two-minute mark, and the repeated check, now
        // reaching the refusing backend, opens activation.
        assertTrue(until(() -> (next[0] = shadowOf(player).getNextStartedActivity()) != null, 10000));
        assertEquals(ActivationActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(XtreamApi.loadCredentials(player));
    }

    // Job 7 (TV): the title bar shows the channel and hides after 3 s; the play/pause media key
    // toggles playback and shows it again; Back leaves the player.
    @Test
    public void theTvTitleBarShowsTheChannelAndThePlayPauseKeyTogglesPlayback() throws Exception {
        PlayerActivity player = open("201", "Arena Deportiva", false);
        assertEquals(View.VISIBLE, player.binding.titleBar.getVisibility());
        assertEquals("Arena Deportiva", player.binding.tvChannelTitle.getText().toString());
        assertEquals(View.GONE, player.binding.mobileLiveControls.getVisibility());
        assertTrue(until(() -> player.exoPlayer.isPlaying(), 10000));
        // 3 s of clock hides the title bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, player.binding.titleBar.getVisibility());
        // Waits again for playback, so the pause key acts on a playing player.
        assertTrue(until(() -> player.exoPlayer.isPlaying(), 10000));
        // The key pauses and shows the title bar again; the second press resumes.
        press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(player.exoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, player.binding.titleBar.getVisibility());
        press(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(player.exoPlayer.getPlayWhenReady());
        // With the guide closed, Back finishes the player.
        press(player, KeyEvent.KEYCODE_BACK);
        assertTrue(player.isFinishing());
    }
}
