/*
 * Submits device activation: it reads the device code and id, derives a short hash of the code,
 * and runs the activation call on the IO dispatcher. When the returned device is both active or in
 * trial and configured, its server credentials are saved, both live TV prefetches start, and the
 * home screen opens. The activation screen is finished so back does not return to it.
 */
package activation

import android.content.Intent
import com.renlavex.tv.ui.activation.ActivationActivity
import com.renlavex.tv.ui.home.HomeActivity
import app.browse.LiveTvPrefetch
import app.browse.LiveTvPrefetch2
import app.browse.XtreamApi
import app.startup.CommonUtilsKt.computeShortHash
import app.startup.CommonUtilsKt.getDeviceCode
import app.startup.CommonUtilsKt.getDeviceId
import device.DeviceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitActivation(activity: ActivationActivity) {
    val code = getDeviceCode(activity)
    val deviceId = getDeviceId(activity)
    val short = computeShortHash(code)
    val device = withContext(Dispatchers.IO) {
        ActivationCallCoroutine(activity, code, deviceId, short, null).invoke(this, null) as device.Device?
    }
    if (DeviceStatus.isActiveOrTrial(device) && DeviceStatus.isConfigured(device)) {
        XtreamApi.saveCredentials(activity, device!!.iptvServerUrl!!, device.iptvUsername!!, device.iptvPassword!!)
        LiveTvPrefetch.startPrefetch(activity)
        LiveTvPrefetch2.startIfNeeded(activity)
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finish()
        return
    }
    // Every outcome that fails either check becomes a state for the activation screen to display.
    val state = DeviceStatus.resolveState(device)
    activity.showState(state)
}
