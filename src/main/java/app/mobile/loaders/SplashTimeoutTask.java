/*
 * Runnable posted by the splash screen, with kind choosing the action. Kind 0 marks the delay as
 * elapsed and proceeds only if the configuration has already loaded, while any other kind proceeds
 * unconditionally.
 */
package app.mobile.loaders;

import app.util.KotlinChecks;

import com.renlavex.tv.ui.mobile.MobileSplashActivity;

public final class SplashTimeoutTask implements Runnable {
    public final int kind;
    public final MobileSplashActivity activity;

    public SplashTimeoutTask(MobileSplashActivity mobileSplashActivity, int i2) {
        this.kind = i2;
        this.activity = mobileSplashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.kind;
        MobileSplashActivity mobileSplashActivity = this.activity;
        switch (i2) {
            case 0:
                int i6 = MobileSplashActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileSplashActivity);
                // Setting delayElapsed before checking configLoaded keeps a record that the delay
                // is over for later code to read when the configuration has not loaded yet.
                mobileSplashActivity.delayElapsed = true;
                if (mobileSplashActivity.configLoaded) {
                    mobileSplashActivity.proceed();
                    return;
                }
                return;
            default:
                int i7 = MobileSplashActivity.NONE;
                KotlinChecks.checkNotNullParameter("this$0", mobileSplashActivity);
                // No flag is checked here, so this kind moves on even when the configuration has
                // not loaded.
                mobileSplashActivity.proceed();
                return;
        }
    }
}
