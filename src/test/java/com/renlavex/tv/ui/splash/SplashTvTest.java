/*
 * Drives the TV splash and activation screens in Robolectric against a StubServer whose device
 * backend only ever answers pending. The tests reach into the activation screen's binding and
 * state to check what each state shows. Work the screens do off the main thread is awaited by
 * polling: advance the main looper, sleep in real time, then check again, for at most a fixed
 * number of rounds.
 */
package com.renlavex.tv.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.renlavex.tv.ui.activation.ActivationActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.activation.ActivationBinding;
import device.ActivationState;
import stubs.StubServer;

/** The TV launcher and activation screen against the refusing device backend. */
@RunWith(RobolectricTestRunner.class)
public class SplashTvTest {
    private StubServer server;

    @Before
    public void startStubs() {
        // A new server is started for every test, so the device counts the tests check start at
        // zero and one test's registrations never reach the next.
        server = StubServer.start(0);
        server.useForApp();
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    @Test
    public void splashRegistersTheDeviceAndTheRefusingBackendLeadsToActivation() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // The loop runs at most 200 rounds of 100 ms looper time and 50 ms real sleep. The looper
        // time lets the splash's delayed tasks run, and the sleep gives the registration request
        // time to come back.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(next);
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // A single entry means the splash registered exactly once, since the backend keys its map
        // by device_code.
        assertEquals(1, server.backend().devices().size());
    }

    @Test
    public void activationShowsTheCodeEachStateAndTheQrPanel() throws Exception {
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        ActivationBinding b = activation.b;
        // The code is ready straight after setup and is the same string the code view shows.
        assertEquals(6, activation.activationCode.length());
        assertEquals(activation.activationCode, b.tvCode.getText().toString());
        // The loop polls at most 100 times, 50 ms apart, until the backend has recorded a device.
        for (int i = 0; i < 100 && server.backend().devices().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("the screen asks the backend at once", 1, server.backend().devices().size());
        assertEquals(View.VISIBLE, b.groupCode.getVisibility());
        assertEquals(View.GONE, b.actionButton.getVisibility());

        // showState sets the screen directly, without asking the backend, so each state's views
        // can be checked in turn.
        activation.showState(ActivationState.BUY);
        assertEquals("Comprar", b.actionButton.getText().toString());
        b.actionButton.performClick();
        assertEquals(View.VISIBLE, b.qrContainer.getVisibility());
        assertEquals("Activa tu cuenta", b.titleText.getText().toString());
        assertEquals(activation.activationCode, b.codeText.getText().toString());
        // A click on focusTarget closes the QR panel that the action button opened.
        b.focusTarget.performClick();
        assertEquals(View.GONE, b.qrContainer.getVisibility());

        activation.showState(ActivationState.RENEW);
        b.actionButton.performClick();
        assertEquals("Renueva tu servicio", b.titleText.getText().toString());

        activation.showState(ActivationState.PREPARING);
        assertEquals(View.VISIBLE, b.groupPreparing.getVisibility());
        assertEquals(View.GONE, b.actionButton.getVisibility());
        assertTrue(b.tvMessage.getText().toString().startsWith("Estamos preparando"));
    }

    @Test
    public void activationWallShowsTheCataloguePosters() throws Exception {
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).setup().visible().get();
        // The loop waits until no wall image is still empty, for at most 200 rounds of 100 ms
        // looper time and 20 ms sleep, since the posters arrive from the server over time.
        for (int i = 0; i < 200 && activation.b.wallImages.stream().anyMatch(iv -> iv.getDrawable() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        for (ImageView iv : activation.b.wallImages) {
            assertTrue("each wall view shows a poster from the stand-in", iv.getDrawable() instanceof BitmapDrawable);
        }
    }
}
