/*
 * Opens the TV account screen against a fresh StubServer for each test, with a saved account. It
 * checks the status, expiry and short code the screen shows. These come from the backend's answer,
 * or from the cached device when the backend fails, or stay blank when there is no cache.
 */
package com.renlavex.tv.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.renlavex.kouddy.mobile.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.XtreamApi;
import app.startup.CommonUtilsKt;
import stubs.DeviceBackendStub;
import stubs.StubServer;

/** TV account screen: the device's code and its status as the backend (or the last cached answer) gives it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTvTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        // Clearing before saving makes the screen start from this test's server account only.
        XtreamApi.clearSavedData(context);
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    /** Opens the screen and lets its load reach the backend and come back. */
    private static AccountActivity open() throws InterruptedException {
        // setup runs the activity through create, start and resume.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Twenty rounds, each advancing the main looper 100 ms and sleeping 50 ms of real time,
        // give the background load time to finish and post back; there is no early exit.
        for (int waited = 0; waited < 2000; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return account;
    }

    private static String textOf(AccountActivity account, int id) {
        return ((TextView) account.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenShowsTheDeviceCodeAndThePendingStatusTheBackendAnswers() throws Exception {
        AccountActivity account = open();
        assertEquals("Pendiente de activacion", textOf(account, R.id.tvAccountStatus));
        assertEquals("", textOf(account, R.id.tvAccountExpiry));
        String code = CommonUtilsKt.getDeviceCode(context);
        // The backend stub registered the device under its device code, and the screen shows that
        // device's short code, not the device code itself.
        DeviceBackendStub.RegisteredDevice registered = server.backend().devices().get(code);
        assertEquals(registered.shortCode(), textOf(account, R.id.tvAccountCode));
        assertEquals("android-tv-native", registered.platform());
    }

    @Test
    public void whenTheBackendFailsTheLastCachedDeviceIsShownOrNothing() throws Exception {
        // Points the backend at /down on the same server, so the load fails and the screen can
        // only use its cache.
        System.setProperty("kouddy.backend", server.url() + "/down");
        try {
            AccountActivity account = open();
            assertEquals("", textOf(account, R.id.tvAccountStatus));

            // The cached trial device's trial_expires_at is the date expected on screen;
            // expires_at is not used.
            context.getSharedPreferences("kouddy_device_cache", 0).edit().putString("last_device_json",
                    "{\"status\":\"trial\",\"trial_expires_at\":\"2099-03-04T10:00:00Z\",\"expires_at\":\"2020-01-01T00:00:00Z\"}").apply();
            account = open();
            assertEquals("Demostracion activa", textOf(account, R.id.tvAccountStatus));
            assertEquals("2099-03-04", textOf(account, R.id.tvAccountExpiry));
        } finally {
            // Cleared in finally so that later tests reach the default backend.
            System.clearProperty("kouddy.backend");
        }
    }
}
