/*
 * Checks the device identity. A device code is made once from ANDROID_ID and then kept, and an
 * unusable id falls back to the build fingerprint. The six-digit short code is checked as well.
 */
package app.startup;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device identity that activation sends: the device code and the short code typed on the portal. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void setAndroidId(String id) {
        // Writes ANDROID_ID into Robolectric's settings provider, which the code under test reads.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void deviceCodeComesFromTheAndroidIdAndStaysOnceMade() {
        setAndroidId("a1b2-c3d4-e5f6-0718");
        // The code takes the first twelve characters without dashes, upper-cased, in groups of
        // four after KDY: a1b2-c3d4-e5f6-0718 gives KDY-A1B2-C3D4-E5F6.
        assertEquals("KDY-A1B2-C3D4-E5F6", CommonUtilsKt.getDeviceCode(context));

        setAndroidId("ffff-ffff-ffff-ffff");
        // The code is stored on first use, so a changed ANDROID_ID no longer affects it.
        assertEquals("KDY-A1B2-C3D4-E5F6", CommonUtilsKt.getDeviceCode(context));
    }

    @Test
    public void aShortOrUnusableAndroidIdIsPaddedOrReplacedByTheBuildFingerprint() {
        setAndroidId("abc");
        // A short id is padded with zeros to twelve characters, so abc gives ABC0-0000-0000.
        assertEquals("KDY-ABC0-0000-0000", CommonUtilsKt.getDeviceCode(context));

        setAndroidId("9774d56d682e549c");
        String fingerprint = (Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.DEVICE).replaceAll("\\s+", "");
        assertEquals(fingerprint, CommonUtilsKt.getDeviceId(context));
    }

    @Test
    public void shortCodeIsSixDigitsOfTheUpperCaseLettersAndDigits() {
        assertEquals("002081", CommonUtilsKt.computeShortHash("AB"));
        // Lower-case letters and dashes are ignored, so a-B hashes the same as B.
        assertEquals(CommonUtilsKt.computeShortHash("B"), CommonUtilsKt.computeShortHash("a-B"));
        String code = CommonUtilsKt.computeShortHash("KDY-A1B2-C3D4-E5F6");
        assertEquals(6, code.length());
        assertEquals(code, CommonUtilsKt.computeShortHash("KDY-A1B2-C3D4-E5F6"));
    }
}
