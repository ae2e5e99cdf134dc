/*
 * Fetches the device on the IO dispatcher, then shows it on the activity only when one came back.
 */
package account

import com.renlavex.tv.ui.account.AccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAccount(activity: AccountActivity) {
    val device = withContext(Dispatchers.IO) {
        fetchDevice(activity)
    }
    if (device != null) {
        activity.showDevice(device)
    }
}
