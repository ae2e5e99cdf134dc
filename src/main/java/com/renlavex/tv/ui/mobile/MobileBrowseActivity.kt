package com.renlavex.tv.ui.mobile

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browse.ActivityCallbacks
import app.browse.ContentItem
import app.browse.Credentials
import app.browse.LiveTvPrefetch
import app.mobile.loaders.BrowseClickListener
import app.mobile.loaders.BrowseLoadTask
import app.mobile.loaders.BrowseScrollListener
import app.mobile.loaders.MediaAdapter
import app.mobile.loaders.RowAdapter
import app.mobile.loaders.browseFadeJob
import bindings.BrowseBinding
import com.renlavex.kouddy.mobile.R
import com.renlavex.tv.ui.player.PlayerActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Mobile browse screen for one catalogue, movies or series (extra "browse_type", "movie" when absent),
 * opened from the mobile home, search and this screen's own tabs. From top to bottom:
 * - a hero of today's popular titles (TMDB trending found in the catalogue), rotating every 8 s
 *   among the first five, or showing the title last selected in a row (after a 450 ms pause);
 *   "Ver detalles" or a tap on it opens the shown title;
 * - "Populares de hoy": up to 18 of those titles in a grid;
 * - the account's categories, each opening MobileCategoryActivity;
 * - one row per category (the first 14 categories, 24 titles each).
 * The loading itself is [BrowseLoadTask] (credentials, categories, then CatalogLoadTask and
 * RowBuildTask); the scroll effects are [BrowseScrollListener]; the header buttons go through
 * [BrowseClickListener] (0 back, 1 open the hero's title, 2 home, 3 live, 4 movies, 5 series,
 * 6 search).
 */
class MobileBrowseActivity : ComponentActivity() {

    lateinit var binding: BrowseBinding

    /** "movie" or "series": which catalogue the screen shows. */
    @JvmField
    var browseType = "movie"

    /** The account's Xtream credentials, once loaded; null when the app was never synchronised. */
    @JvmField
    var credentials: Credentials? = null

    /** The title the hero shows, set once its details are merged; what "Ver detalles" opens. */
    @JvmField
    var selectedItem: ContentItem? = null

    /** The hero's rotation: the first five popular titles, and the one shown now. */
    var featured: List<ContentItem> = emptyList()
    var featuredIndex = 0

    var heroJob: Job? = null
    val handler = Handler(Looper.getMainLooper())
    val rotateRunnable = Runnable { rotateHero() }

    /** The category chips (a tap opens the category). */
    val adapter = MediaAdapter(0, ActivityCallbacks(13, this))

    /** The "Populares de hoy" grid. */
    val gridAdapter = MediaAdapter(2, ActivityCallbacks(14, this))

    /** The category rows: a tap opens the title, a selection shows it in the hero. */
    lateinit var rowAdapter: RowAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        browseType = if (intent.getStringExtra("browse_type") == "series") "series" else "movie"

        binding = BrowseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val series = browseType == "series"
        binding.tvScreenTitle.text = if (series) "Series" else "Películas"
        binding.tvPopularTitle.text = if (series) "Series populares de hoy" else "Películas populares de hoy"
        (if (series) binding.navSeries else binding.navMovies).setBackgroundResource(R.drawable.bg_pill_active)

        binding.rvPopular.layoutManager = GridLayoutManager(this, 3)
        binding.rvPopular.adapter = gridAdapter
        binding.rvCategories.layoutManager = GridLayoutManager(this, 2)
        binding.rvCategories.adapter = adapter
        rowAdapter = RowAdapter(ActivityCallbacks(15, this), { item: Any? -> showHero(this, item as ContentItem, false) }, lifecycleScope)
        binding.rowsList.layoutManager = LinearLayoutManager(this)
        binding.rowsList.adapter = rowAdapter
        binding.rowsList.itemAnimator = null
        // The grid and the chips show one row until their title is tapped.
        setUpSection(binding.popularSection, binding.rvPopular, 168)
        setUpSection(binding.categoriesSection, binding.rvCategories, 44)

