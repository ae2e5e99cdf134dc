package com.renlavex.tv.ui.activation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import activation.ActivationClickListener
import activation.FocusHighlightListener
import activation.PillFocusListener
import activation.cycleImages
import activation.submitActivation
import app.activation.ActivationBinding
import app.startup.CommonUtilsKt
import com.bumptech.glide.Glide
import com.renlavex.kouddy.mobile.R
import device.ActivationState
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * The TV activation screen: the six-digit code, its link and QR, and the state the backend gives
 * the device (pending, buy, renew, preparing). It asks the backend on open, on retry and every 7 s
 * while in front; submitActivation opens home once the device is active and configured.
 */
class ActivationActivity : ComponentActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    @JvmField var b: ActivationBinding? = null
    @JvmField var activationCode = ""
    private val handler = Handler(Looper.getMainLooper())
    private var polling = false
    private val poll = object : Runnable {
        override fun run() {
            submit()
            handler.postDelayed(this, 7000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_activation, null, false)
        val b = ActivationBinding.bind(root)
        this.b = b
        setContentView(root)
        val code = CommonUtilsKt.computeShortHash(CommonUtilsKt.getDeviceCode(this))
        activationCode = code
        b.tvCode.text = code
        val link = "https://activation.example/activar?code=$code"
        b.tvActivationLink.text = link
        Glide.with(this).load(System.getProperty("kouddy.qrserver", "https://api.qrserver.com") +
            "/v1/create-qr-code/?size=320x320&margin=12&data=" + URLEncoder.encode(link, "UTF-8")).into(b.ivQr)
        showState(ActivationState.PENDING)
        b.actionButton.setOnClickListener(ActivationClickListener(this, 0))
        b.actionButton.onFocusChangeListener = FocusHighlightListener(this, 0)
        b.focusTarget.setOnClickListener(ActivationClickListener(this, 1))
        b.focusTarget.onFocusChangeListener = PillFocusListener(0)
        lifecycleScope.launch { cycleImages(b.wallImages, this@ActivationActivity) }
        submit()
    }

    private fun submit() {
        lifecycleScope.launch { submitActivation(this@ActivationActivity) }
    }

    /** Retry from the QR panel: closes it and asks the backend again. */
    fun onRetry() {
        val b = b ?: return
        b.qrContainer.visibility = View.GONE
        submit()
    }

    fun showState(state: ActivationState) {
        val b = b ?: return
        val (title, message, action) = when (state) {
            ActivationState.PENDING -> Triple("Activa este dispositivo",
                "Este dispositivo es nuevo. Envia este codigo o escanea el QR para conectarlo.", null)
            ActivationState.BUY -> Triple("Tu demostracion ha finalizado",
                "Compra el servicio para mantener este dispositivo activo.", "Comprar")
            ActivationState.RENEW -> Triple("Tu servicio ha vencido",
                "Renueva tu servicio para volver a entrar en este dispositivo.", "Renovar servicio")
            ActivationState.PREPARING -> Triple("Tu servicio esta activo",
                "Estamos preparando tu senal. La app entrara automaticamente cuando este lista.", null)
        }
        b.tvTitle.text = title
        b.tvMessage.text = message
        b.groupCode.visibility = if (state == ActivationState.PENDING) View.VISIBLE else View.GONE
        b.groupPreparing.visibility = if (state == ActivationState.PREPARING) View.VISIBLE else View.GONE
        if (action != null) {
            b.actionButton.text = action
            b.actionButton.visibility = View.VISIBLE
            b.actionButton.requestFocus()
        } else {
            b.actionButton.visibility = View.GONE
        }
    }

    @Deprecated("Back closes the QR panel first")
    override fun onBackPressed() {
        val b = b
        if (b != null && b.qrContainer.visibility == View.VISIBLE) {
            b.qrContainer.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if (polling) return
        polling = true
        handler.postDelayed(poll, 7000L)
    }

    override fun onPause() {
        super.onPause()
        polling = false
        handler.removeCallbacks(poll)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
