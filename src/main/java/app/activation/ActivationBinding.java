/*
 * Gathers the activation screen's views, looking each one up once by id in an inflated root, so
 * screen code reads fields instead of searching the view tree again. bind is the only entry point,
 * because the constructor is private. Several field names differ from their ids: the panel views
 * and the retry button are kept under neutral names.
 */
package app.activation;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlavex.kouddy.mobile.R;

import java.util.Arrays;
import java.util.List;

/**
 * Views of the TV activation screen (layout activity_activation): the state texts, the code with
 * its link and QR, the action button, the preparing spinner, the QR panel (titleText, codeText,
 * qrImage, focusTarget in qrContainer) and the image wall behind it all.
 */
public final class ActivationBinding {
    public final FrameLayout rootView;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final LinearLayout groupCode;
    public final TextView tvCode;
    public final TextView tvActivationLink;
    public final ImageView ivQr;
    public final Button actionButton;
    public final ProgressBar groupPreparing;
    public final FrameLayout qrContainer;
    public final TextView titleText;
    public final TextView codeText;
    public final ImageView qrImage;
    public final Button focusTarget;
    public final List<ImageView> wallImages;

    private ActivationBinding(View root) {
        // The cast throws ClassCastException unless bind is handed the layout's root FrameLayout
        // itself.
        this.rootView = (FrameLayout) root;
        // findViewById returns null for an id the inflated layout lacks, so such a field stays
        // null instead of failing here.
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.tvMessage = root.findViewById(R.id.tvMessage);
        this.groupCode = root.findViewById(R.id.groupCode);
        this.tvCode = root.findViewById(R.id.tvCode);
        this.tvActivationLink = root.findViewById(R.id.tvActivationLink);
        this.ivQr = root.findViewById(R.id.ivQr);
        // This field is stored as actionButton although its id is btnAction.
        this.actionButton = root.findViewById(R.id.btnAction);
        this.groupPreparing = root.findViewById(R.id.groupPreparing);
        this.qrContainer = root.findViewById(R.id.qrContainer);
        this.titleText = root.findViewById(R.id.tvPanelTitle);
        this.codeText = root.findViewById(R.id.tvPanelCode);
        this.qrImage = root.findViewById(R.id.ivPanelQr);
        // The retry button's id is kept as focusTarget.
        this.focusTarget = root.findViewById(R.id.btnRetry);
        // The first cast fixes the list's element type as ImageView, and the other four lookups
        // infer it from that. The order is ivWall1 to ivWall5, and Arrays.asList gives a
        // fixed-size list.
        this.wallImages = Arrays.asList((ImageView) root.findViewById(R.id.ivWall1), root.findViewById(R.id.ivWall2),
                root.findViewById(R.id.ivWall3), root.findViewById(R.id.ivWall4), root.findViewById(R.id.ivWall5));
    }

    public static ActivationBinding bind(View root) {
        return new ActivationBinding(root);
    }

    /**
     * Returns the same view that was passed to bind.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
