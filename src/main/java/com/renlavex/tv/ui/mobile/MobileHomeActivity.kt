/*
 * Builds a mobile home screen: a rotating hero banner above a vertical list of up to nine content
 * rows held in fixed slots. reload() resets all state, bumps loadGeneration and launches coroutine
 * jobs that each receive that generation number. publishRows() gathers the non-null slots in slot
 * order, hands them to RowAdapter, and on the first publish that has candidates picks hero items
 * from slots 3 and 5. Hero changes go through showHero, which keeps one transition job alive, and
 * autoAdvanceTask on the main-thread handler rotates the hero. openItem routes a tapped item to
 * the live player, to the VOD player to resume, or to the detail screen.
 */
package com.renlavex.tv.ui.mobile

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.IndexedComparator
import app.browse.ActivityCallbacks
import app.browse.ContentItem
import app.browse.ContentRow
import app.browse.ContentSearch
import app.browse.LiveTvPrefetch
import app.browse.LiveTvPrefetch2
import app.browse.TrendingItem
import runnables.PollRunnable
import app.mobile.databinding.MobileHomeBinding
import app.mobile.loaders.FadeOutTransition
import app.mobile.loaders.HomeActivityCallback
import app.mobile.loaders.HomeActivityContinuation
import app.mobile.loaders.HomeClickListener
import app.mobile.loaders.HomeFavoritesLoader
import app.mobile.loaders.MovieListLoader
import app.mobile.loaders.SeriesListLoader
import app.mobile.loaders.copy
import app.mobile.loaders.HomeContentRefresher
import app.mobile.loaders.HomeSectionsJob
import app.mobile.loaders.PopularContentJob
import app.mobile.loaders.RowAdapter
import app.home.ItemComparator
import androidx.activity.ComponentActivity
import com.renlavex.tv.ui.player.PlayerActivity
import com.renlavex.tv.ui.player.VodPlayerActivity
import watch.ContinueWatchingStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MobileHomeActivity : ComponentActivity() {

    lateinit var binding: MobileHomeBinding
    lateinit var rowAdapter: RowAdapter
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each reload increments this; refreshSavedRows snapshots it before its IO work and drops its
     * result if a newer reload started meanwhile.
     */
    var loadGeneration  = 0
    /**
     * The one running hero transition; showHero cancels it before launching another so an older
     * fade cannot finish over a newer item.
     */
    var heroJob: Job? = null
    /**
     * Up to 5 rotation items; while this list is empty, publishRows tries to pick a new set, so a
     * hero is picked at most once per reload.
     */
    var heroItems: List<ContentItem> = emptyList()
    var heroIndex = 0
    var heroItem: ContentItem? = null
    // The item the hero shows now (set by FadeOutTransition once enriched); a tap on the hero opens it.
    @JvmField
    var selectedItem: ContentItem? = null
    /**
     * onResume refreshes the saved rows only when this is true; reload clears it.
     */
    var needsReload = false

    var rows = listOf<ContentRow>()
    /**
     * Slot number fixes the row position on screen; null means the row is absent and publishRows
     * skips it.
     */
    var rowSlot1: ContentRow? = null
    var rowSlot2: ContentRow? = null
    var rowSlot3: ContentRow? = null
    var rowSlot4: ContentRow? = null
    var rowSlot5: ContentRow? = null
    @JvmField
    var rowSlot6: ContentRow? = null
    @JvmField
    var rowSlot7: ContentRow? = null
    var rowSlot8: ContentRow? = null
    var rowSlot9: ContentRow? = null

    /**
     * The same instance is posted and removed everywhere, so removeCallbacks(autoAdvanceTask)
     * finds the pending run.
     */
    val autoAdvanceTask = PollRunnable(18, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK

        binding = MobileHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        rowAdapter = RowAdapter(
            ActivityCallbacks(20, this),
            HomeActivityCallback(this, 2),
            lifecycleScope
        )
        binding.rvRows.layoutManager = LinearLayoutManager(this)
        binding.rvRows.adapter = rowAdapter
        // publishRows resubmits the whole row list each time, and with no animator those updates
        // are not animated.
        binding.rvRows.itemAnimator = null

        binding.heroFrame.setOnClickListener(HomeClickListener(this, 0))
        binding.btnSettings.setOnClickListener(HomeClickListener(this, 7))
        binding.btnEmptyRetry.setOnClickListener(HomeClickListener(this, 1))
        binding.navLive.setOnClickListener(HomeClickListener(this, 3))
        binding.navMovies.setOnClickListener(HomeClickListener(this, 4))
        binding.navSeries.setOnClickListener(HomeClickListener(this, 5))
        binding.navSearch.setOnClickListener(HomeClickListener(this, 2))
        binding.btnProfile.setOnClickListener(HomeClickListener(this, 6))

        LiveTvPrefetch.startPrefetch(this)
        LiveTvPrefetch2.startIfNeeded(this)

        // Runs last because reload touches binding and rowAdapter, which must already be set.
        reload()
    }

    // Reinicia el estado de la pantalla y vuelve a cargar todas las filas.
    fun reload() {
        // The progress bar stays until publishRows gets a non-empty list or showEmpty runs.
        binding.layoutEmpty.visibility  = View.GONE
        binding.progressBar.visibility  = View.VISIBLE
        rowAdapter.submitRows(emptyList<ContentRow>())
        rows = emptyList()
        rowSlot1 = null
        rowSlot2 = null
        rowSlot3 = null
        rowSlot4 = null
        rowSlot5 = null
        rowSlot6 = null
        rowSlot7 = null
        rowSlot8 = null
        rowSlot9 = null
        needsReload = false
        // Stopping the transition and rotation before clearing heroItems keeps the old hero from
        // being shown over the new load.
        heroJob?.cancel()
        mainHandler.removeCallbacks(autoAdvanceTask)
        heroItems = emptyList()
        heroIndex = 0

        // Pre-increment, so the first load uses generation 1 and every later call gets a fresh
        // number.
        val gen = ++loadGeneration

        loadRow(gen, "movie")
        loadRow(gen, "series")
        lifecycleScope.launch(block = HomeContentRefresher(gen, this, "popular", HomeActivityCallback(this, 0), "Mas vistas del mes", null))
        lifecycleScope.launch(block = HomeContentRefresher(gen, this, "kids", HomeActivityCallback(this, 1), "Para ninos", null))
        lifecycleScope.launch(block = HomeSectionsJob(this, gen, null))
    }

    fun loadRow(gen: Int, type: String) {
        // Maps the row type to the recommendation type: "series" becomes "tv", any other value
        // "movie"; loadRow(gen, "series") launches with ("tv", "series").
        val recType = if (type == "series") "tv" else "movie"
        lifecycleScope.launch(block = PopularContentJob(gen, this, recType, type, null))
    }

    // Espera hasta 20 s a que el catalogo termine de cargar y arma una lista sin duplicados.
    suspend fun loadCatalogHighlights(): List<ContentItem> {
        var waitedMs = 0
        // Polls every 300 ms; the check is waitedMs < 20000, so after 66 waits (19800 ms) one more
        // runs and the loop ends at 20100 ms, then continues with whatever the catalog holds.
        while (!ContentSearch.seriesLoaded && waitedMs < 20000) {
            delay(300L)
            waitedMs += 300
        }
        // At most 20 series plus 16 movies, 36 items, deduplicated by type and id, then sorted
        // before take(30), so the cut keeps the first 30 in comparator order.
        return (ContentSearch.getTopSeries(20) + ContentSearch.getTopMovies(16))
            .distinctBy { "${it.type}|${it.id}" }
            .sortedWith(ItemComparator(3, IndexedComparator(11)))
            .take(30)
    }

    // Cruza las tendencias con el catalogo y completa los datos que falten.
    fun matchTrending(trending: List<TrendingItem>, type: String): ArrayList<ContentItem> {
        val result = ArrayList<ContentItem>()
        val seen = HashSet<String>()
        for (trend in trending) {
            val match = ContentSearch.findContent(trend.title, type)
            // seen.add returns false for a key already added, so when two trends match the same
            // catalog item only the first is kept.
            if (match == null || !seen.add("${match.type}|${match.id}")) {
                continue
            }
            // The trend's title and backdrop win unless empty; tmdbId, year and rating keep the
            // catalog values and take the trend's only when the catalog's are empty.
            result.add(
                match.copy(
                    name     = trend.title.ifEmpty { match.name },
                    plot     = match.plot,
                    tmdbId   = match.tmdbId.ifEmpty { trend.tmdbId },
                    year     = match.year.ifEmpty { trend.year },
                    backdrop = trend.backdrop.ifEmpty { match.backdrop },
                    rating   = match.rating.ifEmpty { trend.rating }
                )
            )
        }
        return result
    }

    // Publica las filas cargadas y, si aun no hay hero, elige hasta 5 items al azar.
    fun publishRows() {
        // Slots are read in numeric order: with only slots 2 and 5 set, the list is [slot2,
        // slot5].
        val list = ArrayList<ContentRow>()
        rowSlot1?.let { list.add(it) }
        rowSlot2?.let { list.add(it) }
        rowSlot3?.let { list.add(it) }
        rowSlot4?.let { list.add(it) }
        rowSlot5?.let { list.add(it) }
        rowSlot6?.let { list.add(it) }
        rowSlot7?.let { list.add(it) }
        rowSlot8?.let { list.add(it) }
        rowSlot9?.let { list.add(it) }
        rows = list
        // An empty list leaves the progress bar and empty layout as they were.
        if (list.isNotEmpty()) {
            binding.progressBar.visibility = View.GONE
            binding.layoutEmpty.visibility = View.GONE
        }
        rowAdapter.submitRows(list)
        if (heroItems.isEmpty()) {
            // Candidates come only from slots 3 and 5; if both are null or empty nothing is picked
            // and the next publish tries again.
            val combined = (rowSlot3?.items ?: emptyList()) + (rowSlot5?.items ?: emptyList())
            val candidates = combined.distinctBy { "${it.type}|${it.id}" }.toMutableList()
            candidates.shuffle()
            val picked = candidates.take(5)
            if (picked.isNotEmpty()) {
                heroItems = picked
                heroIndex = 0
                showHero(picked[0], true)
                // Starts rotation; advanceHero returns without re-posting when fewer than two
                // items exist, so a single hero stops rotating after this one run.
                mainHandler.postDelayed(autoAdvanceTask, 8000L)
            }
        }
    }

    fun showEmpty(title: String, message: String) {
        binding.progressBar.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.tvEmptyTitle.text = title
        binding.tvEmptySub.text = message
    }

    fun openItem(item: ContentItem) {
        // Live items go to PlayerActivity in "iptv" mode with their stream extras; the return
        // keeps them off the resume and detail paths.
        if (item.type == "live") {
            startActivity(Intent(this, PlayerActivity::class.java).apply {
                putExtra("stream_url", item.url); putExtra("event_title", item.name)
                putExtra("player_mode", "iptv"); putExtra("category_id", item.categoryId)
                putExtra("stream_id", item.streamId)
            })
            return
        }
        // Item con progreso -> reanudar desde ContinueWatchingStore.
        if (item.durationMs > 0 && item.positionMs > 0 && item.getRemainingMs() > 0) {
            // A missing entry or blank stored url falls through to the detail screen below.
            ContinueWatchingStore.findEntry(this, item.id, item.tmdbId, item.type)?.let { obj ->
                val url = obj.optString("url")
                if (url.isNotBlank()) {
                    // The stored entry's type wins over the item's, which is only the default when
                    // the entry has none.
                    val isSeries = obj.optString("type", item.type) == "series"
                    startActivity(Intent(this, VodPlayerActivity::class.java).apply {
                        putExtra("vod_url",      url)
                        putExtra("vod_title",    obj.optString("title").ifEmpty { item.name })
                        putExtra("vod_type",     if (isSeries) "series" else "movie")
                        // Resume position comes from the stored entry, not from item.positionMs.
                        putExtra("vod_resume",   obj.optLong("positionMs"))
                        putExtra("vod_tmdb_id",  obj.optString("tmdbId").ifEmpty { item.tmdbId })
                        putExtra("vod_tmdb_type",obj.optString("tmdbType").ifEmpty { if (isSeries) "tv" else "movie" })
                        if (isSeries) {
                            // Only series carry the episode queue and key; a missing queue is sent
                            // as an empty string.
                            putExtra("vod_queue", obj.optJSONArray("queue")?.toString() ?: "")
                            putExtra("vod_key",   obj.optString("key").ifEmpty { item.id })
                        }
                    })
                    return
                }
            }
        }
        // Sin progreso guardado: abrir la pantalla de detalle.
        startActivity(Intent(this, MobileDetailActivity::class.java).putExtra("item_json", item.toJson()))
    }


    fun showHero(item: ContentItem, animate: Boolean) {
        heroJob?.cancel()
        heroJob = lifecycleScope.launch(block = FadeOutTransition(animate, this, item, null))
    }

    override fun onDestroy() {
        heroJob?.cancel()
        // Passing null removes every pending callback and message on this handler, including
        // autoAdvanceTask, so no hero advance runs after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            lifecycleScope.launch { refreshSavedRows() }
        }
    }

    // Next hero of the rotation, run every 8 s by autoAdvanceTask (PollRunnable 18) while there is
    // more than one hero; each run schedules the next.
    fun advanceHero() {
        if (heroItems.size < 2) return
        // Wraps with the modulo: with 3 items the index goes 0, 1, 2, 0.
        heroIndex = (heroIndex + 1) % heroItems.size
        showHero(heroItems[heroIndex], true)
        mainHandler.removeCallbacks(autoAdvanceTask)
        mainHandler.postDelayed(autoAdvanceTask, 8000L)
    }

    // On return to the screen after a completed load, rebuilds the rows the user changes from other
    // screens: the two continue-watching rows (slots 1 and 2) and "Mi Lista" (slot 9). A reload
    // started meanwhile makes the result stale, and it is dropped.
    suspend fun refreshSavedRows() {
        val gen = loadGeneration
        // The three loads run one after another on the IO dispatcher; the generation check follows
        // all of them.
        val recentMovies = withContext(Dispatchers.IO) { MovieListLoader(this@MobileHomeActivity) }
        val recentSeries = withContext(Dispatchers.IO) { SeriesListLoader(this@MobileHomeActivity) }
        val favourites = withContext(Dispatchers.IO) { HomeFavoritesLoader(this@MobileHomeActivity) }
        if (gen != loadGeneration) return
        // An empty list sets the slot to null so publishRows drops that row instead of showing it
        // empty.
        rowSlot1 = if (recentMovies.isNotEmpty()) ContentRow("Peliculas vistas recientemente", "", recentMovies, false) else null
        rowSlot2 = if (recentSeries.isNotEmpty()) ContentRow("Series vistas recientemente", "", recentSeries, false) else null
        rowSlot9 = if (favourites.isNotEmpty()) ContentRow("Mi Lista", "", favourites, false) else null
        // Resubmits every slot; the hero is kept because heroItems is already non-empty.
        publishRows()
    }

    // The static forms the loaders call, the activity handed in first: pickHeroItems is publishRows,
    // showError is showEmpty, collectHeroCandidates is loadCatalogHighlights and enrichItems is
    // matchTrending.
    companion object {
        const val NONE = 0

        @JvmStatic
        fun pickHeroItems(activity: MobileHomeActivity) = activity.publishRows()

        @JvmStatic
        fun showError(activity: MobileHomeActivity, title: String, message: String) = activity.showEmpty(title, message)

        @JvmStatic
        suspend fun collectHeroCandidates(activity: MobileHomeActivity): List<ContentItem> = activity.loadCatalogHighlights()

        @JvmStatic
        fun enrichItems(activity: MobileHomeActivity, trending: List<TrendingItem>, type: String): ArrayList<ContentItem> =
            activity.matchTrending(trending, type)
    }
}
