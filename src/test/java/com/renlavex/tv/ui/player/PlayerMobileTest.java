/*
 * Exercises PlayerActivity's mobile live controls in one scenario, opening channel 201 of category
 * 2 with the guide shown and then closing the guide. It uses the touch layer, ratio, previous and
 * next, play/pause, guide and back buttons, checking the views and ExoPlayer's current item after
 * each. startStubs saves credentials for a fresh StubServer, points kouddy.backend at an /offline
 * path on it and resets the static hlsAvailable. stopStubs clears the property again. playing
 * reads the URI of ExoPlayer's current media item to tell which channel is on.
 */
package com.renlavex.tv.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.XtreamApi;
import stubs.StubServer;

/** The live player's mobile controls (mobile build), opened behind the access gate. */
@RunWith(RobolectricTestRunner.class)
public class PlayerMobileTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        // The backend property must be cleared in stopStubs, because system properties outlive the
        // test.
        System.setProperty("kouddy.backend", server.url() + "/offline");
        XtreamApi.clearSavedData(context);
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        // hlsAvailable is static and survives between tests in the same JVM, so it is reset before
        // each one.
        PlayerActivity.hlsAvailable = null;
    }

    @After
    public void stopStubs() {
        server.stop();
        System.clearProperty("kouddy.backend");
    }

    private String live(String id) {
        return server.url() + "/live/demo/demo123/" + id + ".ts";
    }

    private static String playing(PlayerActivity player) {
        // Compared with live(id) to tell which channel ExoPlayer is playing.
        return player.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    // Job 7 (mobile) and job 3's prev/next: no TV title bar; a tap shows the controls with the
    // channel, which hide after 3 s; ratio, play/pause, prev/next (wrapping in the category), guide
    // and back act on the player.
    @Test
    public void theMobileControlsDriveThePlayer() throws Exception {
        Intent intent = new Intent(context, PlayerActivity.class).putExtra("stream_url", live("201"))
                .putExtra("stream_id", "201").putExtra("event_title", "Arena Deportiva").putExtra("category_id", "2")
                .putExtra("auto_open_guide", true);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Up to 100 rounds of 100 ms of clock and a 20 ms sleep, until the guide shows at least
        // three channel rows, meaning the category has loaded.
        for (int i = 0; i < 100 && player.binding.rvGuideChannels.getChildCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.GONE, player.binding.tvGuideHint.getVisibility());
        player.binding.guideOverlay.performClick(); // a tap beside the guide closes it
        assertEquals(View.GONE, player.binding.guideOverlay.getVisibility());
        assertEquals(View.GONE, player.binding.titleBar.getVisibility());

        // 3 s of clock lets the controls hide, so the tap that follows is what shows them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, player.binding.mobileLiveControls.getVisibility());
        player.binding.mobileLiveTouchLayer.performClick();
        assertEquals(View.VISIBLE, player.binding.mobileLiveControls.getVisibility());
        assertEquals("Arena Deportiva", player.binding.mobileLiveTitle.getText().toString());

        player.binding.mobileLiveRatio.performClick();
        assertEquals("Llenar", player.binding.mobileLiveRatio.getText().toString());
        // 3 is media3's fill resize mode, matching the Llenar label after one tap.
        assertEquals(3, player.binding.playerView.getResizeMode());

        // Prev from 201, the first of the category, wraps to 203, the last, and next wraps back to
        // 201; each idle lets the switch run before the check.
        player.binding.mobileLivePrev.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Estadio Plus", player.binding.mobileLiveTitle.getText().toString());
        assertEquals(live("203"), playing(player));
        player.binding.mobileLiveNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(live("201"), playing(player));

        // Waits for playback, so the pause tap acts on a playing player.
        for (int i = 0; i < 100 && !player.exoPlayer.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Each tap flips playWhenReady, and the label names the next action: Reproducir while
        // paused, Pausa while playing.
        player.binding.mobileLivePlay.performClick();
        assertFalse(player.exoPlayer.getPlayWhenReady());
        assertEquals("Reproducir", player.binding.mobileLivePlay.getText().toString());
        player.binding.mobileLivePlay.performClick();
        assertTrue(player.exoPlayer.getPlayWhenReady());
        assertEquals("Pausa", player.binding.mobileLivePlay.getText().toString());

        // 3.1 s is just past the 3 s hide delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, player.binding.mobileLiveControls.getVisibility());
        player.binding.mobileLiveTouchLayer.performClick();
        // The guide button opens the guide and hides the controls; a tap on the overlay closes it,
        // and a new tap on the touch layer brings the controls back for the back button.
        player.binding.mobileLiveGuide.performClick();
        assertEquals(View.VISIBLE, player.binding.guideOverlay.getVisibility());
        assertEquals(View.GONE, player.binding.mobileLiveControls.getVisibility());
        player.binding.guideOverlay.performClick();
        player.binding.mobileLiveTouchLayer.performClick();
        assertFalse(player.isFinishing());
        player.binding.mobileLiveBack.performClick();
        assertTrue(player.isFinishing());
    }
}
