/*
 * Resolves the detail screen's item to Xtream info plus the credentials and stream id used, or
 * returns null. Saved credentials are required. A series without a stream id is looked up by name
 * once the prefetch has loaded series, waiting at most 6 seconds. If the id route fails, a
 * non-series item's URL is parsed as an Xtream movie link, and the server and login embedded in it
 * are used instead.
 */
package app.browse

import android.net.Uri
import app.text.regex.stripExtension
import app.browse.xtream.XtreamUrl
import com.renlavex.tv.ui.browse.DetailActivity
import kotlinx.coroutines.delay

suspend fun resolveDetailItem(activity: DetailActivity): ResolvedXtream? {
    val creds = XtreamApi.loadCredentials(activity) ?: return null
    val item = activity.item

    var streamId = item.streamId
    if (streamId.isEmpty() && item.type == "series") {
        LiveTvPrefetch.startPrefetch(activity)

        // Wait up to 6 seconds, in 200 ms steps, for the series list to load.
        var waited = 0
        while (!ContentSearch.seriesLoaded && waited < 6000) {
            delay(200)
            waited += 200
        }
        val found = ContentSearch.findContent(item.name, "series")
        // If the wait timed out or no match was found, the id stays empty and the series ends at
        // return null.
        streamId = found?.streamId ?: ""
    }

    if (streamId.isNotEmpty()) {
        val result = if (item.type == "series") {
            XtreamApi.getSeriesInfo(creds, streamId)
        } else {
            XtreamApi.getVodInfo(creds, streamId)
        }
        if (result != null) return ResolvedXtream(creds, result, streamId)
    }

    if (item.type != "series" && item.url.isNotEmpty()) {
        val xtreamUrl = item.url
            .let { url ->
                try {
                    val uri = Uri.parse(url)
                    val segments = uri.pathSegments
                    // Expects a path like /movie/user/pass/id.ext, where the first segment gives
                    // the content type.
                    if (segments.size >= 4 && (segments[0] == "movie" || segments[0] == "series")) {
                        // Uri reports -1 when the URL has no port, so the server string then omits
                        // it.
                        val port = if (uri.port != -1) ":${uri.port}" else ""
                        XtreamUrl(
                            server = "${uri.scheme}://${uri.host}$port",
                            username = Uri.decode(segments[1]),
                            password = Uri.decode(segments[2]),
                            id = stripExtension(segments[3]),
                            contentType = segments[0]
                        )
                    } else null
                } catch (_: Exception) {
                    // A URL that fails to parse is treated like one that does not match.
                    null
                }
            }

        // A series URL can parse here but is ignored, since only movies use the vod lookup.
        if (xtreamUrl != null && xtreamUrl.contentType == "movie") {
            val c = Credentials(xtreamUrl.server, xtreamUrl.username, xtreamUrl.password)
            val result = XtreamApi.getVodInfo(c, xtreamUrl.id)
            if (result != null) return ResolvedXtream(c, result, xtreamUrl.id)
        }
    }

    return null
}