        binding.btnBack.setOnClickListener(BrowseClickListener(this, 0))
        binding.btnOpen.setOnClickListener(BrowseClickListener(this, 1))
        binding.heroContainer.setOnClickListener(BrowseClickListener(this, 1))
        binding.navHome.setOnClickListener(BrowseClickListener(this, 2))
        binding.navLive.setOnClickListener(BrowseClickListener(this, 3))
        binding.navMovies.setOnClickListener(BrowseClickListener(this, 4))
        binding.navSeries.setOnClickListener(BrowseClickListener(this, 5))
        binding.navSearch.setOnClickListener(BrowseClickListener(this, 6))
        // View.OnScrollChangeListener exists from API 23; older devices keep a still header.
        if (Build.VERSION.SDK_INT >= 23) {
            binding.scrollView.setOnScrollChangeListener(BrowseScrollListener(this))
        }

        // The popular titles are looked up in the catalogue index, which this warms up once per process.
        LiveTvPrefetch.startPrefetch(this)
        lifecycleScope.launch { BrowseLoadTask(this@MobileBrowseActivity).run() }
    }

    override fun onResume() {
        super.onResume()
        if (featured.size > 1) {
            handler.removeCallbacks(rotateRunnable)
            handler.postDelayed(rotateRunnable, 8000L)
        }
    }

    override fun onPause() {
        handler.removeCallbacks(rotateRunnable)
        super.onPause()
    }

    override fun onDestroy() {
        heroJob?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** A live channel plays at once; anything else opens its detail screen. */
    fun openItem(item: ContentItem) {
        if (item.type == "live") {
            startActivity(Intent(this, PlayerActivity::class.java).apply {
                putExtra("stream_url", item.url); putExtra("event_title", item.name)
                putExtra("player_mode", "iptv"); putExtra("category_id", item.categoryId)
                putExtra("stream_id", item.streamId)
            })
            return
        }
        startActivity(Intent(this, MobileDetailActivity::class.java).putExtra("item_json", item.toJson()))
    }

    // Next title of the hero's rotation, every 8 s while there is more than one.
    private fun rotateHero() {
        if (featured.size < 2) return
        featuredIndex = (featuredIndex + 1) % featured.size
        showHero(this, featured[featuredIndex], true)
        handler.removeCallbacks(rotateRunnable)
        handler.postDelayed(rotateRunnable, 8000L)
    }

    // A section shows its first row (compactDp high); a tap on its title shows it whole, or folds it
    // back. collapseSection folds it once it has been scrolled past.
    private fun setUpSection(section: LinearLayout, list: RecyclerView, compactDp: Int) {
        val compact = (compactDp * resources.displayMetrics.density).toInt()
        section.tag = compact
        list.layoutParams = list.layoutParams.apply { height = compact }
        section.getChildAt(0).setOnClickListener {
            section.isActivated = !section.isActivated
            list.layoutParams = list.layoutParams.apply {
                height = if (section.isActivated) ViewGroup.LayoutParams.WRAP_CONTENT else compact
            }
        }
    }

    companion object {
        const val DEFAULT_SELECTION = 0

        /** Shows msg in the status line (no connection, no categories ...). */
        @JvmStatic
        fun showMessage(activity: MobileBrowseActivity, msg: String) {
            activity.binding.statusView.text = msg
            activity.binding.statusView.visibility = View.VISIBLE
        }

        /**
         * Puts item in the hero ([browseFadeJob]: details merged from TMDB, then drawn by
         * DispatchTask 17); a newer call cancels an older one. Not animated means selected by the
         * user, which waits 450 ms first.
         */
        @JvmStatic
        fun showHero(activity: MobileBrowseActivity, item: ContentItem, animate: Boolean) {
            activity.heroJob?.cancel()
            activity.heroJob = activity.lifecycleScope.launch { browseFadeJob(animate, activity, item) }
        }

        /**
         * Folds an opened section (see setUpSection) back to its first row once it has scrolled
         * entirely above the screen, keeping what is on screen in place.
         */
        @JvmStatic
        fun collapseSection(section: LinearLayout) {
            if (!section.isActivated) return
            val onScreen = IntArray(2)
            section.getLocationOnScreen(onScreen)
            if (onScreen[1] + section.height > 0) return
            val list = section.getChildAt(1) ?: return
            val compact = section.tag as? Int ?: return
            val shrink = list.height - compact
            section.isActivated = false
            list.layoutParams = list.layoutParams.apply { height = compact }
            var parent = section.parent
            while (parent != null && parent !is NestedScrollView) parent = parent.parent
            (parent as? NestedScrollView)?.scrollBy(0, -shrink)
        }
    }
}
