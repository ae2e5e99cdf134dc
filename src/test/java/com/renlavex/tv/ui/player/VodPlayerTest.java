/*
 * Drives VodPlayerActivity's mobile controls under Robolectric against a 2000 ms clip served by
 * StubServer. Each test clicks views reached through the activity's binding and checks the real
 * player's position, play state and track parameters. Before each test a fresh server is started
 * and used for the app, the backend property is set and saved Xtream data is cleared; after it,
 * the property is cleared and the server stopped. Waiting on playback goes through
 * VodPlayerTvTest.runUntil, which advances the main looper in 100 ms steps.
 */
package com.renlavex.tv.ui.player;

import static com.renlavex.tv.ui.player.VodPlayerTvTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.C;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.XtreamApi;
import stubs.StubServer;

/** The VOD player's native controls on the mobile build, against the stand-in's 2 s clip. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        // The backend is pointed at a path under the test server so the gate check gets no answer
        // and playback goes on; this is a JVM-wide system property, which is why stopStubs clears
        // it.
        System.setProperty("kouddy.backend", server.url() + "/offline");
        // Without this, credentials saved by an earlier test in the same process would carry over
        // into this one.
        XtreamApi.clearSavedData(context);
    }

    @After
    public void stopStubs() {
        System.clearProperty("kouddy.backend");
        server.stop();
    }

    private VodPlayerActivity open() {
        Intent intent = new Intent(context, VodPlayerActivity.class)
                .putExtra("vod_url", server.url() + "/movie/demo/demo123/2001.mp4").putExtra("vod_title", "Horizonte de Cobalto");
        // setup() runs create, start, resume and visible, so the binding and the player already
        // exist when the activity is returned.
        return Robolectric.buildActivity(VodPlayerActivity.class, intent).setup().get();
    }

    // Job 3 (mobile): the touch layer shows the controls; Play, -10 s, the seek bar and +10 s drive the player.
    @Test
    public void theMobileControlsPlayPauseAndSeek() throws Exception {
        VodPlayerActivity a = open();
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the mobile player asks for portrait.
        assertEquals(1, a.getRequestedOrientation());
        assertEquals("Horizonte de Cobalto", a.binding.mobileTitle.getText().toString());
        runUntil(() -> a.player.getCurrentPosition() >= 1000, 3000);
        a.binding.mobileTouchLayer.performClick();
        assertEquals(View.VISIBLE, a.binding.mobileControls.getVisibility());
        // The position is between 1000 and 1999 ms of a 2000 ms clip, and both sides show whole
        // seconds, so the label reads 00:01 / 00:02.
        assertEquals("00:01 / 00:02", a.binding.mobileTime.getText().toString());
        assertEquals("Pausa", a.binding.mobileBtnPlay.getText().toString());

        a.binding.mobileBtnPlay.performClick();
        assertFalse(a.player.isPlaying());
        assertEquals("Reproducir", a.binding.mobileBtnPlay.getText().toString());
        a.binding.mobileBtnRewind.performClick();
        // Rewinding 10 s from about 1 s would go negative; the position is clamped to 0.
        assertEquals(0, a.player.getCurrentPosition());

        SeekBar bar = a.binding.mobileSeekBar;
        // Robolectric's shadow exposes the listener the activity registered, so the test can drive
        // a drag as a touch would.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // The seek only happens once tracking stops, which is why setProgress is bracketed by the
        // start and stop calls.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(750);
        drag.onStopTrackingTouch(bar);
        // Progress 750 lands at 1500 ms on the 2000 ms clip, which means the bar spans 0..1000
        // (750 / 1000 × 2000 = 1500).
        assertEquals(1500, a.player.getCurrentPosition());

        a.binding.mobileBtnForward.performClick();
        // Going forward 10 s from 1500 ms passes the end, so the position is clamped to the
        // duration, within 1 ms.
        assertEquals(a.player.getDuration(), a.player.getCurrentPosition(), 1);
    }

    // Job 4 (mobile): the ratio button cycles Ajustar / Llenar / Zoom, and nothing is saved.
    @Test
    public void theRatioButtonCyclesTheResizeModeWithoutSavingIt() {
        VodPlayerActivity a = open();
        TextView ratio = a.binding.mobileBtnRatio;
        String[] labels = {"Llenar", "Zoom", "Ajustar", "Llenar"};
        // These are AspectRatioFrameLayout resize modes: 0 fit, 3 fill and 4 zoom. Starting from
        // fit, each click moves one step along fill, zoom, fit and then wraps around.
        int[] modes = {3, 4, 0, 3};
        for (int i = 0; i < labels.length; i++) {
            ratio.performClick();
            assertEquals(labels[i], ratio.getText().toString());
            assertEquals(modes[i], a.binding.vodPlayerView.getResizeMode());
        }
        // 0 is MODE_PRIVATE. The mobile cycle never writes the key that the TV player uses to
        // remember its mode.
        assertFalse(context.getSharedPreferences("kouddy_prefs", 0).contains("vod_tv_resize_mode"));
        // A second activity in the same test still starts on fit, which confirms that nothing from
        // the clicks above carried over.
        VodPlayerActivity again = open();
        assertEquals("Ajustar", again.binding.mobileBtnRatio.getText().toString());
        assertEquals(0, again.binding.vodPlayerView.getResizeMode());
    }

    // Job 5 (mobile): the track panel lists the player's tracks per tab and applies the choice.
    // Robolectric has no decoders, so the clip's audio track is unsupported and left out.
    @Test
    public void theTrackPanelListsThePlayersTracksAndAppliesTheChoice() throws Exception {
        VodPlayerActivity a = open();
        runUntil(() -> a.player.isPlaying(), 2000);
        a.binding.mobileBtnOptions.performClick();
        assertEquals(View.VISIBLE, a.binding.mobileTrackPanel.getVisibility());
        assertEquals(View.GONE, a.binding.mobileControls.getVisibility());
        // Robolectric has no decoders, so the audio tab holds a single disabled placeholder row
        // instead of real tracks.
        TextView none = (TextView) a.binding.mobileTrackList.getChildAt(0);
        assertEquals(1, a.binding.mobileTrackList.getChildCount());
        assertEquals("No disponible", none.getText().toString());
        assertFalse(none.isEnabled());

        a.binding.mobileTabSubtitles.performClick();
        TextView off = (TextView) a.binding.mobileTrackList.getChildAt(0);
        // The first subtitle row is the off choice, and it is already checked when the panel
        // opens.
        assertEquals("Desactivados        ✓", off.getText().toString());
        off.performClick();
        // Picking off disables the whole text track type in the player's selection parameters.
        assertTrue(a.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));

        // Closing the panel hides it and brings back the controls that opening it had hidden.
        a.binding.mobileTrackClose.performClick();
        assertEquals(View.GONE, a.binding.mobileTrackPanel.getVisibility());
        assertEquals(View.VISIBLE, a.binding.mobileControls.getVisibility());
    }
}
