/*
 * Starts a series fetch and a live lineup prefetch at the same time, awaits both, and returns the
 * series result with every lineup list flattened into one.
 */
package app.browse

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.prefetch(context: Context, creds: Credentials): Pair<Any?, List<Any?>> {
    val warm = async { XtreamApi.getSeries(creds, null) }
    val lineup = LiveTvPrefetch2.startPrefetch(context, creds)
    val warmed = warm.await()
    val channels = lineup.await().values.flatten()
    return Pair(warmed, channels)
}
