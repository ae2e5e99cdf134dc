/*
 * Runs a phone activation screen that shows a device-derived code as text, as a tappable link and
 * as a QR image, and switches its texts and visible groups by activation state. onCreate inflates
 * the layout, checks that every required view exists, builds the binding, fills in the code, link
 * and QR, renders the PENDING state through showState, wires the button listeners and launches an
 * ActivationTask in the lifecycle scope. Polling runs separately on a main-thread Handler:
 * onResume schedules pollRunnable after a delay, and onPause and onDestroy cancel it. The binding
 * field is shared by all methods and must be set in onCreate before anything else reads it. Back
 * presses close the QR overlay first when it is showing.
 */
package com.renlavex.tv.ui.mobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browse.ActionClickListener;
import app.mobile.loaders.ActivationClickListener;
import app.mobile.loaders.ActivationTask;
import app.startup.CommonUtilsKt;
import app.util.KotlinChecks;

import androidx.activity.ComponentActivity;

import runnables.PollRunnable;

import androidx.lifecycle.LifecycleOwnerKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renlavex.kouddy.mobile.R;

import databinding.ActivityMobileActivationBinding;

import device.ActivationState;

import java.net.URLEncoder;

/**
 * ComponentActivity provides the lifecycle scope used for the coroutine launch and the
 * onBackPressed hook overridden below.
 */
public final class MobileActivationActivity extends ComponentActivity {
    public static final int DEFAULT_STATE_INDEX = 0;
    /**
     * Stays null until onCreate assigns it, so every read below checks it and fails through
     * KotlinChecks with the name "b" if a method runs earlier.
     */
    public ActivityMobileActivationBinding binding;
    /**
     * Bound to the main looper, so pollRunnable and any other posted work run on the UI thread and
     * may touch views directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while a pollRunnable post is scheduled from onResume, so a second onResume without an
     * onPause between them does not post it twice.
     */
    public boolean polling;
    /**
     * Filled in onCreate with the same short hash shown in tvCode and embedded in the link and QR
     * data.
     */
    public String activationCode = "";
    /**
     * Created once per activity, so onPause can remove exactly the instance onResume posted.
     */
    public final PollRunnable pollRunnable = new PollRunnable(16, this);

