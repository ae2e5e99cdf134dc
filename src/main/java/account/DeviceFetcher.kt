/*
 * Asks DeviceStatus to register the device for the account screen, sending the device code from
 * the common utilities, the device id, and a short hash derived from that code.
 */
package account

import app.startup.CommonUtilsKt
import com.renlavex.tv.ui.account.AccountActivity
import device.Device
import device.DeviceStatus

/**
 * The device record for the account screen: asked of the backend like at start-up, or the last
 * cached record when the backend can't be reached or refuses.
 */
fun fetchDevice(activity: AccountActivity): Device? {
    val code = CommonUtilsKt.getDeviceCode(activity)
    // The hash is computed from the same code passed as the second argument, so the two values
    // always belong together.
    return DeviceStatus.registerDevice(activity, code, CommonUtilsKt.getDeviceId(activity), CommonUtilsKt.computeShortHash(code))
}
