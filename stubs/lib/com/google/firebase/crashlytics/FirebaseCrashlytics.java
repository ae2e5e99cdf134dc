// Stand-in for Firebase Crashlytics (firebase-crashlytics is not served here, and there is no crash
// reporting service): a recorded exception is written to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        // Only logged here, while Crashlytics itself saves the exception as a non-fatal report to
        // upload.
        Log.w("FirebaseCrashlytics", "recorded", throwable);
    }
}
