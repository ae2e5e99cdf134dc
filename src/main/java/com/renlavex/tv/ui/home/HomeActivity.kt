/*
 * Runs a TV home screen made of a resizable hero banner with a rotating featured item, a
 * pill-style top navigation bar and a vertical list of content rows. The D-pad moves focus between
 * three zones: nav, hero buttons and rows. onCreate binds the views and listeners, then
 * loadHomeContent clears every row slot, increments a request counter and launches one coroutine
 * per section with that id. applyRows gathers whichever slots are set into a fixed order, submits
 * them to the adapter and seeds the hero with up to five shuffled items. focusZone is the shared
 * state read by dispatchKeyEvent, animateOverlays, setHeroHeight, updateDots and advanceHero.
 * computeHeroLayout must run first to set layoutReady and the pixel heights the zone changes
 * animate to.
 */
package com.renlavex.tv.ui.home

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.IndexedComparator
import app.browse.RowsScrollListener
import androidx.activity.ComponentActivity
import com.renlavex.kouddy.mobile.R
import com.renlavex.tv.ui.browse.DetailActivity
import com.renlavex.tv.ui.player.PlayerActivity
import app.browse.ActivityCallbacks
import app.browse.ActivityTask
import app.browse.copy
import app.browse.AnimationEndListener
import app.browse.AnimatorUpdateDispatcher
import app.browse.ContentItem
import app.browse.ContentRow
import app.browse.ContentSearch
import app.browse.FocusHighlightListener
import app.browse.GlobalFocusListener
import app.home.HomeSlotSetter
import app.browse.LiveTvPrefetch
import app.browse.LiveTvPrefetch2
import app.browse.RowAdapter
import app.browse.TmdbClient
import app.browse.TrendingItem
import databinding.HomeBinding
import app.home.DimensionSupplier
import app.home.FeaturedLoadTask
import app.home.HomeDelayedAction
import app.home.HomeFocusMode
import app.home.HomeItemUpdater
import app.home.HomeNavigationClickListener
import app.home.ItemComparator
import app.home.LoadHomeSectionsTask
import app.home.LoadMyListTask
import app.home.MergedRecommendationsPollTask
import app.home.PopularListPollTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import activation.FocusHighlightListener as HeroButtonFocusListener
import runnables.PollRunnable
import tasks.RowFocusRunnable
import viewbinding.CategoryItemBinding
import java.util.ArrayList
import java.util.HashSet

class HomeActivity : ComponentActivity() {

    /**
     * binding, rowAdapter and rowsLayoutManager are lateinit and are assigned in onCreate, so
     * every method below needs onCreate to have run first.
     */
    lateinit var binding: HomeBinding
    lateinit var rowAdapter: RowAdapter
    lateinit var rowsLayoutManager: LinearLayoutManager

    /**
     * Incremented once per loadHomeContent. The new value is passed to every task that load
     * launches, so the first load uses 1, a second load uses 2, and so on.
     */
    var requestCounter = 0
    /**
     * The coroutine started by loadHeroExtras. It is cancelled before a replacement starts and on
     * reload, so at most one hero load from this class is active.
     */
    @JvmField
    var heroJob: Job? = null
    /**
     * Set on any key-down whose code is in navKeyCodes, and reset to false by loadHomeContent.
     */
    @JvmField
    var keyPressed = false
    /**
     * onResume launches LoadMyListTask only while this is true; loadHomeContent resets it to
     * false.
     */
    var resumeRefresh = false
    @JvmField
    var lastHeroItem: ContentItem? = null
    /**
     * Index into heroItems. advanceHero wraps it modulo the list size, and applyRows resets it to
     * 0 when it seeds a new hero list.
     */
    var heroIndex = 0

    /**
     * Row slots. applyRows adds the non-null ones in declaration order (popular, kids, movie,
     * series, recent, live, favorites, search, extra) and skips any that are null.
     */
    var popularRow: ContentRow? = null
    var kidsRow: ContentRow? = null
    @JvmField
    var movieRow: ContentRow? = null
    @JvmField
    var seriesRow: ContentRow? = null
    @JvmField
    var recentRow: ContentRow? = null
    @JvmField
    var liveRow: ContentRow? = null
    @JvmField
    var favoritesRow: ContentRow? = null
    var searchRow: ContentRow? = null
    var extraRow: ContentRow? = null

    /**
     * Makes hideHero run at most once per activity, because loadHomeContent never resets it.
     */
    @JvmField
    var heroHidden = false
    /**
     * applyRows calls hideHero only when this is true and the movie, series and recent slots are
     * all filled.
     */
    @JvmField
    var navHidden = false
    var pulseAnimator: ObjectAnimator? = null

