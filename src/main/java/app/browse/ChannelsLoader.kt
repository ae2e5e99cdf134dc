package app.browse

import com.renlavex.tv.ui.browse.ChannelsActivity

suspend fun loadChannels(activity: ChannelsActivity, credentials: Credentials): Map<String, List<Channel>> {
    // Suspends until the shared prefetch result is ready, then returns its channels by category id.
    return LiveTvPrefetch2.startPrefetch(activity, credentials).await()
}

/** The live lineup by category id, from the shared prefetch (see [loadChannels]). */
suspend fun ChannelsActivity.loadChannelMap(credentials: Credentials): Map<String, List<Channel>> =
    loadChannels(this, credentials)
