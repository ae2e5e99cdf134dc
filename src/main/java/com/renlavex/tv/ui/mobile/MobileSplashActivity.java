/*
 * Launcher screen for the mobile build, gated on two events that run side by side from onCreate:
 * the device registration job and a 1500 ms post on the main-thread handler. proceed leaves only
 * when configLoaded and delayElapsed are both true, no update is pending and it has not left
 * before. onResume reposts task 1 when both flags are already set, and onDestroy drops every
 * pending post.
 */
package com.renlavex.tv.ui.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.browse.LiveTvPrefetch;
import app.browse.LiveTvPrefetch2;
import app.browse.XtreamApi;
import app.mobile.loaders.SplashConfigJobKt;
import app.mobile.loaders.SplashTimeoutTask;
import app.util.KotlinChecks;
import app.views.LoadingViews;

import com.renlavex.kouddy.mobile.R;

import device.Device;
import device.DeviceStatus;
import kotlin.coroutines.Continuation;
import update.UpdateInfo;

/**
 * The mobile build's launcher. It registers the device (splashConfigJob) while a minimum delay
 * runs (SplashTimeoutTask 0); once both are done it opens home for an active, configured device,
 * after saving its Xtream account, and the activation screen for any other. A pending forced
 * update (its overlay, DispatchTask 19) keeps it here.
 */
public final class MobileSplashActivity extends ComponentActivity {
    public static final int NONE = 0;
    public static final int DEFAULT_STATE_INDEX = 0;
    /** The shortest time the splash stays on screen. */
    public static final long MIN_DELAY_MS = 1500L;

    /**
     * Bound to the main looper, so every task posted here runs on the UI thread, the same thread
     * as the lifecycle callbacks that read these flags.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LoadingViews binding;
    public Device device;
    public boolean configLoaded;
    public boolean delayElapsed;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    public boolean proceeded;
    public UpdateInfo pendingUpdate;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View root = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        this.binding = LoadingViews.bind(root);
        setContentView(root);
        // The config job is launched in the activity's lifecycle scope, so it is tied to this
        // activity's lifetime rather than the process.
        KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
                (scope, continuation) -> SplashConfigJobKt.splashConfigJob(this, (Continuation) continuation), 3);
        this.handler.postDelayed(new SplashTimeoutTask(this, 0), MIN_DELAY_MS);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // The device may have loaded while the screen was in the background.
        if (this.configLoaded && this.delayElapsed) {
            // Posted rather than run inline, so the task runs after onResume has returned.
            this.handler.post(new SplashTimeoutTask(this, 1));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onDestroy() {
        // Clears every pending post, the 1500 ms task included, so none of them runs after the
        // activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Leaves the splash once the device is loaded and the minimum delay is over; runs once. */
    public final void proceed() {
        // A call made before the later of the two events returns here: with registration done at
        // 400 ms and the delay ending at 1500 ms, the first call returns and the call at 1500 ms
        // goes on; with registration at 3000 ms, the leave happens at 3000 ms.
        if (this.proceeded || !this.configLoaded || !this.delayElapsed || this.pendingUpdate != null) {
            return;
        }
        // Set before any navigation, so a second call, such as a resume task already queued,
        // returns at the guard.
        this.proceeded = true;
        Device device = this.device;
        // Only a device that passes both checks gets its Xtream account saved and both prefetches
        // started before home opens; every other result goes to activation.
        if (DeviceStatus.isActiveOrTrial(device) && DeviceStatus.isConfigured(device)) {
            XtreamApi.saveCredentials(this, device.iptvServerUrl, device.iptvUsername, device.iptvPassword);
            LiveTvPrefetch.startPrefetch(this);
            LiveTvPrefetch2.INSTANCE.startIfNeeded(this);
            startActivity(new Intent(this, MobileHomeActivity.class));
        } else {
            startActivity(new Intent(this, MobileActivationActivity.class));
        }
        // finish takes the splash off the back stack, so Back from the next screen does not return
        // here.
        finish();
    }
}
