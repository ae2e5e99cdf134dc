/*
 * Launcher for the TV build with the same gate as the mobile splash: a 1500 ms handler post sets
 * delayElapsed and a coroutine sets configLoaded, and each then calls proceed, which leaves only
 * after both. Everything runs on the main thread, since the handler uses the main looper and
 * lifecycleScope launches on the main dispatcher; only the registration call moves to the IO
 * dispatcher.
 */
package com.renlavex.tv.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.browse.LiveTvPrefetch
import app.browse.LiveTvPrefetch2
import app.browse.XtreamApi
import app.startup.CommonUtilsKt
import app.views.LoadingViews
import com.renlavex.kouddy.mobile.R
import com.renlavex.tv.ui.activation.ActivationActivity
import com.renlavex.tv.ui.home.HomeActivity
import device.Device
import device.DeviceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import update.UpdateInfo

/**
 * The TV build's launcher: registers the device with the backend while a minimum delay runs, then
 * opens home for an active, configured device (after saving its Xtream account) and the
 * activation screen for any other. A pending forced update (its overlay, DispatchTask) keeps it
 * here.
 */
class SplashActivity : ComponentActivity() {
    companion object {
        const val DEFAULT_STATE_INDEX = 0
        /** The shortest time the splash stays on screen. */
        const val MIN_DELAY_MS = 1500L
    }

    private val handler = Handler(Looper.getMainLooper())
    @JvmField var binding: LoadingViews? = null
    @JvmField var pendingUpdate: UpdateInfo? = null
    private var device: Device? = null
    private var configLoaded = false
    private var delayElapsed = false
    private var proceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_splash, null, false)
        binding = LoadingViews.bind(root)
        setContentView(root)
        // If registration finishes at 400 ms, this post is the call that leaves at 1500 ms; if it
        // finishes at 3000 ms, this call returns at the guard and the coroutine's call leaves.
        handler.postDelayed({
            delayElapsed = true
            proceed()
        }, MIN_DELAY_MS)
        lifecycleScope.launch {
            // The code is read once and feeds both the registration and computeShortHash, so the
            // two values always come from the same code.
            val code = CommonUtilsKt.getDeviceCode(this@SplashActivity)
            // Registration runs off the main thread; device is assigned back on the main thread
            // before configLoaded is set, so proceed never sees the flag without the result.
            device = withContext(Dispatchers.IO) {
                DeviceStatus.registerDevice(this@SplashActivity, code, CommonUtilsKt.getDeviceId(this@SplashActivity),
                    CommonUtilsKt.computeShortHash(code))
            }
            configLoaded = true
            proceed()
        }
    }

    override fun onDestroy() {
        // Stops the delay post; the coroutine needs no such step because lifecycleScope is
        // cancelled when the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun proceed() {
        if (proceeded || !configLoaded || !delayElapsed || pendingUpdate != null) return
        // Set before navigating, so the second of the two callbacks, or any later call, returns at
        // the guard.
        proceeded = true
        val device = device
        if (DeviceStatus.isActiveOrTrial(device) && DeviceStatus.isConfigured(device)) {
            // Reached only after both status checks pass; the non-null assertions throw if the
            // device or any of its three Xtream fields is null.
            XtreamApi.saveCredentials(this, device!!.iptvServerUrl!!, device.iptvUsername!!, device.iptvPassword!!)
            LiveTvPrefetch.startPrefetch(this)
            LiveTvPrefetch2.startIfNeeded(this)
            startActivity(Intent(this, HomeActivity::class.java))
        } else {
            startActivity(Intent(this, ActivationActivity::class.java))
        }
        // finish removes the splash from the back stack, so Back from home or activation does not
        // come back here.
        finish()
    }
}
