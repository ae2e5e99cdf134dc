/*
 * Activates the device by reading its code and id, fetching the device record on the IO
 * dispatcher, and then either moving on to the home screen or showing a status screen. On success
 * it saves the IPTV server, username and password, starts both live TV prefetchers, opens the home
 * activity and closes the activation activity.
 */
package app.mobile.loaders

import android.content.Intent
import app.browse.LiveTvPrefetch
import app.browse.LiveTvPrefetch2
import app.browse.XtreamApi
import app.startup.CommonUtilsKt.getDeviceCode
import app.startup.CommonUtilsKt.getDeviceId
import com.renlavex.tv.ui.mobile.MobileActivationActivity
import com.renlavex.tv.ui.mobile.MobileHomeActivity
import device.DeviceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Corrutina: activación de dispositivo.
 */
class ActivationTask(private val activity: MobileActivationActivity) {
    suspend fun run() {
        val code = getDeviceCode(activity)
        val deviceId = getDeviceId(activity)

        val device = withContext(Dispatchers.IO) {
            // The loader runs as a suspend call inside the IO scope, and its result is cast to a
            // nullable device, so a null result still reaches the state check below.
            ActivationCodeLoader(activity, code, deviceId, null).invoke(this, null) as device.Device?
        }

        if (DeviceStatus.isActiveOrTrial(device) && DeviceStatus.isConfigured(device)) {
            val server = device!!.iptvServerUrl!!
            val username = device.iptvUsername!!
            val password = device.iptvPassword!!
            XtreamApi.saveCredentials(activity, server, username, password)
            LiveTvPrefetch.startPrefetch(activity)
            LiveTvPrefetch2.startIfNeeded(activity)
            activity.startActivity(Intent(activity, MobileHomeActivity::class.java))
            // Finishing removes the activation screen from the back stack, so pressing back from
            // home does not return to it.
            activity.finish()
            return
        }

        // Reached for a null device or for one that fails either check; the state shown is
        // whatever resolveState derives from it.
        val state = DeviceStatus.resolveState(device)
        activity.showState(state)
    }
}