    /**
     * Pixel values written by computeHeroLayout. The hero height per zone is rowsTopPx for NAV,
     * heroBottomPx for BUTTONS and buttonsTopPx for ROWS. heroHeightPx holds the height last
     * applied by setHeroHeight.
     */
    var heroHeightPx = 0
    var rowsTopPx = 0
    var heroBottomPx = 0
    var buttonsTopPx = 0
    var navGapPx = 0
    /**
     * False until computeHeroLayout runs. Until then dispatchKeyEvent skips its zone routing,
     * because every target height would still be 0.
     */
    var layoutReady = false
    /**
     * True when the last key-down was D-pad up or down.
     */
    var dpadVertical = false
    /**
     * Cancelled at the start of each animateOverlays call, so two hero height animations never run
     * against each other.
     */
    var heroSlideAnimator: ValueAnimator? = null

    /**
     * The list most recently submitted by applyRows.
     */
    var rows: List<ContentRow> = emptyList()
    /**
     * Starts in NAV. Callers set it before calling animateOverlays, because that method reads it
     * to decide whether the hero dots are shown.
     */
    @JvmField
    var focusZone: HomeFocusMode = HomeFocusMode.NAV
    var heroItems: List<ContentItem> = emptyList()

    /**
     * Removed from uiHandler whenever focus leaves the nav zone and on reload, and re-posted with
     * an 8000 ms delay when focus returns to nav or hero items are seeded.
     */
    val pollTask = PollRunnable(15, this)
    /**
     * Main-looper handler for every delayed runnable here. onDestroy clears all of its callbacks
     * at once.
     */
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 9000 ms after onCreate and removed by hideHero if loading ends first.
     */
    val pulseRunnable = HomeDelayedAction(this, 3)
    /**
     * Registered on the decor view's tree observer in onCreate and removed in onDestroy. The same
     * instance must be used for both calls.
     */
    val focusListener = GlobalFocusListener(this, 2)

    /**
     * Computed on first read, which happens after onCreate. updateRowAlphas uses heroHeightLazy as
     * the overlap where fading starts and heroFadeEndLazy as the overlap where rows become fully
     * transparent.
     */
    val heroHeightLazy = lazy(DimensionSupplier(this, 1))
    val heroFadeEndLazy = lazy(DimensionSupplier(this, 0))
    @JvmField
    val fadeLazy = lazy(DimensionSupplier(this, 2))

    val rotateRunnable = HomeDelayedAction(this, 4)

