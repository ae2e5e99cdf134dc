/*
 * Groups the views of the activation screen's QR panel with its action button, all passed in by
 * the caller. The constructor stores them as given, with no lookup and no null check. Because the
 * constructor is protected, a holder is built through a subclass or from package bindings, and
 * every field is fixed after construction.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The mobile activation screen's binding as its QR panel code names it (the build merged the two
 * names): the panel's title, code, QR image and container, and the screen's action button.
 * databinding.ActivityMobileActivationBinding is the full binding.
 */
public class DetailBinding {
    public final TextView headline;
    public final Button actionButton;
    public final TextView codeText;
    public final ImageView qrImage;
    public final FrameLayout qrContainer;

    protected DetailBinding(TextView headline, Button actionButton, TextView codeText, ImageView qrImage, FrameLayout qrContainer) {
        this.headline = headline;
        this.actionButton = actionButton;
        this.codeText = codeText;
        this.qrImage = qrImage;
        this.qrContainer = qrContainer;
    }
}
