/*
 * Runnable that writes a percentage into the shared loading views, setting both the progress bar
 * and the status text. SplashCallback posts it through runOnUiThread, since Android views are
 * updated on the UI thread.
 */
package app.mobile.loaders;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.KotlinChecks;
import app.views.LoadingViews;

public final class ProgressUpdater implements Runnable {
    public final int kind;
    public final LoadingViews views;
    public final int progress;

    public ProgressUpdater(LoadingViews loadingViews, int progress, int kind) {
        this.kind = kind;
        this.views = loadingViews;
        this.progress = progress;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int progress = this.progress;
        LoadingViews loadingViews = this.views;
        // Both kinds do the same thing. For example, progress 42 sets the bar to 42 and the text
        // to "42%".
        switch (kind) {
            case 0:
                KotlinChecks.checkNotNullParameter("$ub", loadingViews);
                ((ProgressBar) loadingViews.progressBar).setProgress(progress);
                ((TextView) loadingViews.statusText).setText(progress + "%");
                break;
            default:
                KotlinChecks.checkNotNullParameter("$ub", loadingViews);
                ((ProgressBar) loadingViews.progressBar).setProgress(progress);
                ((TextView) loadingViews.statusText).setText(progress + "%");
                break;
        }
    }
}
