/*
 * Loads the detail screen for the activity's item in two passes, then writes the result into its
 * views. First it resolves Xtream credentials and info on the IO dispatcher, fills the activity's
 * text and image fields, and either builds a movie stream URL or loads seasons and builds one
 * focusable tab button per season. Then it asks TMDB for the same item and fills only the fields
 * still empty, except the poster, backdrop and TMDB id, which a non-null TMDB value replaces. Last
 * it hides the progress bar and binds the hero, backdrop, metadata, plot and credits.
 */
package app.browse

import android.view.View
import app.util.SharedUtils.Companion.optStringOrEmpty
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.renlavex.tv.ui.browse.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The view work between the IO blocks runs on the caller's context, so the caller must be on the
 * main thread; a null resolve result leaves only item-based images and the TMDB pass.
 */
suspend fun LoadDetailCoroutine(activity: DetailActivity) {
        val item = activity.item

        // ── Phase 1: resolve creds/xtreamId + fetch Xtream info ──────────────
        val resolved = withContext(Dispatchers.IO) { DetailItemResolver(activity).invoke() }

        // Uses the resolved Xtream id when it is non-empty; otherwise it uses the item's streamId.
        activity.sourceName = resolved?.xtreamId.orEmpty().ifEmpty { item.streamId }
        val info    = resolved?.infoObj?.optJSONObject("info")

        if (info != null) {
            // Textos desde Xtream
            activity.titleOverride    = info.optStringOrEmpty("plot").takeIf      { it.isNotEmpty() } ?: info.optStringOrEmpty("description")
            activity.subtitleOverride = info.optStringOrEmpty("director")
            activity.castOverride     = info.optStringOrEmpty("genre")
            // Keeps the first four characters, so "2019-05-03" becomes "2019".
            activity.directorOverride = info.optStringOrEmpty("releasedate").take(4)
            // With no "rating" string, a positive 5-based rating is doubled: 3.75 gives "7.5" (the
            // separator follows the default locale). Zero or a missing value gives "".
            activity.plotOverride     = info.optStringOrEmpty("rating").ifEmpty {
                info.optDouble("rating_5based", 0.0).takeIf { it > 0 }
                    ?.let { "%.1f".format(it * 2) } ?: ""
            }
            activity.metaOverride     = info.optStringOrEmpty("duration")

            // Usar backdrop_path si existe, fallback a movie_image
            activity.logoOverride = normalizeImageUrl(
                info.optJSONArray("backdrop_path")?.optString(0)?.takeIf { it != "null" && it.isNotEmpty() }
                ?: info.optStringOrEmpty("movie_image")
            ).takeIf { it.isNotEmpty() } ?: item.logoUrl

            activity.posterUrl = normalizeImageUrl(info.optStringOrEmpty("movie_image"))
                .takeIf { it.isNotEmpty() } ?: item.logoUrl
        } else {
            // Sin info Xtream: usar item como fuente mínima
            activity.logoOverride = item.logoUrl
            activity.posterUrl    = item.logoUrl
        }

        if (resolved != null) {
            // Any type other than "series" is treated as a movie.
            if (item.type != "series") {
                // Movie: build stream URL directly
                val ext = resolved.infoObj.optJSONObject("movie_data")
                    ?.optString("container_extension") ?: ""
                // The extension is "" when movie_data is missing.
                activity.streamUrl = XtreamApi.buildMovieStreamUrl(resolved.creds, resolved.xtreamId, ext)
            } else {
                // Series: load seasons
                activity.seasons = withContext(Dispatchers.IO) { FetchSeasonsCoroutine(resolved).invoke() }
                if (activity.seasons.isNotEmpty()) {
                    activity.binding.seasonsSection.visibility = View.VISIBLE
                    activity.episodeAdapter.fallbackThumb = activity.resolveLogoUrl()
                    // Clears old tabs so that a repeated load does not add a second set of
                    // buttons.
                    activity.binding.seasonTabs.removeAllViews()
                    // Crear botones horizontales de temporada
                    val density = activity.resources.displayMetrics.density
                    val btns = activity.seasons.mapIndexed { i, s ->
                        Button(activity).apply {
                            id = View.generateViewId()
                            text = "Temporada ${s.season}"
                            textSize = 12f
                            isAllCaps = false
                            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                (36 * density).toInt()
                            ).apply { marginEnd = (8 * density).toInt() }
                            // Each listener captures its own index i, the position in
                            // activity.seasons.
                            setOnClickListener { activity.selectSeason(i) }
                            setOnFocusChangeListener { _, _ -> activity.onSeasonFocusChanged(i) }
                        }
                    }.also { buttons ->
                        buttons.forEachIndexed { i, btn ->
                            btn.nextFocusLeftId  = buttons.getOrNull(i - 1)?.id ?: btn.id
                            // With three tabs, the first tab's left and the last tab's right point
                            // to the tab itself, so horizontal focus stays in the row.
                            btn.nextFocusRightId = buttons.getOrNull(i + 1)?.id ?: btn.id
                            btn.nextFocusUpId    = activity.binding.btnPrimary.id
                        }
                        buttons.firstOrNull()?.let { first ->
                            activity.binding.btnPrimary.nextFocusDownId   = first.id
                            activity.binding.btnSecondary.nextFocusDownId = first.id
                        }
                    }
                    btns.forEach { activity.binding.seasonTabs.addView(it) }
                    // The first season is selected at once, so episodes show without a click.
                    activity.selectSeason(0)
                }
            }
        }

        // ── Phase 2: fill gaps from TMDB ─────────────────────────────────────
        val type  = if (item.type == "series") "tv" else "movie"
        // TMDB is queried as "tv" for series and as "movie" for everything else.
        val tmdb  = withContext(Dispatchers.IO) { FetchInfoCoroutine(activity, type).invoke() }
        tmdb?.let {
            activity.tmdbId           = it.tmdbId ?: activity.tmdbId
            activity.titleOverride    = activity.titleOverride.ifEmpty { it.plot.orEmpty() }
            // This function sets genres only here, from the TMDB cast.
            activity.genres           = activity.genres.ifEmpty { it.cast.orEmpty() }
            activity.subtitleOverride = activity.subtitleOverride.ifEmpty { it.director.orEmpty() }
            activity.castOverride     = activity.castOverride.ifEmpty { it.genre.orEmpty() }
            activity.directorOverride = activity.directorOverride.ifEmpty { it.year.orEmpty() }
            activity.plotOverride     = activity.plotOverride.ifEmpty { it.rating.orEmpty() }
            activity.metaOverride     = activity.metaOverride.ifEmpty  { it.duration.orEmpty() }
            // Unlike the ifEmpty lines, a non-null TMDB image overrides the Xtream one.
            activity.posterUrl        = it.poster ?: activity.posterUrl
            activity.logoOverride     = it.backdrop ?: activity.logoOverride
            activity.titleLogo        = activity.titleLogo.ifEmpty { it.titleLogo.orEmpty() }
        }

        // ── Populate UI ──────────────────────────────────────────────────────
        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
        activity.bindHero()
        // The backdrop falls back to the poster when logoOverride is empty.
        activity.loadImage(activity.logoOverride.ifEmpty { activity.posterUrl }, activity.binding.ivBackdrop)

        // Línea 1 — metadata; Línea 2 — sinopsis
        val line1 = listOfNotNull(
            activity.directorOverride.takeIf { it.isNotEmpty() },
            activity.plotOverride.takeIf { it.isNotEmpty() }?.let { "★ $it" },
            activity.castOverride.takeIf { it.isNotEmpty() },
            activity.metaOverride.takeIf { it.isNotEmpty() },
        ).joinToString(" · ")
        // Empty parts are dropped, so a year, rating and duration with no genre give "2019 · ★ 7.5
        // · 1h 50m".
        activity.binding.tvMeta.text = line1

        // Sinopsis
        activity.binding.tvPlot.text = activity.titleOverride

        // Director + Cast
        val directorText = DetailActivity.normalizeGenres(activity.subtitleOverride)
        val castText2    = DetailActivity.normalizeGenres(activity.genres)
        val personLines  = listOfNotNull(
            directorText.takeIf { it.isNotEmpty() }?.let { "Dirigida por: $it" },
            castText2.takeIf { it.isNotEmpty() }?.let { "Reparto: $it" },
        )
        // The credits view is hidden when both the director and cast texts are empty.
        activity.binding.tvCredits.visibility = if (personLines.isNotEmpty()) View.VISIBLE else View.GONE
        activity.binding.tvCredits.text = personLines.joinToString("\n")

        // Runs after streamUrl and seasons are set, so the play button sees the loaded state.
        activity.updatePlayButton()
        // Recomputed because TMDB may have replaced the logo after the value set for the season
        // tabs.
        activity.episodeAdapter.fallbackThumb = activity.resolveLogoUrl()
        // The episode list is refreshed only when seasons were loaded.
        if (activity.seasons.isNotEmpty()) activity.episodeAdapter.notifyDataSetChanged()
        activity.pendingRefresh = true
    }
