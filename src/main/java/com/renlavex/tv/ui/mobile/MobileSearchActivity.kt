package com.renlavex.tv.ui.mobile

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.browse.ActivityCallbacks
import app.browse.ContentItem
import app.browse.ContentSearch
import app.browse.LiveTvPrefetch
import app.mobile.databinding.MobileSearchBinding
import app.mobile.loaders.MediaAdapter
import app.mobile.loaders.SearchDelayTask
import app.mobile.loaders.SearchIdleTask
import app.mobile.loaders.SearchNavClickListener
import com.renlavex.tv.ui.player.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Mobile search over the catalogue index (movies, series and live channels), opened from the mobile
 * home and browse screens. Until the index is loaded the progress bar shows and [SearchIdleTask]
 * waits; then, and 180 ms after each change of the query ([SearchDelayTask]), [performSearch] shows
 * the matches in three rows, one per kind (ActivityCallbacks 21, 22 and 23 open them). The pills go
 * home, to live TV, or to the movies or series browse screen ([SearchNavClickListener]).
 */
class MobileSearchActivity : ComponentActivity() {

    lateinit var binding: MobileSearchBinding

    val moviesAdapter = MediaAdapter(1, ActivityCallbacks(21, this))
    val seriesAdapter = MediaAdapter(1, ActivityCallbacks(22, this))
    val liveAdapter = MediaAdapter(1, ActivityCallbacks(23, this))

    /** The pending debounce of the query, and the search being shown. */
    var typingJob: Job? = null
    var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        binding = MobileSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rvMovies.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMovies.adapter = moviesAdapter
        binding.rvSeries.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSeries.adapter = seriesAdapter
        binding.rvLive.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvLive.adapter = liveAdapter

        binding.navHome.setOnClickListener(SearchNavClickListener(this, 0))
        binding.navLive.setOnClickListener(SearchNavClickListener(this, 1))
        binding.navMovies.setOnClickListener(SearchNavClickListener(this, 2))
        binding.navSeries.setOnClickListener(SearchNavClickListener(this, 3))

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                typingJob?.cancel()
                val query = s?.toString().orEmpty()
                typingJob = lifecycleScope.launch { SearchDelayTask(this@MobileSearchActivity, query).run() }
            }
        })

        // The index is built once per process; this starts it if nothing did yet.
        LiveTvPrefetch.startPrefetch(this)
        binding.tvMessage.text = "Cargando el catálogo…"
        lifecycleScope.launch { SearchIdleTask(this, this@MobileSearchActivity).run() }
        binding.searchInput.requestFocus()
    }

    companion object {
        const val NONE = 0

        /**
         * Searches the catalogue for query (at least 2 letters) and shows the matches by kind; while
         * the index is still loading it says so instead. A newer search replaces an older one.
         */
        @JvmStatic
        fun performSearch(activity: MobileSearchActivity, query: String) {
            val b = activity.binding
            activity.searchJob?.cancel()
            if (!ContentSearch.seriesLoaded) {
                show(activity, emptyList(), "Todavía cargando el catálogo, espera un momento…")
                return
            }
            if (query.trim().length < 2) {
                show(activity, emptyList(), "Escribe al menos 2 letras")
                return
            }
            activity.searchJob = activity.lifecycleScope.launch {
                val results = withContext(Dispatchers.Default) { ContentSearch.searchContent(query) }
                show(activity, results, if (results.isEmpty()) "Sin resultados" else "")
                b.progressBar.visibility = View.GONE
            }
        }

        // The results split into their three rows; a row without results is hidden.
        private fun show(activity: MobileSearchActivity, results: List<ContentItem>, message: String) {
            val b = activity.binding
            val movies = results.filter { it.type == "movie" }
            val series = results.filter { it.type == "series" }
            val live = results.filter { it.type == "live" }
            activity.moviesAdapter.submitList(movies)
            activity.seriesAdapter.submitList(series)
            activity.liveAdapter.submitList(live)
            b.moviesSection.visibility = if (movies.isEmpty()) View.GONE else View.VISIBLE
            b.seriesSection.visibility = if (series.isEmpty()) View.GONE else View.VISIBLE
            b.liveSection.visibility = if (live.isEmpty()) View.GONE else View.VISIBLE
            b.tvMessage.text = message
            b.tvMessage.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
        }

        /** A live channel plays at once; a movie or series opens its detail screen. */
        @JvmStatic
        fun openItem(activity: MobileSearchActivity, item: ContentItem) {
            if (item.type == "live") {
                activity.startActivity(Intent(activity, PlayerActivity::class.java).apply {
                    putExtra("stream_url", item.url); putExtra("event_title", item.name)
                    putExtra("player_mode", "iptv"); putExtra("category_id", item.categoryId)
                    putExtra("stream_id", item.streamId)
                })
                return
            }
            activity.startActivity(Intent(activity, MobileDetailActivity::class.java).putExtra("item_json", item.toJson()))
        }
    }
}
