/*
 * Handles clicks on the activation screen, with type choosing the action. Type 0 sets the title
 * and code text, loads a QR image for the activity's activationCode and shows the QR panel. Any
 * other type calls the activity's onRetry. Each read of the activity's binding b throws an
 * uninitialized-property exception while it is null, so the listener must only fire after the
 * binding is set.
 */
package activation;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renlavex.tv.ui.activation.ActivationActivity;

import android.graphics.drawable.Drawable;

import app.util.KotlinChecks;
import app.activation.ActivationBinding;

import java.net.URLEncoder;

public final class ActivationClickListener implements View.OnClickListener {
    public final int type;
    public final ActivationActivity activity;

    public ActivationClickListener(ActivationActivity activationActivity, int i) {
        this.type = i;
        this.activity = activationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // URLEncoder.encode declares a checked exception; anything thrown is passed on unchanged.
        try {
            int i = this.type;
            ActivationActivity activity = this.activity;
            switch (i) {
                case 0:
                    int i2 = ActivationActivity.DEFAULT_STATE;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    ActivationBinding activationBinding = activity.b;
                    if (activationBinding == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The title follows the current action button label: "Renovar servicio" gives
                    // the renewal title, and any other label gives the activation title.
                    String str = KotlinChecks.areEqual(activationBinding.actionButton.getText(), "Renovar servicio") ? "Renueva tu servicio" : "Activa tu cuenta";
                    activationBinding.titleText.setText(str);
                    ActivationBinding activationBinding3 = activity.b;
                    if (activationBinding3 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    activationBinding3.codeText.setText(activity.activationCode);
                    // The QR service base comes from the system property kouddy.qrserver, falling
                    // back to the public qrserver API. The whole activation URL, code included, is
                    // URL-encoded as one data value, so the ? and = inside it do not split the
                    // outer query.
                    String str2 = System.getProperty("kouddy.qrserver", "https://api.qrserver.com") + "/v1/create-qr-code/?size=320x320&margin=12&data=" + URLEncoder.encode("https://activation.example/activar?code=" + activity.activationCode, "UTF-8");
                    // Glide fetches the image asynchronously and places it in qrImage when it
                    // arrives.
                    RequestBuilder<Drawable> load = Glide.with(activity).load(str2);
                    ActivationBinding activationBinding4 = activity.b;
                    if (activationBinding4 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    load.into(activationBinding4.qrImage);
                    ActivationBinding activationBinding5 = activity.b;
                    if (activationBinding5 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // 0 is View.VISIBLE, which reveals the panel holding the code and QR image.
                    activationBinding5.qrContainer.setVisibility(0);
                    ActivationBinding activationBinding6 = activity.b;
                    if (activationBinding6 != null) {
                        // Moving focus to focusTarget gives remote-control navigation a starting
                        // point once the panel is shown.
                        activationBinding6.focusTarget.requestFocus();
                        return;
                    } else {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                // Every type other than 0, not only 1, takes the retry path.
                default:
                    int i3 = ActivationActivity.DEFAULT_STATE;
                    KotlinChecks.checkNotNullParameter("this$0", activity);
                    activity.onRetry();
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Casting to the unchecked type parameter lets a checked exception leave onClick without being
     * declared or wrapped. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
