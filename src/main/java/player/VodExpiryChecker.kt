package player

import android.content.Intent
import android.widget.Toast
import app.browse.XtreamApi
import com.renlavex.tv.ui.activation.ActivationActivity
import com.renlavex.tv.ui.player.VodPlayerActivity
import device.AccessLevel
import device.checkAccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun VodPlayerActivity.checkVodExpiry() {
        val access = withContext(Dispatchers.IO) { checkAccess(this@checkVodExpiry) }
        // pendingWebSync stops a repeated check from redoing the logout before finish() takes
        // effect. Nothing happens if the activity is already finishing.
        if (access == AccessLevel.NOT_ALLOWED && !pendingWebSync && !isFinishing) {
            pendingWebSync = true
            // Borra las credenciales guardadas antes de volver a la activación.
            applicationContext.getSharedPreferences("kouddy_xtream_creds", 0).edit().remove("server")
                .remove("username").remove("password").apply()
            // Stored XtreamApi data is cleared as well as the credential preferences.
            XtreamApi.clearSavedData(this@checkVodExpiry)
            Toast.makeText(this@checkVodExpiry, "Tu demostraci\u00f3n o servicio ha vencido.", Toast.LENGTH_LONG).show()
            startActivity(Intent(this@checkVodExpiry, ActivationActivity::class.java).apply {
                // Clearing the task keeps Back from returning to the player.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
}

/**
 * The coroutine body that VodPlayerActivity (at start) and its heartbeat (VodPollingTask 0, every
 * 2 min) launch: one expiry check. The second constructor argument is the continuation slot of the
 * compiled form; launch supplies its own, so callers pass null.
 */
class VodExpiryChecker(private val activity: VodPlayerActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.checkVodExpiry()
}
