package player

import android.content.Intent
import android.widget.Toast
import app.browse.XtreamApi
import com.renlavex.tv.ui.activation.ActivationActivity
import com.renlavex.tv.ui.player.PlayerActivity
import device.AccessLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun PlayerActivity.checkLiveExpiry() {
        // The live player uses checkAccessLive rather than checkAccess.
        val access = withContext(Dispatchers.IO) { checkAccessLive(this@checkLiveExpiry) }
        // pendingResume makes this block run only once, even if expiry is detected again.
        if (access == AccessLevel.NOT_ALLOWED && !pendingResume && !isFinishing) {
            pendingResume = true
            // Borra las credenciales guardadas antes de volver a la activación.
            applicationContext.getSharedPreferences("kouddy_xtream_creds", 0).edit().remove("server")
                .remove("username").remove("password").apply()
            XtreamApi.clearSavedData(this@checkLiveExpiry)
            Toast.makeText(this@checkLiveExpiry, "Tu demostraci\u00f3n o servicio ha vencido.", Toast.LENGTH_LONG).show()
            startActivity(Intent(this@checkLiveExpiry, ActivationActivity::class.java).apply {
                // The old task is wiped so the player cannot be reached again.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
}

/**
 * The coroutine body that PlayerActivity (at start) and PlaybackMonitorTask (every 2 min) launch:
 * one expiry check. The second constructor argument is the continuation slot of the compiled
 * form; launch supplies its own, so callers pass null.
 */
class LiveExpiryChecker(private val activity: PlayerActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.checkLiveExpiry()
}