    /**
     * Routes D-pad up and down between zones before normal focus search and returns true when it
     * consumed the key. The checks run in this order: nav to buttons, buttons to rows, buttons to
     * nav, first row to buttons, then row-to-row moves. Anything else falls through to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val isNavKey = event.keyCode in navKeyCodes
        // Action 0 is KeyEvent.ACTION_DOWN, so key-up events always go straight to super.
        if (event.action == 0 && isNavKey) {
            keyPressed = true
        }
        if (event.action == 0 && layoutReady) {
            // Key code 19 is KEYCODE_DPAD_UP and 20 is KEYCODE_DPAD_DOWN.
            dpadVertical = event.keyCode == 19 || event.keyCode == 20
            val currentFocus = this.currentFocus
            val isDown = event.keyCode == 20
            val isUp = event.keyCode == 19
            // Down from anywhere inside the top nav jumps to the hero buttons instead of letting
            // focus search pick the nearest view.
            if (isDown) {
                if (currentFocus != null) {
                    val navContainer = binding.topNav
                    val topViewLocal = isDescendant(currentFocus, navContainer)
                    if (topViewLocal) {
                        focusHeroButtons()
                        return true
                    }
                }
            }
            val primaryHero = binding.heroButtons
            val handler = uiHandler
            val scrollUpCallback = pollTask
            // Down from the hero buttons shrinks the hero to buttonsTopPx, hides the buttons and
            // nav, stops rotation and posts the row focus so it runs after layout.
            if (isDown && currentFocus != null && isDescendant(currentFocus, primaryHero)) {
                focusZone = HomeFocusMode.ROWS
                handler.removeCallbacks(scrollUpCallback)
                animateOverlays(buttonsTopPx, showButtons = false, showNav = false)
                binding.rvRows.post(HomeDelayedAction(this, 6))
                return true
            }
            // Up from the hero buttons returns to the nav zone at height rowsTopPx, reloads the
            // current hero item's extras and restarts rotation with an 8 s delay.
            if (isUp && currentFocus != null && isDescendant(currentFocus, primaryHero)) {
                focusZone = HomeFocusMode.NAV
                animateOverlays(rowsTopPx, showButtons = false, showNav = true)
                scrollRowsToStart()
                heroItems.getOrNull(heroIndex)?.let { loadHeroExtras(it) }
                handler.removeCallbacks(scrollUpCallback)
                handler.postDelayed(scrollUpCallback, 8000)
                binding.btnNavHome.post(HomeDelayedAction(this, 5))
                return true
            }
            // Up from the row at adapter position 0 goes to the hero buttons. Up from any other
            // row falls through to moveRowFocus(-1).
            if (isUp && currentFocus != null) {
                if (isDescendant(currentFocus, binding.rvRows)) {
                    val holder = binding.rvRows.findContainingViewHolder(currentFocus)
                    if (holder != null && holder.bindingAdapterPosition == 0) {
                        focusHeroButtons()
                        return true
                    }
                }
            }
            // moveRowFocus returns false on the last row or when focus is outside the rows, so the
            // key then reaches super.
            if (isDown && moveRowFocus(1)) { return true }
            if (isUp) {
                if (moveRowFocus(-1)) { return true }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. Each required view is looked up by id, and a missing id
        // throws at startup with the resource name in the message.
        val inflatedView = layoutInflater.inflate(R.layout.activity_home, null, false)
        fun <T : View> requiredView(id: Int): T = inflatedView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(id))
        val btnEmptyRetry = requiredView<TextView>(R.id.btnEmptyRetry)
        val btnHeroDetails = requiredView<Button>(R.id.btnHeroDetails)
        val btnHeroPlay = requiredView<Button>(R.id.btnHeroPlay)
        val btnNavAccount = requiredView<TextView>(R.id.btnNavAccount)
        val btnNavHome = requiredView<TextView>(R.id.btnNavHome)
        val btnNavLive = requiredView<TextView>(R.id.btnNavLive)
        val btnNavMovies = requiredView<TextView>(R.id.btnNavMovies)
        val btnNavMyList = requiredView<TextView>(R.id.btnNavMyList)
        val btnNavSearch = requiredView<TextView>(R.id.btnNavSearch)
        val btnNavSeries = requiredView<TextView>(R.id.btnNavSeries)
        val heroButtonsLayout = requiredView<LinearLayout>(R.id.heroButtons)
        val heroContentLayout = requiredView<LinearLayout>(R.id.heroContent)
        val dotsContainer = requiredView<LinearLayout>(R.id.heroDots)
        val heroFrameLayout = requiredView<FrameLayout>(R.id.heroFrame)
        val heroBackdropImage = requiredView<ImageView>(R.id.ivHeroBackdrop)
        val titleLogoImage = requiredView<ImageView>(R.id.ivHeroTitleLogo)
        val emptyRowsPlaceholder = requiredView<LinearLayout>(R.id.layoutEmpty)
        val loadingOverlayBinding = CategoryItemBinding.bind(requiredView<View>(R.id.loadingOverlay))
        val progressBarView = requiredView<ProgressBar>(R.id.progressBar)
        val rowsRecyclerView = requiredView<RecyclerView>(R.id.rvRows)
        val topNavigationBar = requiredView<LinearLayout>(R.id.topNav)
        val emptySubTextView = requiredView<TextView>(R.id.tvEmptySub)
        val emptyTitleTextView = requiredView<TextView>(R.id.tvEmptyTitle)
        val heroMetaTextView = requiredView<TextView>(R.id.tvHeroMeta)
        val heroPlotTextView = requiredView<TextView>(R.id.tvHeroPlot)
        val heroTitleTextView = requiredView<TextView>(R.id.tvHeroTitle)
        val rootLayout = inflatedView as FrameLayout
        // HomeBinding is built by hand, so the argument order must match its constructor exactly.
        binding = HomeBinding(rootLayout, btnEmptyRetry, btnHeroDetails, btnHeroPlay, btnNavAccount, btnNavHome, btnNavLive, btnNavMovies, btnNavMyList, btnNavSearch, btnNavSeries, heroButtonsLayout, heroContentLayout, dotsContainer, heroFrameLayout, heroBackdropImage, titleLogoImage, emptyRowsPlaceholder, loadingOverlayBinding, progressBarView, rowsRecyclerView, topNavigationBar, emptySubTextView, emptyTitleTextView, heroMetaTextView, heroPlotTextView, heroTitleTextView)
        setContentView(binding.root)
        rowAdapter = RowAdapter(ActivityCallbacks(11, this), ActivityCallbacks(12, this), lifecycleScope)
        rowsLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvRows.layoutManager = rowsLayoutManager
        binding.rvRows.adapter = rowAdapter
        // With no item animator, submitted rows change without add or remove animations.
        binding.rvRows.itemAnimator = null
        binding.rvRows.addOnScrollListener(RowsScrollListener(3, this))
        // The hero buttons start hidden and transparent; animateOverlays makes them visible only
        // when showButtons is true.
        binding.heroButtons.alpha = 0f
        binding.heroButtons.visibility = View.GONE
        binding.btnHeroPlay.setOnClickListener(HomeNavigationClickListener(this, 0))
        binding.btnHeroDetails.setOnClickListener(HomeNavigationClickListener(this, 1))
        listOf(binding.btnHeroPlay, binding.btnHeroDetails).forEach {
            it.setOnFocusChangeListener(HeroButtonFocusListener(this, 3))
        }
        binding.root.post(HomeDelayedAction(this, 1))
        val btnHome = binding.btnNavHome
        val homeContext = btnHome.context
        // Home starts as the active pill and the other nav buttons start inactive. Each button's
        // focus listener receives the same drawable and color it starts with.
        btnHome.setBackgroundResource(R.drawable.bg_pill_active)
        btnHome.setTextColor(ContextCompat.getColor(homeContext, R.color.text_primary))
        btnHome.setOnFocusChangeListener(FocusHighlightListener(homeContext, R.drawable.bg_pill_active, R.color.text_primary))
        listOf(binding.btnNavSearch, binding.btnNavLive, binding.btnNavMovies, binding.btnNavSeries, binding.btnNavMyList, binding.btnNavAccount).forEach { btn ->
            val btnContext = btn.context
            btn.setBackgroundResource(R.drawable.bg_pill_inactive)
            btn.setTextColor(ContextCompat.getColor(btnContext, R.color.text_secondary))
            btn.setOnFocusChangeListener(FocusHighlightListener(btnContext, R.drawable.bg_pill_inactive, R.color.text_secondary))
        }
        binding.btnNavSearch.setOnClickListener(HomeNavigationClickListener(this, 3))
        binding.btnNavLive.setOnClickListener(HomeNavigationClickListener(this, 4))
        binding.btnNavMovies.setOnClickListener(HomeNavigationClickListener(this, 5))
        binding.btnNavSeries.setOnClickListener(HomeNavigationClickListener(this, 6))
        binding.btnNavMyList.setOnClickListener(HomeNavigationClickListener(this, 7))
        binding.btnNavAccount.setOnClickListener(HomeNavigationClickListener(this, 8))
        binding.btnNavHome.post(HomeDelayedAction(this, 2))
        binding.btnEmptyRetry.setOnClickListener(HomeNavigationClickListener(this, 2))
        // Pulses the loading label's alpha between 1.0 and 0.45 over 1400 ms. repeatMode 2 is
        // REVERSE and repeatCount -1 is INFINITE, so it runs until hideHero or onDestroy cancels
        // it.
        val pulseAnimator = ObjectAnimator.ofFloat(binding.loadingOverlay.label, "alpha", *floatArrayOf(1.0f, 0.45f))
        pulseAnimator.duration = 1400
        pulseAnimator.repeatMode = 2
        pulseAnimator.repeatCount = -1
        pulseAnimator.start()
        this.pulseAnimator = pulseAnimator
        uiHandler.postDelayed(pulseRunnable, 9000)

        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
        LiveTvPrefetch.startPrefetch(this)
        LiveTvPrefetch2.startIfNeeded(this)
        loadHomeContent()
    }

    /**
     * Resets every piece of per-load state before starting a new load. Submitting an empty list
     * first clears any rows from a previous load off the screen.
     */
    fun loadHomeContent() {
        binding.layoutEmpty.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        rowAdapter.submitRows(emptyList<ContentRow>())
        rows = emptyList()
        popularRow = null
        kidsRow = null
        movieRow = null
        seriesRow = null
        recentRow = null
        liveRow = null
        favoritesRow = null
        searchRow = null
        extraRow = null
        keyPressed = false
        resumeRefresh = false
        // Cancels the running hero job and the pending rotation post, so neither acts on hero
        // items that are about to be replaced.
        heroJob?.cancel()
        uiHandler.removeCallbacks(pollTask)
        heroItems = emptyList()
        heroIndex = 0
        lastHeroItem = null
        val requestId = requestCounter + 1
        requestCounter = requestId
        // Movie and series rows go through loadRowDetails. Popular and kids rows each get a
        // HomeSlotSetter and a display title, and the remaining sections share one task.
        loadRowDetails(requestId, "movie")
        loadRowDetails(requestId, "series")
        lifecycleScope.launch { MergedRecommendationsPollTask(requestId, "popular", HomeSlotSetter(this@HomeActivity, 0), "Más vistas del mes") }
        lifecycleScope.launch { MergedRecommendationsPollTask(requestId, "kids", HomeSlotSetter(this@HomeActivity, 1), "Para niños") }
        lifecycleScope.launch { LoadHomeSectionsTask(requestId) }
    }

