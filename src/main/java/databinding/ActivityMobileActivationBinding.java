/*
 * Holds the views of the mobile activation screen: brand and title, the activation code with its
 * QR image, link and copy label, a preparing group, the action button, and a QR modal overlay with
 * its own title, code, QR image and close button. Five of the views also go to DetailBinding
 * through super, so the base class and this class refer to the same objects.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.DetailBinding;

/** Views of layout activity_mobile_activation. */
public final class ActivityMobileActivationBinding extends DetailBinding {
    public final FrameLayout rootView;
    public final Button btnAction;
    public final Button btnModalClose;
    public final LinearLayout content;
    public final LinearLayout groupCode;
    public final LinearLayout groupPreparing;
    public final ImageView ivModalQr;
    public final ImageView ivQr;
    public final FrameLayout qrModalOverlay;
    public final TextView tvActivationLink;
    public final TextView tvBrand;
    public final TextView tvCode;
    public final TextView tvCopy;
    public final TextView tvModalCode;
    public final TextView tvModalTitle;
    public final TextView tvTitle;

    /**
     * Parameters after rootView follow alphabetical id order; many neighbours share a type, so
     * swapped arguments still compile and bind the wrong view.
     */
    public ActivityMobileActivationBinding(FrameLayout rootView, Button btnAction, Button btnModalClose, LinearLayout content,
            LinearLayout groupCode, LinearLayout groupPreparing, ImageView ivModalQr, ImageView ivQr, FrameLayout qrModalOverlay,
            TextView tvActivationLink, TextView tvBrand, TextView tvCode, TextView tvCopy, TextView tvModalCode,
            TextView tvModalTitle, TextView tvTitle) {
        // super gets the modal's title, code, QR image and overlay plus the action button, in its
        // own order, and must run before any field below is set.
        super(tvModalTitle, btnAction, tvModalCode, ivModalQr, qrModalOverlay);
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.btnModalClose = btnModalClose;
        this.content = content;
        this.groupCode = groupCode;
        this.groupPreparing = groupPreparing;
        this.ivModalQr = ivModalQr;
        this.ivQr = ivQr;
        this.qrModalOverlay = qrModalOverlay;
        this.tvActivationLink = tvActivationLink;
        this.tvBrand = tvBrand;
        this.tvCode = tvCode;
        this.tvCopy = tvCopy;
        this.tvModalCode = tvModalCode;
        this.tvModalTitle = tvModalTitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the layout's root FrameLayout, which is not passed to the base class.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
