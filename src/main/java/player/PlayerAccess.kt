package player

import androidx.activity.ComponentActivity
import device.AccessLevel
import device.checkAccess

/** The live player's access re-check: the same registration and mapping as the VOD player's. */
fun checkAccessLive(ctx: ComponentActivity): AccessLevel = checkAccess(ctx)