    /**
     * Maps "series" to the TMDB media type "tv" and any other value to "movie"; for example,
     * "movie" stays "movie" and "series" becomes "tv".
     */
    fun loadRowDetails(requestId: Int, type: String) {
        val tmdbType = if (type == "series") "tv" else "movie"
        lifecycleScope.launch { PopularListPollTask(requestId, tmdbType, type) }
    }

    /**
     * One-shot. It stops the loading pulse, lays out the hero if focus is still in nav, then fades
     * the loading overlay out over 280 ms.
     */
    fun hideHero() {
        if (heroHidden) {
            return
        }
        heroHidden = true
        uiHandler.removeCallbacks(pulseRunnable)
        pulseAnimator?.cancel()
        // computeHeroLayout ends by setting the hero to rowsTopPx, which is the nav-zone height,
        // so it is skipped in other zones.
        if (focusZone == HomeFocusMode.NAV) {
            computeHeroLayout()
        }
        binding.loadingOverlay.root.animate().alpha(0f).setDuration(280).withEndAction(HomeDelayedAction(this, 9)).start()
    }

    /**
     * Focuses the first child of the inner rvRowItems list in the row at this position. If that
     * row or its items are not laid out yet, it re-posts with the same position and attempts; with
     * attempts at 0 it gives up.
     */
    fun focusRowItem(position: Int, attempts: Int) {
        val focusedRowItemView = binding.rvRows.findViewHolderForAdapterPosition(position)
        val itemView = focusedRowItemView?.itemView
        val recyclerView = itemView?.findViewById<RecyclerView>(R.id.rvRowItems)
        val rcv = recyclerView?.getChildAt(0)
        if (rcv != null) {
            rcv.requestFocus()
            return
        }
        if (attempts > 0) {
            binding.rvRows.post(ActivityTask(this, position, attempts, 2))
        }
    }

