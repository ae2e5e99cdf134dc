/*
 * Resolves credentials, content info and account id for the detail screen. It first uses the
 * item's stream id. For a series without one, it waits up to 6 s for the series index and looks
 * the series up by name. It then fetches series or VOD info. Non-series items fall back to reading
 * server, credentials and id from the path of the item's playback URL. The result is null when
 * there is no saved session or no route yields info.
 */
package app.mobile.loaders

import android.net.Uri
import app.browse.ContentSearch
import app.browse.Credentials
import app.browse.LiveTvPrefetch
import app.browse.XtreamApi
import com.renlavex.tv.ui.mobile.MobileDetailActivity
import kotlinx.coroutines.delay

/**
 * Corrutina: carga de detalle.
 *
 * Devuelve las credenciales, la info del contenido y su id de cuenta, o null
 * si no hay credenciales o no se pudo resolver.
 */
class DetailLoadTask(private val activity: MobileDetailActivity) {
    suspend fun run(): ResolvedCredentials? {
        val session = XtreamApi.loadCredentials(activity)
        if (session == null) return null

        var accountId = activity.item.streamId
        if (accountId.isEmpty() && activity.item.type == "series") {
            LiveTvPrefetch.startPrefetch(activity)
            var waited = 0
            // Polls every 200 ms, with at most 30 waits.
            while (!ContentSearch.seriesLoaded && waited < 6_000) {
                delay(200); waited += 200
            }
            // With no match the id stays empty and the info fetch is skipped. Series have no URL
            // fallback, so the result is null.
            accountId = ContentSearch.findContent(activity.item.name, "series")?.streamId.orEmpty()
        }

        if (accountId.isNotEmpty()) {
            val info = if (activity.item.type == "series") {
                XtreamApi.getSeriesInfo(session, accountId)
            } else {
                XtreamApi.getVodInfo(session, accountId)
            }
            // Null info for a non-series item falls through to the URL fallback.
            if (info != null) {
                return ResolvedCredentials(session, info, accountId)
            }
        }

        if (activity.item.type != "series" && activity.item.url.isNotEmpty()) {
            val cfg = try {
                val uri = Uri.parse(activity.item.url)
                val segments = uri.pathSegments
                if (segments.size >= 4 && segments[0] == "movie") {
                    // A port of -1 means the URL has no explicit port, so none is appended.
                    val port = if (uri.port == -1) "" else ":${uri.port}"
                    XtreamConfig(
                        "${uri.scheme}://${uri.host}$port",
                        Uri.decode(segments[1]),
                        Uri.decode(segments[2]),
                        segments[3].removeSuffix(".mp4").removeSuffix(".mkv")
                            .removeSuffix(".avi")
                    )
                } else null
            } catch (_: Exception) {
                // Any parse failure disables the fallback instead of throwing.
                null
            }
            if (cfg != null) {
                // The credentials parsed from the URL replace the saved session in this result.
                val creds = Credentials(cfg.server, cfg.username, cfg.password)
                val info = XtreamApi.getVodInfo(creds, cfg.accountId)
                if (info != null) {
                    return ResolvedCredentials(creds, info, cfg.accountId)
                }
            }
        }
        return null
    }
}
