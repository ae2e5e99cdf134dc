/*
 * Runnable that switches the shared loading views into an error state. It enables the retry
 * button, labels it "Reintentar", and shows the message in the status text. SplashCallback builds
 * it with kind 0 and runs it through runOnUiThread.
 */
package app.mobile.loaders;

import android.widget.Button;
import android.widget.TextView;

import app.util.KotlinChecks;
import app.views.LoadingViews;

public final class ShowErrorRunnable implements Runnable {
    public final int kind;
    public final String message;
    public final LoadingViews views;

    public ShowErrorRunnable(LoadingViews loadingViews, String message, int kind) {
        this.kind = kind;
        this.views = loadingViews;
        this.message = message;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String message = this.message;
        LoadingViews loadingViews = this.views;
        // Kind 0 only updates the views. Any other kind also moves focus to the retry button, so
        // focus-based navigation lands on it. For example, the message "timeout" shows "Error:
        // timeout".
        switch (kind) {
            case 0:
                KotlinChecks.checkNotNullParameter("$ub", loadingViews);
                KotlinChecks.checkNotNullParameter("$msg", message);
                ((Button) loadingViews.retryButton).setEnabled(true);
                ((Button) loadingViews.retryButton).setText("Reintentar");
                ((TextView) loadingViews.statusText).setText("Error: ".concat(message));
                break;
            default:
                KotlinChecks.checkNotNullParameter("$ub", loadingViews);
                KotlinChecks.checkNotNullParameter("$msg", message);
                ((Button) loadingViews.retryButton).setEnabled(true);
                ((Button) loadingViews.retryButton).setText("Reintentar");
                ((TextView) loadingViews.statusText).setText("Error: ".concat(message));
                ((Button) loadingViews.retryButton).requestFocus();
                break;
        }
    }
}
