/*
 * Handles clicks on the activation screen, choosing its behaviour from the action code it was
 * built with. Action 0 fills the QR panel and shows it: it sets the headline from the action
 * button's current label, shows the activation code, and has Glide load a QR image whose data is a
 * link carrying that code. Any other action hides the panel. Each step reads the activity's
 * binding again and aborts the click if the binding is null, so the listener must only fire after
 * the binding is set.
 */
package app.mobile.loaders;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.renlavex.tv.ui.mobile.MobileActivationActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import bindings.DetailBinding;
import app.util.KotlinChecks;

public final class ActivationClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 opens the QR panel, and every other value closes it.
     */
    public final int action;
    public final MobileActivationActivity activity;

    public ActivationClickListener(MobileActivationActivity mobileActivationActivity, int i) {
        this.action = i;
        this.activity = mobileActivationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MobileActivationActivity mobileActivationActivity = this.activity;
                int i = MobileActivationActivity.DEFAULT_STATE_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", mobileActivationActivity);
                // The headline depends on the action button's label: "Renovar servicio" gives
                // "Renueva tu servicio", and any other label gives "Activa tu cuenta".
                DetailBinding detailBinding = mobileActivationActivity.binding;
                // throw null ends this path even if the helper returns, so a missing binding
                // always aborts the click with an exception before any view is touched.
                if (detailBinding == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ((TextView) detailBinding.headline).setText(KotlinChecks.areEqual(detailBinding.actionButton.getText(), "Renovar servicio") ? "Renueva tu servicio" : "Activa tu cuenta");
                DetailBinding detailBinding3 = mobileActivationActivity.binding;
                if (detailBinding3 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ((TextView) detailBinding3.codeText).setText(mobileActivationActivity.activationCode);
                RequestBuilder request;
                try {
                    // The whole activation link is URL-encoded before it becomes the data
                    // parameter, so its ?, = and / turn into %3F, %3D and %2F and are not read as
                    // parameters of the QR request. The service base comes from the
                    // kouddy.qrserver system property, with a built-in default.
                    request = Glide.with(mobileActivationActivity).load(System.getProperty("kouddy.qrserver", "https://api.qrserver.com") + "/v1/create-qr-code/?size=320x320&margin=12&data=" + URLEncoder.encode("https://streamhub.example/activar?code=" + mobileActivationActivity.activationCode, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this path is not expected to run;
                    // sneakyThrow rethrows the exception as it is.
                    throw sneakyThrow(e);
                }
                DetailBinding detailBinding4 = mobileActivationActivity.binding;
                if (detailBinding4 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                request.into(detailBinding4.qrImage);
                DetailBinding detailBinding2 = mobileActivationActivity.binding;
                if (detailBinding2 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                detailBinding2.qrContainer.setVisibility(0);
                return;
            default:
                MobileActivationActivity mobileActivationActivity2 = this.activity;
                int i2 = MobileActivationActivity.DEFAULT_STATE_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", mobileActivationActivity2);
                DetailBinding detailBinding5 = mobileActivationActivity2.binding;
                if (detailBinding5 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // 8 is View.GONE, so the hidden panel also takes up no layout space.
                detailBinding5.qrContainer.setVisibility(8);
                return;
        }
    }

    // Rethrows a checked exception unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