    /**
     * Sets title, message, action button and the code and preparing groups for one state, chosen
     * by enum ordinal; visibility 0 is View.VISIBLE and 8 is View.GONE.
     */
    public final void showState(ActivationState activationState) {
        ActivityMobileActivationBinding preparingBinding;
        // Switching on ordinal ties this method to the declaration order of ActivationState
        // constants; reordering the enum changes which branch each state gets.
        int ordinal = activationState.ordinal();
        // Ordinal 0 shows the code group so the user can send the code or scan the QR, and hides
        // the action button since there is nothing to buy yet.
        if (ordinal == 0) {
            ActivityMobileActivationBinding titleBinding = this.binding;
            if (titleBinding == null) {
                // The helper is expected to throw; if it ever returned, throw null would still
                // stop here by raising a NullPointerException.
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((TextView) titleBinding.tvTitle).setText("Activa este celular");
            ActivityMobileActivationBinding messageBinding = this.binding;
            if (messageBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            messageBinding.tvCopy.setText("Este celular es un dispositivo nuevo. Envia este codigo a Nico o escanea el QR para conectarlo.");
            ActivityMobileActivationBinding codeGroupBinding = this.binding;
            if (codeGroupBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            codeGroupBinding.groupCode.setVisibility(0);
            ActivityMobileActivationBinding actionBinding = this.binding;
            if (actionBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            actionBinding.btnAction.setVisibility(8);
            // Only fetched here; the shared statement after the if chain uses it to hide the
            // preparing group for this branch.
            preparingBinding = this.binding;
            if (preparingBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
        } else if (ordinal == 1) {
            ActivityMobileActivationBinding titleBinding = this.binding;
            if (titleBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((TextView) titleBinding.tvTitle).setText("Tu demostracion ha finalizado");
            ActivityMobileActivationBinding messageBinding = this.binding;
            if (messageBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            messageBinding.tvCopy.setText("Compra el servicio para mantener este celular activo en Vistra+.");
            ActivityMobileActivationBinding codeGroupBinding = this.binding;
            if (codeGroupBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            codeGroupBinding.groupCode.setVisibility(8);
            ActivityMobileActivationBinding actionTextBinding = this.binding;
            if (actionTextBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            // The text is set before the button is made visible, so it never appears with the
            // label left over from an earlier state.
            actionTextBinding.btnAction.setText("Comprar");
            ActivityMobileActivationBinding actionBinding = this.binding;
            if (actionBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            actionBinding.btnAction.setVisibility(0);
            preparingBinding = this.binding;
            if (preparingBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
        } else if (ordinal != 2) {
            if (ordinal != 3) {
                return;
            }
            // Ordinal 3 hides both the code group and the action button and is the only branch
            // that shows the preparing group.
            ActivityMobileActivationBinding titleBinding = this.binding;
            if (titleBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((TextView) titleBinding.tvTitle).setText("Tu servicio esta activo");
            ActivityMobileActivationBinding messageBinding = this.binding;
            if (messageBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            messageBinding.tvCopy.setText("Estamos preparando tu senal. La app entrara automaticamente cuando este lista.");
            ActivityMobileActivationBinding codeGroupBinding = this.binding;
            if (codeGroupBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            codeGroupBinding.groupCode.setVisibility(8);
            ActivityMobileActivationBinding actionBinding = this.binding;
            if (actionBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            actionBinding.btnAction.setVisibility(8);
            ActivityMobileActivationBinding shownPreparingBinding = this.binding;
            if (shownPreparingBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            shownPreparingBinding.groupPreparing.setVisibility(0);
            // Returns early so the shared hide of groupPreparing after the chain does not undo the
            // show just above.
            return;
        } else {
            ActivityMobileActivationBinding titleBinding = this.binding;
            if (titleBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((TextView) titleBinding.tvTitle).setText("Tu servicio ha vencido");
            ActivityMobileActivationBinding messageBinding = this.binding;
            if (messageBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            messageBinding.tvCopy.setText("Renueva tu servicio para volver a entrar en este celular.");
            ActivityMobileActivationBinding codeGroupBinding = this.binding;
            if (codeGroupBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            codeGroupBinding.groupCode.setVisibility(8);
            ActivityMobileActivationBinding actionTextBinding = this.binding;
            if (actionTextBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            // Same button as in ordinal 1 with a different label; the click listener is not
            // changed per state.
            actionTextBinding.btnAction.setText("Renovar servicio");
            ActivityMobileActivationBinding actionBinding = this.binding;
            if (actionBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            actionBinding.btnAction.setVisibility(0);
            preparingBinding = this.binding;
            if (preparingBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
        }
        // Runs for ordinals 0, 1 and 2, so switching away from ordinal 3 always removes the
        // preparing group.
        preparingBinding.groupPreparing.setVisibility(8);
    }

    @Override
    public final void onBackPressed() {
        // Back press checks the QR overlay first; while it is visible the press only hides it and
        // the activity stays open.
        ActivityMobileActivationBinding currentBinding = this.binding;
        if (currentBinding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        if (currentBinding.qrModalOverlay.getVisibility() == 0) {
            ActivityMobileActivationBinding overlayBinding = this.binding;
            if (overlayBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            overlayBinding.qrModalOverlay.setVisibility(8);
            return;
        }
        // With no overlay showing, the default handling runs, which normally finishes the
        // activity.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The whole body sits in one try so checked exceptions, such as the one URLEncoder.encode
        // with a charset name declares, can leave through sneakyThrow without a throws clause.
        try {
            super.onCreate(bundle);
            // Inflating with a null parent and attachToRoot false returns the layout root itself,
            // which is later cast to FrameLayout and set as the content view.
            View inflate = getLayoutInflater().inflate(R.layout.activity_mobile_activation, null, false);
            // i always holds the ID being looked up; when a lookup returns null the chain falls
            // out and the message at the end names that ID. For example, if groupCode is missing,
            // i is R.id.groupCode and the exception names that resource.
            int i = R.id.btnAction;
            Button button = inflate.findViewById(R.id.btnAction);
            if (button != null) {
                i = R.id.btnModalClose;
                Button button2 = inflate.findViewById(R.id.btnModalClose);
                if (button2 != null) {
                    i = R.id.content;
                    LinearLayout linearLayout = inflate.findViewById(R.id.content);
                    if (linearLayout != null) {
                        i = R.id.groupCode;
                        LinearLayout linearLayout2 = inflate.findViewById(R.id.groupCode);
                        if (linearLayout2 != null) {
                            i = R.id.groupPreparing;
                            LinearLayout linearLayout3 = inflate.findViewById(R.id.groupPreparing);
                            if (linearLayout3 != null) {
                                i = R.id.ivModalQr;
                                ImageView imageView = inflate.findViewById(R.id.ivModalQr);
                                if (imageView != null) {
                                    i = R.id.ivQr;
                                    ImageView imageView2 = inflate.findViewById(R.id.ivQr);
                                    if (imageView2 != null) {
                                        i = R.id.qrModalOverlay;
                                        FrameLayout frameLayout = inflate.findViewById(R.id.qrModalOverlay);
                                        if (frameLayout != null) {
                                            i = R.id.tvActivationLink;
                                            TextView textView = inflate.findViewById(R.id.tvActivationLink);
                                            if (textView != null) {
                                                i = R.id.tvBrand;
                                                TextView textView2 = inflate.findViewById(R.id.tvBrand);
                                                if (textView2 != null) {
                                                    i = R.id.tvCode;
                                                    TextView textView3 = inflate.findViewById(R.id.tvCode);
                                                    if (textView3 != null) {
                                                        i = R.id.tvCopy;
                                                        TextView textView4 = inflate.findViewById(R.id.tvCopy);
                                                        if (textView4 != null) {
                                                            i = R.id.tvModalCode;
                                                            TextView textView5 = inflate.findViewById(R.id.tvModalCode);
                                                            if (textView5 != null) {
                                                                i = R.id.tvModalTitle;
                                                                TextView textView6 = inflate.findViewById(R.id.tvModalTitle);
                                                                if (textView6 != null) {
                                                                    i = R.id.tvTitle;
                                                                    TextView textView7 = inflate.findViewById(R.id.tvTitle);
                                                                    if (textView7 != null) {
                                                                        FrameLayout frameLayout2 = (FrameLayout) inflate;
                                                                        // The binding is assigned only after all fifteen
                                                                        // views are found, so no later code sees a
                                                                        // half-built binding.
                                                                        this.binding = new ActivityMobileActivationBinding(frameLayout2, button, button2, linearLayout, linearLayout2, linearLayout3, imageView, imageView2, frameLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7);
                                                                        setContentView(frameLayout2);
                                                                        // The device code is reduced by computeShortHash,
                                                                        // and the result is used unchanged for the visible
                                                                        // code, the link and the QR data.
                                                                        String code = CommonUtilsKt.computeShortHash(CommonUtilsKt.getDeviceCode(this));
                                                                        this.activationCode = code;
                                                                        ActivityMobileActivationBinding codeBinding = this.binding;
                                                                        if (codeBinding == null) {
                                                                            KotlinChecks.throwUninitializedPropertyAccessException("b");
                                                                            throw null;
                                                                        }
                                                                        codeBinding.tvCode.setText(code);
                                                                        // The code is appended unencoded here, but it is
                                                                        // URL-encoded when placed inside the QR request
                                                                        // below, where the whole link becomes one query
                                                                        // value.
                                                                        String link = "https://portal.example/activar?code=" + code;
                                                                        ActivityMobileActivationBinding linkBinding = this.binding;
                                                                        if (linkBinding == null) {
                                                                            KotlinChecks.throwUninitializedPropertyAccessException("b");
                                                                            throw null;
                                                                        }
                                                                        linkBinding.tvActivationLink.setText(link);
                                                                        ActivityMobileActivationBinding linkClickBinding = this.binding;
                                                                        if (linkClickBinding == null) {
                                                                            KotlinChecks.throwUninitializedPropertyAccessException("b");
                                                                            throw null;
                                                                        }
                                                                        // The link view gets a shared ActionClickListener
                                                                        // built with the selector 5 and the link string.
                                                                        ActionClickListener onClickListener = new ActionClickListener(this, 5, link);
                                                                        linkClickBinding.tvActivationLink.setOnClickListener(onClickListener);
                                                                        // The QR image comes from a remote generator whose
                                                                        // base URL can be replaced through a system
                                                                        // property; size 320x320 and margin 12 are query
                                                                        // parameters, and the full activation link is
                                                                        // percent-encoded in UTF-8 as the data value.
                                                                        RequestBuilder qrRequest = Glide.with(this).load(System.getProperty("kouddy.qrserver", "https://api.qrserver.com") + "/v1/create-qr-code/?size=320x320&margin=12&data=" + URLEncoder.encode("https://portal.example/activar?code=" + code, "UTF-8"));
                                                                        ActivityMobileActivationBinding qrBinding = this.binding;
                                                                        if (qrBinding == null) {
                                                                            KotlinChecks.throwUninitializedPropertyAccessException("b");
                                                                            throw null;
                                                                        }
                                                                        // Glide loads asynchronously into ivQr, so the image
                                                                        // can appear after the code text and state are
                                                                        // already shown.
                                                                        qrRequest.into(qrBinding.ivQr);
                                                                        // Called after the binding is set and the code
                                                                        // filled in, since showState dereferences the
                                                                        // binding and shows or hides the group holding the
                                                                        // code.
                                                                        showState(ActivationState.PENDING);
                                                                        ActivityMobileActivationBinding actionBinding = this.binding;
                                                                        if (actionBinding == null) {
                                                                            KotlinChecks.throwUninitializedPropertyAccessException("b");
                                                                            throw null;
                                                                        }
                                                                        // The action button and the modal close button share
                                                                        // ActivationClickListener and differ only by the
                                                                        // selector 0 or 1.
                                                                        actionBinding.btnAction.setOnClickListener(new ActivationClickListener(this, 0));
                                                                        ActivityMobileActivationBinding closeBinding = this.binding;
                                                                        if (closeBinding == null) {
                                                                            KotlinChecks.throwUninitializedPropertyAccessException("b");
                                                                            throw null;
                                                                        }
                                                                        closeBinding.btnModalClose.setOnClickListener(new ActivationClickListener(this, 1));
                                                                        // Launched in the lifecycle scope, so the
                                                                        // ActivationTask coroutine is cancelled when the
                                                                        // activity is destroyed; it runs alongside the
                                                                        // Handler polling.
                                                                        KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null, (scope, continuation) -> new ActivationTask(this).run((kotlin.coroutines.Continuation) continuation), 3);
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some findViewById returned null; i still holds that view's ID, so
            // the resource name in the message points to the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        } catch (Throwable throwable) {
            // Any throwable, including the NullPointerException above, is rethrown unchanged, and
            // the throw keeps the compiler's flow analysis satisfied.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message on this handler, including a
        // pollRunnable post that onPause did not remove.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the flag first lets the next onResume schedule polling again.
        this.polling = false;
        // Removes only pending posts of this runnable; a run already in progress on the main
        // thread is not interrupted.
        this.handler.removeCallbacks(this.pollRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skips scheduling while a post is already pending, which avoids two parallel poll chains.
        if (this.polling) {
            return;
        }
        this.polling = true;
        // The first poll runs 7000 ms after the screen resumes, not at once.
        this.handler.postDelayed(this.pollRunnable, 7000L);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
