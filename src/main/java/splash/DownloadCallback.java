package splash;

import app.mobile.loaders.ProgressUpdater;
import app.mobile.loaders.ShowErrorRunnable;
import app.views.LoadingViews;

import com.renlavex.tv.ui.splash.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * The TV splash's update download callback. Kind 0 shows a progress number, every other kind an
 * error message; the error moves focus to the retry button, since the TV is driven by a remote.
 */
public final class DownloadCallback extends Lambda implements Function1 {
    public final int kind;
    public final SplashActivity activity;
    public final LoadingViews views;

    public DownloadCallback(SplashActivity activity, LoadingViews views, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.views = views;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind == 0) {
            this.activity.runOnUiThread(new ProgressUpdater(this.views, ((Number) value).intValue(), 1));
        } else {
            this.activity.runOnUiThread(new ShowErrorRunnable(this.views, (String) value, 1));
        }
        return Unit.INSTANCE;
    }
}
