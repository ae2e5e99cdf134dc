package app.browse

import com.renlavex.tv.ui.browse.ChannelsActivity

suspend fun loadChannels(activity: ChannelsActivity, credentials: Credentials): List<ContentItem> {
    // Suspends until the shared prefetch result is ready, then returns its list.
    return LiveTvPrefetch2.instance.startPrefetch(activity, credentials).await()
}