    /**
     * Enters the BUTTONS zone: it stops rotation, grows the hero to heroBottomPx with buttons and
     * nav shown, scrolls rows to the top and refreshes the current hero item.
     */
    fun focusHeroButtons() {
        focusZone = HomeFocusMode.BUTTONS
        uiHandler.removeCallbacks(pollTask)
        animateOverlays(heroBottomPx, showButtons = true, showNav = true)
        scrollRowsToStart()
        heroItems.getOrNull(heroIndex)?.let { loadHeroExtras(it) }
        binding.btnHeroPlay.post(HomeDelayedAction(this, 0))
    }

    /**
     * Pins row 0 to the top with zero offset, then posts a follow-up so it runs after the scroll
     * is laid out.
     */
    fun scrollRowsToStart() {
        val headerRowPosition = 0
        rowsLayoutManager.scrollToPositionWithOffset(headerRowPosition, 0)
        binding.rvRows.post(HomeDelayedAction(this, 11))
    }

    /**
     * Returns false when nothing is focused, focus is outside the rows, the holder's position is
     * NO_POSITION (-1) or the target is out of range; the caller then lets super handle the key.
     * For example, from row 3 of 5 with direction 1 it scrolls row 4 to the top.
     */
    fun moveRowFocus(direction: Int): Boolean {
        val currentFocus = this.currentFocus
        if (currentFocus == null) {
            return false
        }
        val holder = binding.rvRows.findContainingViewHolder(currentFocus) ?: return false
        val current = holder.bindingAdapterPosition
        if (current == -1) {
            return false
        }
        val target = current + direction
        if (target < 0 || target >= rowAdapter.itemCount) {
            return false
        }
        // Scrolling first gives the target row a view holder before the posted runnable tries to
        // focus inside it.
        rowsLayoutManager.scrollToPositionWithOffset(target, 0)
        binding.rvRows.post(RowFocusRunnable(target, 1, this))
        return true
    }

    /**
     * Live items open the player directly with their stream extras. Every other type opens the
     * detail screen with the whole item serialized as JSON.
     */
    fun openItem(item: ContentItem) {
        if (item.type == "live") {
            val intent = Intent(this, PlayerActivity::class.java)
            intent.putExtra("stream_url", item.url)
            intent.putExtra("event_title", item.name)
            intent.putExtra("player_mode", "iptv")
            intent.putExtra("category_id", item.categoryId)
            intent.putExtra("stream_id", item.streamId)
            startActivity(intent)
        } else {
            startActivity(Intent(this, DetailActivity::class.java).putExtra("item_json", item.toJson()))
        }
    }

