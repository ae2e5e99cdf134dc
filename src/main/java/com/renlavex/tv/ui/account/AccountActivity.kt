package com.renlavex.tv.ui.account

import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import account.loadAccount
import app.startup.CommonUtilsKt
import com.renlavex.kouddy.mobile.R
import device.ActivationState
import device.Device
import device.DeviceStatus
import kotlinx.coroutines.launch

/** The TV account screen: this device's activation code and the state and expiry of its service. */
class AccountActivity : ComponentActivity() {
    private lateinit var tvCode: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvExpiry: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        tvCode = findViewById<TextView>(R.id.tvAccountCode)!!
        tvStatus = findViewById<TextView>(R.id.tvAccountStatus)!!
        tvExpiry = findViewById<TextView>(R.id.tvAccountExpiry)!!
        tvCode.text = CommonUtilsKt.computeShortHash(CommonUtilsKt.getDeviceCode(this))
        lifecycleScope.launch { loadAccount(this@AccountActivity) }
    }

    fun showDevice(device: Device) {
        tvStatus.text = if (DeviceStatus.isActiveOrTrial(device)) {
            if (device.status == "trial") "Demostracion activa" else "Servicio activo"
        } else when (DeviceStatus.resolveState(device)) {
            ActivationState.BUY -> "Demostracion finalizada"
            ActivationState.RENEW -> "Servicio vencido"
            else -> "Pendiente de activacion"
        }
        tvExpiry.text = (if (device.status == "trial") device.trialExpiresAt else device.expiresAt)?.take(10).orEmpty()
    }
}
