/*
 * Registers a device through DeviceStatus, first against a StubServer and then against an address
 * that cannot answer. It checks that the first, pending answer is kept and handed back by the
 * second call.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/** Registering the device with the licence back end, which never grants it, and with no back end at all. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {
    @Test
    public void theBackendKeepsTheDevicePendingAndAnUnreachableOneGivesTheCachedDevice() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // A fresh app has no cached device, so the device returned later must come from the first
        // registration.
        assertNull(DeviceStatus.loadCachedDevice(activity));

        StubServer server = StubServer.start(0);
        server.useForApp();
        Device device;
        try {
            device = DeviceStatus.registerDevice(activity, "abcdef0123456789", "fp-1", "123456");
            assertEquals(1, server.backend().devices().size());
        } finally {
            // finally stops the server even when the count check fails.
            server.stop();
        }
        assertEquals("pending", device.status);
        assertFalse(DeviceStatus.isActiveOrTrial(device));
        assertEquals(ActivationState.PENDING, DeviceStatus.resolveState(device));

        System.setProperty("kouddy.backend", "http://127.0.0.1:1");
        try {
            assertEquals(device, DeviceStatus.registerDevice(activity, "abcdef0123456789", "fp-1", "123456"));
        } finally {
            // The property is cleared in finally so the unreachable address doesn't leak into
            // later tests in the same JVM.
            System.clearProperty("kouddy.backend");
        }
    }
}