    override fun onDestroy() {
        window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        pulseAnimator?.cancel()
        // A null token makes removeCallbacksAndMessages drop every pending runnable, so no posted
        // action runs after destroy.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (!resumeRefresh) {
            return
        }
        lifecycleScope.launch { LoadMyListTask() }
    }

    companion object {
        @JvmField
        val navKeyCodes: Set<Int> = setOf(19, 20, 21, 22, 23, 66)

        @JvmStatic
        fun showError(activity: HomeActivity, title: String?, subtitle: String?) {
            activity.binding.progressBar.visibility = View.GONE
            activity.binding.layoutEmpty.visibility = View.VISIBLE
            activity.binding.tvEmptyTitle.text = title
            activity.binding.tvEmptySub.text = subtitle
            activity.binding.layoutEmpty.post(HomeDelayedAction(activity, 14))
        }

        @JvmStatic
        fun applyRows(activity: HomeActivity) {
            val rows = ArrayList<ContentRow>()
            activity.popularRow?.let { rows.add(it) }
            activity.kidsRow?.let { rows.add(it) }
            activity.movieRow?.let { rows.add(it) }
            activity.seriesRow?.let { rows.add(it) }
            activity.recentRow?.let { rows.add(it) }
            activity.liveRow?.let { rows.add(it) }
            activity.favoritesRow?.let { rows.add(it) }
            activity.searchRow?.let { rows.add(it) }
            activity.extraRow?.let { rows.add(it) }
            activity.rows = rows

            if (rows.isNotEmpty()) {
                activity.binding.progressBar.visibility = View.GONE
                activity.binding.layoutEmpty.visibility = View.GONE
            }

            activity.rowAdapter.submitRows(rows)

            // Seeds the hero only once per load. Recent items come first, then movie-row items,
            // deduplicated by "type|id". For example, recent [A,B] and movies [B,C] give A,B,C,
            // which are shuffled and capped at five.
            if (activity.heroItems.isEmpty()) {
                val popularItems = activity.movieRow?.items ?: emptyList()
                val recentItems = activity.recentRow?.items ?: emptyList()
                val combined = recentItems + popularItems
                val seen = HashSet<String>()
                val unique = ArrayList<ContentItem>()
                for (item in combined) {
                    if (seen.add("${item.type}|${item.id}")) {
                        unique.add(item)
                    }
                }
                val shuffled = unique.shuffled()
                val randomFive = shuffled.take(5)
                if (randomFive.isNotEmpty()) {
                    activity.heroItems = randomFive
                    activity.heroIndex = 0
                    activity.updateDots()
                    // The rotation timer starts only in the nav zone; other zones start it when
                    // focus returns to nav.
                    if (activity.focusZone == HomeFocusMode.NAV) {
                        activity.loadHeroExtras(randomFive[0])
                        activity.uiHandler.removeCallbacks(activity.pollTask)
                        activity.uiHandler.postDelayed(activity.pollTask, 8000)
                    }
                }
            }

            if (activity.focusZone == HomeFocusMode.NAV && activity.layoutReady) {
                activity.binding.rvRows.post(HomeDelayedAction(activity, 7))
            }

            activity.binding.rvRows.post(HomeDelayedAction(activity, 8))

            // The hero is hidden only after the movie, series and recent slots have all arrived.
            if (!activity.heroHidden && activity.navHidden && activity.movieRow != null && activity.seriesRow != null && activity.recentRow != null) {
                activity.hideHero()
            }
        }

        @JvmStatic
        fun fillHeroDetails(activity: HomeActivity, item: ContentItem): ContentItem {
            if (item.type == "live") {
                return item.copy(plot = item.plot.ifEmpty { "Canal en vivo visto recientemente en Vistaplay+." })
            }
            if (item.plot.isNotEmpty()) {
                return item
            }
            val type = if (item.type == "series") "tv" else "movie"
            val lookupId = item.tmdbId
            val result = (if (lookupId.isNotEmpty()) TmdbClient.fetchById(type, lookupId) else TmdbClient.searchByTitle(type, item.name))
                ?: return item
            // Each field keeps the item's own non-empty value and takes the lookup's only when
            // empty. For example, item year "2019" stays "2019" even if the result says "2020".
            // heroBackdrop always comes from the result.
            val poster = item.poster.ifEmpty { result.poster ?: "" }
            val backdrop = item.backdrop.ifEmpty { result.backdrop ?: "" }
            val heroBackdrop = result.heroBackdrop ?: ""
            val tmdbId = lookupId.ifEmpty { result.tmdbId ?: "" }
            val rating = item.rating.ifEmpty { result.rating ?: "" }
            val year = item.year.ifEmpty { result.year ?: "" }
            val genre = item.genre.ifEmpty { result.genre ?: "" }
            val plot = item.plot.ifEmpty { result.plot ?: "" }
            val titleLogo = item.titleLogo.ifEmpty { result.titleLogo ?: "" }

            return item.copy(
                rating = rating,
                tmdbId = tmdbId,
                poster = poster,
                backdrop = backdrop,
                heroBackdrop = heroBackdrop,
                year = year,
                genre = genre,
                plot = plot,
                titleLogo = titleLogo
            )
        }

        @JvmStatic
        fun buildSearchRows(activity: HomeActivity, results: List<TrendingItem>, query: String): ArrayList<ContentItem> {
            val searchRows = ArrayList<ContentItem>()
            val seen = HashSet<String>()
            for (result in results) {
                val matched = ContentSearch.findContent(result.title, query) ?: continue
                val key = "${matched.type}|${matched.id}"
                if (seen.add(key)) {
                    val name = result.title.ifEmpty { matched.name }
                    val backdrop = result.backdrop.ifEmpty { matched.backdrop }
                    val poster = matched.poster.ifEmpty { result.poster }
                    val tmdbId = matched.tmdbId.ifEmpty { result.tmdbId }
                    val rating = matched.rating.ifEmpty { result.rating }
                    val year = matched.year.ifEmpty { result.year }
                    searchRows.add(matched.copy(name = name, rating = rating, tmdbId = tmdbId, poster = poster, backdrop = backdrop, year = year))
                }
            }
            return searchRows
        }

        @JvmStatic
        fun isDescendant(view: View?, targetGroup: ViewGroup?): Boolean {
            var current = view
            while (current != null) {
                if (current == targetGroup) {
                    return true
                }
                val parentView = current.parent
                current = parentView as? View
            }
            return false
        }

        @JvmStatic
        fun fadeOutHero(activity: HomeActivity, item: ContentItem) {
            // Fades the hero content out over 250 ms, then hands the item to HomeItemUpdater in
            // the end action.
            activity.binding.heroContent.animate().alpha(0f).setDuration(250).withEndAction(HomeItemUpdater(activity, item, 0)).start()
        }

        // Waits up to 20 s for the catalogue to load, then returns up to 30 unique items.
        @JvmStatic
        suspend fun loadRowsSuspend(activity: HomeActivity): List<ContentItem> {
            // elapsed counts only delay time at 300 ms per poll, so the cap is reached after 67
            // polls (20100 ms).
            var elapsed = 0
            while (true) {
                if (ContentSearch.seriesLoaded || elapsed >= 20000) {
                    val series = ContentSearch.getTopSeries(20)
                    val movies = ContentSearch.getTopMovies(16)
                    // Movies come first in the list, so when a key repeats, the movie copy is the
                    // one kept.
                    val combined = movies + series
                    val unique = ArrayList<ContentItem>()
                    val keys = HashSet<String>()
                    for (item in combined) {
                        if (keys.add("${item.type}|${item.id}")) {
                            unique.add(item)
                        }
                    }
                    val scored = unique.sortedWith(ItemComparator(0, IndexedComparator(10)))
                    return scored.take(30)
                }
                delay(300)
                elapsed += 300
            }
        }
    }

    /**
     * Applies px as the hero frame height and tops the rows' padding with it, plus navGapPx in the
     * nav zone. For example, px 560 and a gap of 40 give top padding 600.
     */
    fun setHeroHeight(px: Int) {
        val heroLayout = binding.heroFrame
        val params = heroLayout.layoutParams
        params.height = px
        heroLayout.layoutParams = params
        heroHeightPx = px
        val gap = if (focusZone == HomeFocusMode.NAV) navGapPx else 0
        binding.rvRows.setPadding(binding.rvRows.paddingLeft, px + gap, binding.rvRows.paddingRight, binding.rvRows.paddingBottom)
        val zone = focusZone
        // In the NAV and BUTTONS zones the first row is pinned under the hero, so a change of
        // padding does not leave the list scrolled.
        if (zone == HomeFocusMode.NAV || zone == HomeFocusMode.BUTTONS) {
            rowsLayoutManager.scrollToPositionWithOffset(0, 0)
        }
        updateRowAlphas()
    }

    /**
     * Animates the zone change over 220 ms. Buttons and nav fade in after being made visible, or
     * fade out with an end action. The hero height animates from its current value to heroHeight.
     */
    fun animateOverlays(heroHeight: Int, showButtons: Boolean, showNav: Boolean) {
        heroSlideAnimator?.cancel()

        val heroButtons = binding.heroButtons
        val buttonsAnim = if (showButtons) {
            heroButtons.visibility = View.VISIBLE
            heroButtons.animate().alpha(1f).setDuration(220)
        } else {
            heroButtons.animate().alpha(0f).setDuration(220).withEndAction(HomeDelayedAction(this, 12))
        }
        buttonsAnim.start()

        val topNav = binding.topNav
        if (showNav) {
            topNav.visibility = View.VISIBLE
            topNav.animate().alpha(1f).setDuration(220).start()
        } else {
            topNav.animate().alpha(0f).setDuration(220).withEndAction(HomeDelayedAction(this, 13)).start()
        }

        binding.heroDots.visibility = if (focusZone == HomeFocusMode.ROWS) {
            View.GONE
        } else {
            View.VISIBLE
        }

        val params = binding.heroFrame.layoutParams
        val currentHeight = params.height
        // A layout height of 0 or less (unset, MATCH_PARENT or WRAP_CONTENT) cannot be animated
        // from, so rowsTopPx is used as the start height instead.
        val startHeight = if (currentHeight > 0) currentHeight else rowsTopPx
        val heightAnimator = ValueAnimator.ofInt(startHeight, heroHeight).setDuration(220)
        heightAnimator.addUpdateListener(AnimatorUpdateDispatcher(this, 2))
        heightAnimator.addListener(AnimationEndListener(this, heroHeight, 1))
        heightAnimator.start()

        heroSlideAnimator = heightAnimator
    }

    /**
     * Derives the per-zone hero heights from the screen and first-row height. For example, a 1080
     * px screen at density 2 with no laid-out row uses row 372 and gap 40. heroBottom is
     * 1080-148.8, giving 931. rowsTop is 1080-40-558=482, raised to the 560 floor. heroBottom
     * clears 560+140. buttonsTop is 560-156=404, which is above the 400 floor.
     */
    fun computeHeroLayout() {
        val screenHeight = binding.root.height.takeIf { it > 0 }
            ?: resources.displayMetrics.heightPixels
        val density = resources.displayMetrics.density

        val firstRowView = binding.rvRows.findViewHolderForAdapterPosition(0)?.itemView
        val rowHeightPx = firstRowView?.height?.takeIf { it > 0 } ?: (186 * density).toInt()

        val titleHeightPx = (78 * density).toInt()
        val fixedRestHeightPx = (280 * density).toInt()
        navGapPx = (20 * density).toInt()

        var heroBottom = (screenHeight - 0.4f * rowHeightPx).toInt()
        var rowsTop = (screenHeight - navGapPx - rowHeightPx * 1.5f).toInt()

        if (rowsTop < fixedRestHeightPx) {
            rowsTop = fixedRestHeightPx
        }
        rowsTopPx = rowsTop
        val minVisible = (70 * density).toInt()
        val minBottom = rowsTop + minVisible
        heroBottom = if (heroBottom < minBottom) minBottom else heroBottom
        heroBottomPx = heroBottom

        val buttonsTop = rowsTop - titleHeightPx
        val minButtonsTop = (200 * density).toInt()

        buttonsTopPx = if (buttonsTop < minButtonsTop) minButtonsTop else buttonsTop
        layoutReady = true

        val screenWidth = binding.root.width.takeIf { it > 0 }
            ?: resources.displayMetrics.widthPixels
        val heroImageView = binding.ivHeroBackdrop
        val imageParams = heroImageView.layoutParams
        // The backdrop image is sized to 66% of the screen width.
        imageParams.width = (screenWidth * 0.66f).toInt()
        heroImageView.layoutParams = imageParams

        // The layout always starts at the nav-zone height.
        setHeroHeight(rowsTopPx)
        binding.rvRows.post(HomeDelayedAction(this, 10))
    }

    /**
     * Clears the dots when there are one or no hero items. It rebuilds the 8 dp dots with 4 dp
     * gaps only when their count differs from the item count, then marks heroIndex as the active
     * dot.
     */
    fun updateDots() {
        if (heroItems.size <= 1) {
            binding.heroDots.removeAllViews()
            return
        }
        if (binding.heroDots.childCount != heroItems.size) {
            binding.heroDots.removeAllViews()
            val sizePx = (8 * resources.displayMetrics.density).toInt()
            val gapPx = (4 * resources.displayMetrics.density).toInt()
            for (i in heroItems.indices) {
                val dot = View(this)
                val params = LinearLayout.LayoutParams(sizePx, sizePx)
                params.marginEnd = gapPx
                dot.layoutParams = params
                binding.heroDots.addView(dot)
            }
        }
        for (i in 0 until binding.heroDots.childCount) {
            binding.heroDots.getChildAt(i).setBackgroundResource(
                if (i == heroIndex) R.drawable.bg_dot_active else R.drawable.bg_dot_inactive
            )
        }
    }

    /**
     * visiblePx is how far the hero reaches below a row's top. For example, with a fade start of
     * 100, a fade end of 300 and visiblePx 200, the alpha is 1-100/200=0.5, and 0.275 if a
     * different row holds focus. When focus is outside the rows, no row is dimmed.
     */
    fun updateRowAlphas() {
        val focusedView = currentFocus
        val focusedItemPosition = if (focusedView != null) {
            binding.rvRows.findContainingViewHolder(focusedView)?.bindingAdapterPosition
        } else null
        for (i in 0 until binding.rvRows.childCount) {
            val child = binding.rvRows.getChildAt(i)
            val visiblePx = heroHeightPx - child.top
            val heroHeight = heroHeightLazy.value
            val visibilityFactor: Float
            if (visiblePx <= heroHeight) {
                visibilityFactor = 1f
            } else {
                val fadeEnd = heroFadeEndLazy.value
                visibilityFactor = if (visiblePx >= fadeEnd) {
                    0f
                } else {
                    val fadeRange = (fadeEnd - heroHeight).toFloat()
                    1f - (visiblePx - heroHeight).toFloat() / fadeRange
                }
            }
            val holder = binding.rvRows.getChildViewHolder(child)
            val adapterPosition = holder?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
            val focusFactor = if (focusedItemPosition != null && adapterPosition != focusedItemPosition) 0.55f else 1f
            child.alpha = visibilityFactor * focusFactor
        }
    }

    /**
     * Cancels the previous hero job first, so a slower earlier load cannot finish after the newer
     * one.
     */
    fun loadHeroExtras(item: ContentItem) {
        heroJob?.cancel()
        heroJob = lifecycleScope.launch { FeaturedLoadTask(item) }
    }

    // Hero rotation (PollRunnable 15, every 8 s while focus is in the top nav): the hero moves on to
    // its next item, whose extras, fade and dots come through loadHeroExtras.
    fun advanceHero() {
        // Rotation stops without re-posting itself outside the nav zone or with fewer than two
        // items. For example, with five items, index 4 wraps to 0.
        if (focusZone != HomeFocusMode.NAV || heroItems.size < 2) return
        heroIndex = (heroIndex + 1) % heroItems.size
        loadHeroExtras(heroItems[heroIndex])
        uiHandler.removeCallbacks(pollTask)
        uiHandler.postDelayed(pollTask, 8000)
    }
}
