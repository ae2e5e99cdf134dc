/*
 * Looks up the five views of the update overlay once from the splash root and keeps them as
 * fields; getRoot hands the root back.
 */
package app.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlavex.kouddy.mobile.R;

/** Views of the splash screen (layout activity_splash), with its update overlay. */
public final class LoadingViews {
    private final View rootView;
    public final FrameLayout overlay;
    public final TextView messageText;
    public final Button retryButton;
    public final ProgressBar progressBar;
    public final TextView statusText;

    /**
     * The findViewById results are not checked here, so a layout without one of these ids leaves
     * that field null, and the failure shows only when the field is used.
     */
    private LoadingViews(View rootView) {
        this.rootView = rootView;
        this.overlay = rootView.findViewById(R.id.updateOverlay);
        this.messageText = rootView.findViewById(R.id.tvUpdateMessage);
        this.retryButton = rootView.findViewById(R.id.btnUpdate);
        this.progressBar = rootView.findViewById(R.id.updateProgress);
        this.statusText = rootView.findViewById(R.id.tvUpdateStatus);
    }

    public static LoadingViews bind(View rootView) {
        return new LoadingViews(rootView);
    }

    public View getRoot() {
        return rootView;
    }
}
