/*
 * One-argument callback for the splash screen, whose kind decides how the value is read. Kind 0
 * treats the value as a number and reports progress; any other kind treats it as an error message.
 * Either way, the view update is posted with runOnUiThread, so the caller may invoke it from a
 * background thread. It returns Unit.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileSplashActivity;

import app.util.KotlinChecks;
import app.views.LoadingViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SplashCallback extends Lambda implements Function1 {
    public final int kind;
    public final MobileSplashActivity activity;
    public final LoadingViews views;

    public SplashCallback(MobileSplashActivity mobileSplashActivity, LoadingViews loadingViews, int kind) {
        super(1);
        this.kind = kind;
        this.activity = mobileSplashActivity;
        this.views = loadingViews;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        MobileSplashActivity mobileSplashActivity = this.activity;
        LoadingViews loadingViews = this.views;
        switch (kind) {
            case 0:
                // intValue truncates, so a value of 75.9 shows as 75%.
                int progress = ((Number) value).intValue();
                mobileSplashActivity.runOnUiThread(new ProgressUpdater(loadingViews, progress, 0));
                return unit;
            default:
                String message = (String) value;
                KotlinChecks.checkNotNullParameter("msg", message);
                mobileSplashActivity.runOnUiThread(new ShowErrorRunnable(loadingViews, message, 0));
                return unit;
        }
    }
}
