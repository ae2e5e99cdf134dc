package app.mobile.loaders

import com.renlavex.tv.ui.mobile.MobileSplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the device configuration on [Dispatchers.IO], then proceeds if the activity is resumed. */
suspend fun splashConfigJob(activity: MobileSplashActivity) {
    val device = withContext(Dispatchers.IO) { SplashLoader(activity, null).invoke(this, null) as device.Device? }
    activity.device = device
    // Without a resumed activity, proceed is not called here; configLoaded records that the device
    // is ready.
    activity.configLoaded = true
    if (activity.resumed) {
        activity.proceed()
    }
}
