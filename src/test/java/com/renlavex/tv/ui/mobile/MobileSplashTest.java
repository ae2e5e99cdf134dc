/*
 * Drives the mobile splash and activation activities under Robolectric against a StubServer,
 * checking where the splash leads, what the activation screen shows in each state, and how a
 * forced update holds the splash while it downloads an APK and opens the installer. The splash
 * leads to activation both when the backend refuses the device and when it cannot be reached. Each
 * test gets a fresh server from startStubs, and stopStubs stops it, so the device counts read
 * through server.backend() cover that test alone. The waits alternate idling the main looper with
 * real sleeps, so that work outside the main looper has wall-clock time to finish between looper
 * passes.
 */
package com.renlavex.tv.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tasks.DispatchTask;
import device.ActivationState;
import stubs.StubServer;
import update.UpdateInfo;

/** The mobile launcher and activation screen against the refusing device backend, and the forced update. */
@RunWith(RobolectricTestRunner.class)
public class MobileSplashTest {
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    /** Runs the main looper, with the clock, until the activity starts another one or 10 s pass. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // 200 rounds of 100 ms on the looper clock give the 10 s of the doc comment, and each
        // round also sleeps 50 ms of real time; returning null makes the callers' assertions fail.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric removes the intent it returns from the started list, so each started
            // activity is seen only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void splashRegistersTheDeviceAndTheRefusingBackendLeadsToActivation() throws Exception {
        // setup() runs the create, start, resume and visible steps, so the splash's startup work
        // is already under way when nextStarted begins polling.
        MobileSplashActivity splash = Robolectric.buildActivity(MobileSplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(MobileActivationActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one registered device shows the splash reached the backend once before going on
        // to activation.
        assertEquals(1, server.backend().devices().size());
        // The splash finishes itself after starting activation.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anUnreachableBackendWithNothingCachedAlsoLeadsToActivation() throws Exception {
        // Port 1 on the loopback address stands for a backend that cannot be reached; the finally
        // block clears the property, because system properties outlive the test.
        System.setProperty("kouddy.backend", "http://127.0.0.1:1");
        try {
            MobileSplashActivity splash = Robolectric.buildActivity(MobileSplashActivity.class).setup().get();
            Intent next = nextStarted(splash);
            assertEquals(MobileActivationActivity.class.getName(), next.getComponent().getClassName());
            // No device reached the server's backend, which shows the request went to the
            // overridden address.
            assertEquals(0, server.backend().devices().size());
        } finally {
            System.clearProperty("kouddy.backend");
        }
    }

    @Test
    public void activationShowsTheCodeAndEachStateOfTheDevice() throws Exception {
        MobileActivationActivity activation = Robolectric.buildActivity(MobileActivationActivity.class).setup().get();
        // The code has six characters, and the same string is shown in tvCode and ends the query
        // of the activation link.
        assertEquals(6, activation.activationCode.length());
        assertEquals(activation.activationCode, activation.binding.tvCode.getText().toString());
        assertTrue(activation.binding.tvActivationLink.getText().toString().endsWith("?code=" + activation.activationCode));
        // The first poll reaches the backend, which keeps the device pending.
        for (int i = 0; i < 100 && server.backend().devices().isEmpty(); i++) {
            // Up to 100 rounds of idling plus a 50 ms sleep, about 5 s of real time, stopping as
            // soon as the first poll has registered the device.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, server.backend().devices().size());

        // showState is called directly so that every state is checked, whatever the backend
        // answered.
        activation.showState(ActivationState.BUY);
        assertEquals("Tu demostracion ha finalizado", activation.binding.tvTitle.getText().toString());
        assertEquals("Comprar", activation.binding.btnAction.getText().toString());
        assertEquals(View.VISIBLE, activation.binding.btnAction.getVisibility());
        // In BUY the code group is hidden and the action button takes its place.
        assertEquals(View.GONE, activation.binding.groupCode.getVisibility());

        activation.showState(ActivationState.RENEW);
        assertEquals("Renovar servicio", activation.binding.btnAction.getText().toString());
        // In RENEW the action button opens the QR modal with the renewal title, and the close
        // button hides the modal again.
        activation.binding.btnAction.performClick();
        assertEquals(View.VISIBLE, activation.binding.qrModalOverlay.getVisibility());
        assertEquals("Renueva tu servicio", activation.binding.tvModalTitle.getText().toString());
        activation.binding.btnModalClose.performClick();
        assertEquals(View.GONE, activation.binding.qrModalOverlay.getVisibility());

        // PREPARING swaps the action button for the preparing group, and PENDING then brings back
        // the code group and hides the preparing one, so each state resets the views of the state
        // before it.
        activation.showState(ActivationState.PREPARING);
        assertEquals(View.VISIBLE, activation.binding.groupPreparing.getVisibility());
        assertEquals(View.GONE, activation.binding.btnAction.getVisibility());

        activation.showState(ActivationState.PENDING);
        assertEquals("Activa este celular", activation.binding.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activation.binding.groupCode.getVisibility());
        assertEquals(View.GONE, activation.binding.groupPreparing.getVisibility());
    }

    @Test
    public void aForcedUpdateHoldsTheSplashAndDownloadsTheNewVersion() throws Exception {
        MobileSplashActivity splash = Robolectric.buildActivity(MobileSplashActivity.class).setup().get();
        String apkUrl = server.url() + "/movie/demo/demo123/2001.mp4";
        // The task is run on the test thread with 19 and an UpdateInfo for version 2.0; its URL is
        // a file the server serves, so the later download receives bytes.
        new DispatchTask(splash, 19, new UpdateInfo("2.0", apkUrl)).run();
        assertEquals(View.VISIBLE, splash.binding.overlay.getVisibility());
        assertTrue(splash.binding.messageText.getText().toString().contains("(2.0)"));
        // Waits for the config load, then gives 2 s more of clock for the splash delay; with both
        // flags set, any started activity would mean the splash went past the update.
        for (int i = 0; i < 100 && !splash.configLoaded; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.configLoaded && splash.delayElapsed);
        assertNull("the update holds the splash", shadowOf(splash).getNextStartedActivity());

        // Without the permission to install, the button asks for it and downloads nothing.
        Button button = splash.binding.retryButton;
        // While installs may not be requested, the click opens the unknown-sources settings screen
        // instead of downloading.
        button.performClick();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                shadowOf(splash).getNextStartedActivity().getAction());

        // Once installs may be requested, the same button starts the download and is disabled at
        // once, so a second tap cannot start another download.
        shadowOf(splash.getPackageManager()).setCanRequestPackageInstalls(true);
        button.performClick();
        assertFalse(button.isEnabled());
        Intent install = null;
        // The install intent is looked for on the application's shadow, where starts from the
        // application context are recorded; the loop runs up to 200 rounds with 25 ms sleeps.
        for (int i = 0; i < 200 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is written to the cache directory under this name and must not be empty.
        File apk = new File(splash.getCacheDir(), "exampleapp-update.apk");
        assertTrue(apk.length() > 0);
        // One more idle lets the last progress update run, so the status reads 100%.
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = splash.binding.statusText;
        assertEquals("100%", status.getText().toString());
    }
}
