package device

import androidx.activity.ComponentActivity
import app.startup.CommonUtilsKt

/**
 * The players' access re-check (blocking; run it on Dispatchers.IO): registers this device with
 * the back end as at start-up (device code, device id, short hash of the code) and maps the answer.
 * No answer and no cached device gives UNKNOWN, which the players let through; an active or trial
 * device whose expiry lies ahead gives ALLOWED; anything else NOT_ALLOWED.
 */
fun checkAccess(ctx: ComponentActivity): AccessLevel {
    val code = CommonUtilsKt.getDeviceCode(ctx)
    val device = DeviceStatus.registerDevice(ctx, code, CommonUtilsKt.getDeviceId(ctx), CommonUtilsKt.computeShortHash(code))
        ?: return AccessLevel.UNKNOWN
    return if (DeviceStatus.isActiveOrTrial(device)) AccessLevel.ALLOWED else AccessLevel.NOT_ALLOWED
}
