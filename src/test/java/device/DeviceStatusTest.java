/*
 * Checks DeviceStatus's rules with no network: which ActivationState a Device resolves to, and how
 * parseTimestamp reads backend times. Expiry strings are built one day either side of the current
 * time, so the cases hold whenever the test runs.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** The device gate's rules: the state a device resolves to, and the backend's timestamps. */
public class DeviceStatusTest {
    private static final long DAY = 86_400_000L;

    /**
     * Formats epoch milliseconds as a UTC timestamp ending in a literal Z, the form the gate cases
     * give to Device.
     */
    private static String iso(long ms) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(ms));
    }

    /**
     * Configured devices carry a server URL, a user and a password; unconfigured ones have no URL
     * and a username that is only a space.
     */
    private static Device device(String status, String trialExpiresAt, String expiresAt, boolean configured) {
        return configured
                ? new Device(status, trialExpiresAt, expiresAt, "http://127.0.0.1:1", "user", "pass", null)
                : new Device(status, trialExpiresAt, expiresAt, null, " ", null, null);
    }

    @Test
    public void resolveStateGivesTheGateForEachStatus() {
        long now = System.currentTimeMillis();
        String past = iso(now - DAY);
        String future = iso(now + DAY);

        assertEquals(ActivationState.PENDING, DeviceStatus.resolveState(null));
        assertEquals(ActivationState.PENDING, DeviceStatus.resolveState(device("pending", null, null, false)));
        // An active device whose expiry is a day past gives RENEW even though it is configured.
        assertEquals(ActivationState.RENEW, DeviceStatus.resolveState(device("active", null, past, true)));
        assertEquals(ActivationState.BUY, DeviceStatus.resolveState(device("trial", past, null, true)));
        assertEquals(ActivationState.BUY, DeviceStatus.resolveState(device("expired", null, null, true)));
        assertEquals(ActivationState.RENEW, DeviceStatus.resolveState(device("expired", null, past, true)));
        // Time left on a paid or trial device but no account yet gives PREPARING.
        assertEquals(ActivationState.PREPARING, DeviceStatus.resolveState(device("active", null, future, false)));
        assertEquals(ActivationState.PREPARING, DeviceStatus.resolveState(device("trial", future, null, false)));
        // An expiry that can't be read never expires, and a configured active device is no gate state.
        assertEquals(ActivationState.PENDING, DeviceStatus.resolveState(device("active", null, "soon", true)));
    }

    @Test
    public void parseTimestampReadsUtcOffsetsAndRejectsOtherForms() {
        long expected = 1_700_000_000_000L; // 2023-11-14T22:13:20Z
        assertEquals(Long.valueOf(expected), DeviceStatus.parseTimestamp("2023-11-14T22:13:20Z"));
        // Padding is trimmed, a space may stand for the T, a missing zone is read as UTC, and the
        // .123 fraction leaves the result unchanged.
        assertEquals(Long.valueOf(expected), DeviceStatus.parseTimestamp(" 2023-11-14 22:13:20.123 "));
        // Offsets are applied: 00:13:20 at +02:00 and 17:13:20 at -05:00 both come to 22:13:20
        // UTC.
        assertEquals(Long.valueOf(expected), DeviceStatus.parseTimestamp("2023-11-15T00:13:20+02:00"));
        assertEquals(Long.valueOf(expected), DeviceStatus.parseTimestamp("2023-11-14T17:13:20-0500"));
        assertNull(DeviceStatus.parseTimestamp("14/11/2023 22:13"));
    }
}
