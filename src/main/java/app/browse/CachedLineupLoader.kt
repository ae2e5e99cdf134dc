package app.browse

import android.content.Context

internal suspend fun cachedLineupLoader(context: Context, creds: Credentials): Map<String, List<Channel>> {
    // Si el lineup completo en disco sigue fresco, se arma el mapa desde las
    // preferencias sin ir a la red.
    if (LiveTvCache.isFullLineupFresh(context)) {
        val channelCache = mutableMapOf<String, List<Channel>>()
        val prefs = context.applicationContext.getSharedPreferences("kouddy_live_tv_cache", Context.MODE_PRIVATE)
        for ((key, value) in prefs.all) {
            // "channels_ts_" keys also start with "channels_", so they are excluded explicitly.
            // Only String values hold channel JSON.
            if (key.startsWith("channels_") && !key.startsWith("channels_ts_") && value is String) {
                // For example, "channels_12" becomes category "12".
                val catId = key.removePrefix("channels_")
                // An unparseable entry is skipped and the other categories are kept.
                val cached = runCatching { LiveTvCache.parseChannels(value) }.getOrNull() ?: continue
                channelCache[catId] = cached
            }
        }
        return channelCache
    }
    return LiveTvPrefetch2.fetchLineup(context, creds)
}
