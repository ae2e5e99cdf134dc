/*
 * Runs a D-pad browse screen: a hero area with backdrop, buttons and dots sits above a vertical
 * list of content rows, and a category sidebar and a full-screen poster grid can open over it.
 * onCreate binds the layout, wires the adapters and listeners, resets all browse state, bumps
 * loadGeneration and starts three coroutine loaders. Static helpers such as refreshRows,
 * buildRowItems and enrichWithTmdb take the activity as a parameter and build or show its rows.
 * dispatchKeyEvent moves focus between the sections tracked in focusArea (NAV, BUTTONS, ROWS), and
 * each move resizes the hero through animateHeroLayout, while setHeroHeight keeps the rows' top
 * padding and fade in step with the hero height. Vertical navigation is only handled once
 * layoutHero has computed the three hero heights and set layoutReady.
 */
package com.renlavex.tv.ui.browse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.browse.RowsScrollListener;

import androidx.activity.ComponentActivity;
import app.tasks.DispatchTask;

import app.browse.ActivityCallbacks;
import app.browse.NavPillStyle;
import app.browse.ActivityTask;
import app.browse.AnimatorUpdateDispatcher;
import app.browse.BrowseItemRunnable;
import app.browse.BrowseActivityLoaderKt;
import app.browse.BrowseNavClickListener;
import app.browse.BrowseRunnable;
import app.browse.BrowseTask;
import app.browse.BrowseLoadContinuationKt;
import app.browse.Category;
import app.browse.CategorySidebarAdapter;
import app.browse.ContentItem;
import app.browse.ContentRow;
import app.browse.ContentSearch;
import app.browse.DimensionProvider;
import app.browse.FocusHighlightListener;
import app.browse.FocusRequest;
import app.browse.FocusSection;
import app.browse.GlobalFocusListener;
import kotlin.coroutines.Continuation;
import app.browse.LiveTvPrefetch;
import app.browse.LiveTvPrefetch2;
import app.browse.PosterAdapter2;
import app.browse.PopularRowLoaderKt;
import app.browse.RecommendationPollingContinuationKt;
import app.browse.RowAdapter;
import app.browse.AnimationEndListener;
import app.browse.TmdbClient;
import app.browse.TmdbResult;
import app.browse.TrendingItem;

import runnables.PollRunnable;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import com.renlavex.kouddy.mobile.R;


import kotlinx.coroutines.Job;

import databinding.BrowseBinding;

import holders.LatchHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


import kotlin.Lazy;
import kotlin.LazyKt;

import app.browse.RecentRowLoaderKt;


import kotlin.text.StringsKt;

import app.util.KotlinChecks;
import app.util.SharedUtils;

public final class BrowseActivity extends ComponentActivity {

    /**
     * Key codes that set navKeyHeld on key down; per Android's KeyEvent they are the four D-pad
     * directions, D-pad center and Enter.
     */
    public static final Set<Integer> navigationKeyCodes = SetsKt.setOf(
            new Integer[]{19, 20, 21, 22, 23, 66});

    public BrowseBinding b;
    /**
     * The adapters and the layout manager are created in onCreate; reading them before that hits
     * the throwUninitialized checks.
     */
    public RowAdapter rowAdapter;
    public PosterAdapter2 gridAdapter;
    public LinearLayoutManager rowsLayoutManager;
    public CategorySidebarAdapter sidebarAdapter;

    /**
     * When true, onResume launches recentRowLoader; onCreate clears it.
     */
    public boolean needsReload = false;

    /**
     * Either "movie" or "series", because onCreate maps any other intent value to "movie". Loaders
     * receive "tv" in place of "series" as their backend type.
     */
    public String browseType = "movie";
    /**
     * Bumped once per onCreate; the new value is captured and passed to all three loaders launched
     * there.
     */
    public int loadGeneration;
    /**
     * Incremented on every jump from the category sidebar to a category grid; each grid load gets
     * the new value, so a load finishing after a later jump is dropped.
     */
    public int gridRequestId;
    /**
     * Rows last submitted to rowAdapter by refreshRows, in the order hero, promo, extras.
     */
    public List<ContentRow> rows = CollectionsKt.emptyList();
    /**
     * Raw list whose elements dispatchKeyEvent casts to Category when it builds the sidebar, so
     * any other element type fails with ClassCastException on a left press.
     */
    public List categories = CollectionsKt.emptyList();
    /**
     * Hero height animator from animateHeroLayout; kept so the next call and onDestroy can cancel
     * it.
     */
    public ValueAnimator scrollAnimator;
    /**
     * Optional row that refreshRows places first; null leaves it out.
     */
    public ContentRow heroItem;
    public ContentRow promoRow;
    /**
     * Rows appended after heroItem and promoRow. The field is final, so onCreate clears the list
     * instead of replacing it.
     */
    public final ArrayList<ContentRow> extraRows = new ArrayList<ContentRow>();
    /**
     * Set on key down of any of navigationKeyCodes; only onCreate resets it.
     */
    public boolean navKeyHeld = false;
    /**
     * Recomputed on each key down that is handled while layoutReady is set and no overlay is open;
     * true for D-pad up or down.
     */
    public boolean verticalKeyPressed = false;

    // Focus-state tracking for view-based navigation
    public FocusSection focusArea = FocusSection.NAV;
    public ContentItem selectedItem;

    // ── Hero carousel state ────────────────────────────────────────────
    public List<ContentItem> heroItems = CollectionsKt.emptyList();
    /**
     * Index into heroItems. Readers use getOrNull, so an index past the end yields no item instead
     * of an exception; updateHeroDots draws the dot at this index as active.
     */
    public int heroIndex = 0;

    public boolean needsRefresh = false;
    /**
     * Tri-state: null until refreshRows first runs with rows while in NAV, then whether the last
     * row had items. Because it starts as null, the first such refresh always counts as a change.
     */
    public Boolean lastHasItems = null;
    // Hero layout metrics
    public int heroHeightPx = 0;
    public int heroCollapsedHeight = 0; // hero height while the top nav is focused
    public int rowsTopOffset = 0;       // hero height while the hero buttons are focused
    public int rowsExpandedOffset = 0;  // hero height while the rows are focused
    /**
     * Extra top padding for rvRows while focus is in NAV; set by layoutHero to 20 dp.
     */
    public int heroSpacingPx = 0;
    /**
     * Set by layoutHero; until then dispatchKeyEvent leaves vertical keys to the framework.
     */
    public boolean layoutReady = false;
    /**
     * Last value passed to setHintShown.
     */
    public boolean controlsVisible;
    /**
     * Main-thread handler for the timed runnables; onDestroy clears everything still queued on it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 8000 ms after focus moves up from the hero buttons. It is removed whenever focus
     * moves to the buttons or the rows, and in onCreate.
     */
    public final PollRunnable returnToHeroRunnable = new PollRunnable(14, this);
    /**
     * Overlay thresholds used by updateRowAlphas: a row is fully opaque until its top overlaps the
     * hero by scrollCollapseOffset, and fully transparent from scrollFadeOffset.
     */
    public final Lazy scrollCollapseOffset = LazyKt.lazy(new DimensionProvider(this, 1));
    public final Lazy scrollFadeOffset = LazyKt.lazy(new DimensionProvider(this, 0));
    public final BrowseTask scheduledTask = new BrowseTask(this, 1);
    public final Lazy lazyDimension = LazyKt.lazy(new DimensionProvider(this, 2));
    /**
     * Registered on the decor view's tree observer in onCreate and removed in onDestroy.
     */
    public final GlobalFocusListener globalFocusListener = new GlobalFocusListener(this, 0);
    /**
     * Queued by setHintShown 3000 ms after each call. Each call removes the pending run first, so
     * only the last call's timer remains.
     */
    public final BrowseTask hideHintRunnable = new BrowseTask(this, 2);

    // ── Coroutine job ──────────────────────────────────────────────────

    public Job heroLoadJob;

    /**
     * Walks up the parent chain from view, so a view equal to group counts as inside. It stops
     * when a parent is not a View, as at the window root, and returns false for a null view.
     */
    public static boolean isDescendantOf(View view, ViewGroup group) {
        while (view != null) {
            if (view == group) {
                return true;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return false;
    }

    /**
     * Fades the hero text block out over 250 ms and only then runs a BrowseItemRunnable with item,
     * so that work happens while the block is invisible.
     */
    public static final void fadeOutHeroContent(BrowseActivity activity, ContentItem item) {
        BrowseBinding binding = activity.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        binding.heroContent.animate().alpha(0.0F).setDuration(250L).withEndAction(new BrowseItemRunnable(activity, item, 0)).start();
    }

    /**
     * Fills the empty fields of item from TmdbClient; an item that already has a plot is returned
     * as it is, without any lookup.
     */
    public static final ContentItem enrichWithTmdb(BrowseActivity activity, ContentItem item) {
        if (item.plot.length() > 0) {
            return item;
        } else {
            // Series map to "tv"; every other type is looked up as "movie".
            String mediaType = KotlinChecks.areEqual(item.type, "series") ? "tv" : "movie";
            TmdbResult tmdb;
            // A known TMDB id leads to a direct fetch; otherwise the item name is searched.
            if (item.tmdbId.length() > 0) {
                tmdb = TmdbClient.fetchById(mediaType, item.tmdbId);
            } else {
                tmdb = TmdbClient.searchByTitle(mediaType, item.name);
            }

            // With no result, the item is returned unchanged.
            if (tmdb == null) {
                return item;
            } else {
                // Each field keeps the item's own non-empty value and otherwise falls back to the
                // result, then to "". Example: poster "" with result poster "p.jpg" gives "p.jpg",
                // while poster "a.jpg" stays "a.jpg".
                String posterUrl = item.poster.length() > 0 ? item.poster : (tmdb.poster != null ? tmdb.poster : "");
                String backdropUrl = item.backdrop.length() > 0 ? item.backdrop : (tmdb.backdrop != null ? tmdb.backdrop : "");
                // The hero backdrop comes from the result alone, never from the item.
                String heroUrl = tmdb.heroBackdrop != null ? tmdb.heroBackdrop : "";
                String tmdbId = item.tmdbId.length() > 0 ? item.tmdbId : (tmdb.tmdbId != null ? tmdb.tmdbId : "");
                String rating = item.rating.length() > 0 ? item.rating : (tmdb.rating != null ? tmdb.rating : "");
                String year = item.year.length() > 0 ? item.year : (tmdb.year != null ? tmdb.year : "");
                String genre = item.genre.length() > 0 ? item.genre : (tmdb.genre != null ? tmdb.genre : "");
                String plot = item.plot.length() > 0 ? item.plot : (tmdb.plot != null ? tmdb.plot : "");
                String titleLogoUrl = item.titleLogo.length() > 0 ? item.titleLogo : (tmdb.titleLogo != null ? tmdb.titleLogo : "");
                return ContentItem.copy(item, (String) null, (String) null,
                        (String) null, (String) null, (String) null, rating, tmdbId,
                        posterUrl, backdropUrl, heroUrl,
                        (String) null, year, genre, plot,
                        titleLogoUrl, 795007);
            }
        }
    }

    /**
     * Matches each trending entry to catalogue content through ContentSearch.findContent by title
     * and backend type. Entries without a match, and duplicates, are dropped; each kept entry's
     * data is merged into a copy of its match.
     */
    public static final ArrayList buildRowItems(BrowseActivity activity,
                                                List entries,
                                                String backendType) {
        ArrayList result = new ArrayList();
        HashSet seen = new HashSet();

        for (Object element : entries) {
            // entries must hold TrendingItem objects; anything else throws ClassCastException
            // here.
            TrendingItem entry = (TrendingItem) element;
            List index = ContentSearch.seriesIndex;
            ContentItem match = ContentSearch.findContent(entry.title, backendType);
            if (match != null) {
                // The dedup key is type plus id, so when two entries resolve to the same content
                // only the first is kept; for example, "movie|7" seen twice adds one item.
                if (seen.add(match.type + "|" + match.id)) {
                    // Title and backdrop prefer the trending entry, while poster, TMDB id, rating
                    // and year below prefer the matched content. Each side falls back to the other
                    // when its value is empty.
                    String title = entry.title;
                    if (title.length() == 0) {
                        title = match.name;
                    }

                    String backdropUrl = entry.backdrop;
                    if (backdropUrl.length() == 0) {
                        backdropUrl = match.backdrop;
                    }

                    String posterUrl = match.poster;
                    if (posterUrl.length() == 0) {
                        posterUrl = entry.poster;
                    }

                    String tmdbId = match.tmdbId;
                    if (tmdbId.length() == 0) {
                        tmdbId = entry.tmdbId;
                    }

                    String rating = match.rating;
                    if (rating.length() == 0) {
                        rating = entry.rating;
                    }

                    String year = match.year;
                    if (year.length() == 0) {
                        year = entry.year;
                    }

                    result.add(ContentItem.copy(match, (String) null, (String) null,
                            title, (String) null, (String) null, rating, tmdbId,
                            posterUrl, backdropUrl, (String) null, (String) null, year,
                            (String) null, (String) null, (String) null, 1028463));
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds the row list in the fixed order hero row, promo row, extra rows, skipping null
     * ones, and pushes it to rowAdapter.
     */
    public static final void refreshRows(BrowseActivity activity) {
        ArrayList built = new ArrayList();
        if (activity.heroItem != null) {
            built.add(activity.heroItem);
        }

        if (activity.promoRow != null) {
            built.add(activity.promoRow);
        }

        built.addAll((Collection<? extends ContentRow>) activity.extraRows);
        // The loading skeleton stays up until at least one row exists.
        if (!built.isEmpty()) {
            ((LinearLayout) activity.b.skeletonContainer.view).setVisibility(View.GONE);
        }

        RowAdapter adapter = activity.rowAdapter;
        if (adapter == null) {
            KotlinChecks.throwUninitialized("rowAdapter");
            throw null;
        }

        // rowAdapter and the rows field receive the same list instance.
        adapter.submitRows(built);
        activity.rows = built;
        // hasData tells whether the last row has items; it is false for an empty list.
        ContentRow last = (ContentRow) CollectionsKt.lastOrNull(built);
        boolean hasData = last != null && !last.items.isEmpty();
        // With focus in NAV, task 4 is posted only when hasData differs from lastHasItems, for
        // example on a first refresh where null differs from true. Later refreshes with an
        // unchanged value post task 5 instead, once layoutReady is set.
        if (activity.focusArea == FocusSection.NAV && !built.isEmpty()
                && !KotlinChecks.areEqual(hasData, activity.lastHasItems)) {
            activity.lastHasItems = hasData;
            activity.b.rvRows.post(new BrowseTask(activity, 4));
        } else if (activity.focusArea == FocusSection.NAV && activity.layoutReady) {
            activity.b.rvRows.post(new BrowseTask(activity, 5));
        }

        // Task 6 is posted on every refresh, whatever the focus area.
        activity.b.rvRows.post(new BrowseTask(activity, 6));
    }

    /**
     * Replaces the skeleton with the empty-state layout showing title and message; rows and
     * overlays are left as they are.
     */
    public static final void showError(BrowseActivity activity, String title, String message) {
        ((LinearLayout) activity.b.skeletonContainer.view).setVisibility(View.GONE);
        activity.b.layoutEmpty.setVisibility(View.VISIBLE);
        activity.b.tvEmptyTitle.setText(title);
        activity.b.tvEmptySub.setText(message);
    }

    /**
     * Keeps one dot view per hero item in heroDots, with the dot at heroIndex drawn as active.
     */
    public static final void updateHeroDots(BrowseActivity activity) {
        int dotCount = activity.heroItems.size();
        // A single item, or none, needs no indicator, so all dots are removed.
        if (dotCount <= 1) {
            activity.b.heroDots.removeAllViews();
        } else {
            // Dots are rebuilt only when the count changes; otherwise only their backgrounds are
            // refreshed.
            if (activity.b.heroDots.getChildCount() != dotCount) {
                activity.b.heroDots.removeAllViews();
                // Dots are 8 dp with a 4 dp end margin; at density 2 this gives 16 px dots spaced
                // 8 px apart.
                int dotSize = (int) ((float) 8 * activity.getResources().getDisplayMetrics().density);
                int dotMargin = (int) ((float) 4 * activity.getResources().getDisplayMetrics().density);

                for (int i = 0; i < dotCount; ++i) {
                    View dot = new View(activity);
                    LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                    dotParams.setMarginEnd(dotMargin);
                    dot.setLayoutParams(dotParams);
                    activity.b.heroDots.addView(dot);
                }
            }

            // Backgrounds are reset on every call, so calling this again after heroIndex changes
            // moves the active dot.
            int totalViews = activity.b.heroDots.getChildCount();

            for (int i = 0; i < totalViews; ++i) {
                View dot = activity.b.heroDots.getChildAt(i);
                int background = i == activity.heroIndex ? R.drawable.bg_dot_active : R.drawable.bg_dot_inactive;
                dot.setBackgroundResource(background);
            }
        }
    }

    /**
     * Focuses the first attached item of the row at adapter position 0. It does nothing if that
     * row or item is not laid out yet and, unlike focusRowItem, does not retry.
     */
    public final void focusFirstRowItem() {
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        RecyclerView.ViewHolder holder = binding.rvRows.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            RecyclerView rowItems = (RecyclerView) holder.itemView.findViewById(R.id.rvRowItems);
            if (rowItems != null) {
                View first = rowItems.getChildAt(0);
                if (first != null) {
                    first.requestFocus();
                }
            }

        }
    }

    /**
     * Moves focus to the hero buttons: the hero expands to rowsTopOffset with buttons and top nav
     * shown, the rows scroll back to the top, and the pending return-to-hero timer is cancelled.
     */
    public final void focusHeroButtons() {
        this.focusArea = FocusSection.BUTTONS;
        this.uiHandler.removeCallbacks(this.returnToHeroRunnable);

        this.animateHeroLayout(this.rowsTopOffset, true, true);
        this.scrollRowsToTop();

        // getOrNull gives null for an empty heroItems or an out-of-range heroIndex, and then no
        // backdrop is reloaded.
        ContentItem current = (ContentItem) CollectionsKt.getOrNull(this.heroItems, this.heroIndex);
        if (current != null) {
            this.loadHeroBackdrop(current);
        }

        // Task 3 is posted on btnHeroPlay, so it runs on a later main-loop pass, after the changes
        // above.
        this.b.btnHeroPlay.post(new BrowseTask(this, 3));
    }

    /**
     * Moves focus delta rows away from the row that holds the current focus. It returns false,
     * leaving the key to other handling, when nothing is focused, when focus is outside rvRows,
     * when the holder has no adapter position, or when the target falls outside 0 to itemCount -
     * 1. Example: focus in row 2 of 3 with delta 1 gives target 3, which is out of range, so the
     * result is false.
     */
    public final boolean moveRowFocus(int delta) {
        View focused = this.getCurrentFocus();
        if (focused == null) {
            return false;
        } else {
            BrowseBinding binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            RecyclerView.ViewHolder holder = binding.rvRows.findContainingViewHolder(focused);
            if (holder == null) {
                return false;
            } else {
                int position = holder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, reported for a holder whose adapter position is
                // pending or removed.
                if (position == -1) {
                    return false;
                } else {
                    int target = position + delta;
                    if (target >= 0) {
                        RowAdapter adapter = this.rowAdapter;
                        if (adapter == null) {
                            KotlinChecks.throwUninitialized("rowAdapter");
                            throw null;
                        }

                        if (target < adapter.getItemCount()) {
                            LinearLayoutManager layoutManager = this.rowsLayoutManager;
                            if (layoutManager == null) {
                                KotlinChecks.throwUninitialized("rowsLayoutManager");
                                throw null;
                            }

                            // The target row is scrolled to the top first; the focus step is
                            // posted so it runs after the scroll has laid that row out.
                            layoutManager.scrollToPositionWithOffset(target, 0);
                            binding = this.b;
                            if (binding == null) {
                                KotlinChecks.throwUninitialized("b");
                                throw null;
                            }

                            binding.rvRows.post(new BrowseRunnable(this, target, 1));
                            return true;
                        }
                    }

                    return false;
                }
            }
        }
    }

    /**
     * Scrolls rvRows to adapter position 0 with zero offset, then posts task 14 so it runs after
     * that layout.
     */
    public final void scrollRowsToTop() {
        LinearLayoutManager layoutManager = this.rowsLayoutManager;
        if (layoutManager == null) {
            KotlinChecks.throwUninitialized("rowsLayoutManager");
            throw null;
        }

        layoutManager.scrollToPositionWithOffset(0, 0);
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        binding.rvRows.post(new BrowseTask(this, 14));
    }

    /**
     * Starts the detail screen with the item serialized under "item_json". A package name ending
     * in ".mobile" (case-sensitive) opens the mobile detail activity by class name; any other
     * package opens DetailActivity.
     */
    public final void openDetail(ContentItem item) {
        KotlinChecks.checkParameterNotNull("item", item);
        Intent created = (new Intent()).putExtra("item_json", item.toJson());
        KotlinChecks.checkValueNotNull("putExtra(...)", created);
        Intent intent = created;
        String packageName = this.getPackageName();
        KotlinChecks.checkValueNotNull("getPackageName(...)", packageName);
        if (StringsKt.endsWith(packageName, ".mobile", false)) {
            intent.setClassName(this, "com.renlavex.tv.ui.mobile.MobileDetailActivity");
        } else {
            intent.setClass(this, DetailActivity.class);
        }

        this.startActivity(intent);
    }

    /**
     * Stores visible in controlsVisible, hides the hint bubble at once and restarts the 3000 ms
     * hideHintRunnable timer. Because the runnable is removed first, repeated calls leave a single
     * pending run.
     */
    public final void setHintShown(boolean visible) {
        this.controlsVisible = visible;
        this.uiHandler.removeCallbacks(this.hideHintRunnable);
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        binding.hintBubble.setVisibility(View.GONE);
        this.uiHandler.postDelayed(this.hideHintRunnable, 3000L);
    }

    /**
     * Animates the hero frame from its current height to targetHeight over 220 ms while fading the
     * hero buttons and top nav in or out. Any running height animation is cancelled first, so a
     * quick second key press starts a fresh animator instead of running two at once.
     */
    public final void animateHeroLayout(final int targetHeight,
                                        boolean buttonsVisible,
                                        boolean topNavVisible) {
        ValueAnimator running = this.scrollAnimator;
        if (running != null) {
            running.cancel();
        }

        BrowseBinding binding;
        ViewPropertyAnimator buttonsAnimator;
        ViewPropertyAnimator topNavAnimator;
        // Views being shown are made VISIBLE before they fade in; views being hidden fade to 0 and
        // then run task 11 or 12 as their end action.
        if (buttonsVisible) {
            binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            binding.heroButtons.setVisibility(View.VISIBLE);
            binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            buttonsAnimator = binding.heroButtons.animate().alpha(1.0F).setDuration(220L);
        } else {
            binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            buttonsAnimator = binding.heroButtons.animate().alpha(0.0F).setDuration(220L).withEndAction(new BrowseTask(this, 11));
        }

        buttonsAnimator.start();
        if (topNavVisible) {
            binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            binding.topNav.setVisibility(View.VISIBLE);
            binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            topNavAnimator = binding.topNav.animate().alpha(1.0F).setDuration(220L);
        } else {
            binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            topNavAnimator = binding.topNav.animate().alpha(0.0F).setDuration(220L).withEndAction(new BrowseTask(this, 12));
        }

        topNavAnimator.start();
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        // Dots are hidden while the rows have focus and shown in NAV and BUTTONS. Callers set
        // focusArea before calling, so this reads the new section.
        int dotsVisibility = this.focusArea == FocusSection.ROWS ? View.GONE : View.VISIBLE;
        binding.heroDots.setVisibility(dotsVisibility);
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        // A layout height of 0 or less, including the negative MATCH_PARENT and WRAP_CONTENT,
        // falls back to heroCollapsedHeight as the start value.
        Integer currentHeight = binding.heroFrame.getLayoutParams().height;
        if (currentHeight <= 0) {
            currentHeight = null;
        }

        ValueAnimator animator = ValueAnimator.ofInt(currentHeight != null ? (int) currentHeight : this.heroCollapsedHeight, targetHeight);
        animator.setDuration(220L);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 0));
        animator.addListener(new AnimationEndListener(this, targetHeight, 0));
        animator.start();
        this.scrollAnimator = animator;
    }

    /**
     * Cancels the previous backdrop coroutine and launches a new one in the lifecycle scope, so
     * only the latest item's load keeps running; the lifecycle scope also cancels it when the
     * activity is destroyed.
     */
    public final void loadHeroBackdrop(final ContentItem item) {
        Job previous = heroLoadJob;
        if (previous != null) {
            previous.cancel(null);
        }

        heroLoadJob = KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
                (scope, c) -> BrowseActivityLoaderKt.loadBrowseActivity(this, item, (Continuation) c), 3);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        KotlinChecks.checkParameterNotNull("event", event);
        // Action 0 is KeyEvent.ACTION_DOWN; key-up events skip all the custom handling below and
        // go to the framework.
        if (event.getAction() == 0 && navigationKeyCodes.contains(event.getKeyCode())) {
            navKeyHeld = true;
        }

        BrowseBinding binding;
        // D-pad right (22) while the sidebar is open closes the sidebar and consumes the key.
        if (event.getAction() == 0 && event.getKeyCode() == 22) {
            binding = b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            if (binding.categorySidebar.getVisibility() == View.VISIBLE) {
                closeSidebar();
                return true;
            }
        }

        binding = b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        // Both the grid overlay and the sidebar count as overlays; while either is visible, up and
        // down are left to the framework's own focus search.
        boolean overlayShown = binding.gridOverlay.getVisibility() == View.VISIBLE;
        if (!overlayShown) {
            binding = b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            overlayShown = binding.categorySidebar.getVisibility() == View.VISIBLE;
        }

        boolean noOverlay = !overlayShown;
        // Vertical handling requires layoutReady, because the hero heights it animates to come
        // from layoutHero.
        if (event.getAction() == 0 && layoutReady && noOverlay) {
            verticalKeyPressed = event.getKeyCode() == 19 || event.getKeyCode() == 20;
            View focusedView = this.getCurrentFocus();
            boolean isMoveDown = event.getKeyCode() == 20;
            boolean isMoveUp = event.getKeyCode() == 19;
            binding = b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            // Down from the top nav enters the hero buttons.
            if (isMoveDown && focusedView != null) {
                LinearLayout topNav = binding.topNav;
                KotlinChecks.checkValueNotNull("topNav", topNav);
                if (isDescendantOf(focusedView, topNav)) {
                    this.focusHeroButtons();
                    return true;
                }
            }

            // Down from the hero buttons enters the rows: the hero shrinks to rowsExpandedOffset
            // with buttons and nav faded out, and task 0 is posted to rvRows.
            if (isMoveDown && focusedView != null && isDescendantOf(focusedView, binding.heroButtons)) {
                this.focusArea = FocusSection.ROWS;
                this.uiHandler.removeCallbacks(this.returnToHeroRunnable);
                this.animateHeroLayout(this.rowsExpandedOffset, false, false);
                binding.rvRows.post(new BrowseTask(this, 0));
                return true;
            }

            // Up from the hero buttons returns to the top nav. The hero goes back to
            // heroCollapsedHeight, the return-to-hero timer restarts at 8000 ms, and focus is
            // posted to the pill of the current browse type.
            if (isMoveUp && focusedView != null && isDescendantOf(focusedView, binding.heroButtons)) {
                this.focusArea = FocusSection.NAV;
                this.animateHeroLayout(this.heroCollapsedHeight, false, true);
                this.scrollRowsToTop();
                ContentItem current = (ContentItem) CollectionsKt.getOrNull(this.heroItems, this.heroIndex);
                if (current != null) {
                    this.loadHeroBackdrop(current);
                }

                this.uiHandler.removeCallbacks(this.returnToHeroRunnable);
                this.uiHandler.postDelayed(this.returnToHeroRunnable, 8000L);

                TextView navTarget;
                // Series browsing returns to the Series pill; any other type returns to Movies.
                if (KotlinChecks.areEqual(this.browseType, "series")) {
                    navTarget = binding.btnNavSeries;
                } else {
                    navTarget = binding.btnNavMovies;
                }

                KotlinChecks.checkNotNull(navTarget);
                navTarget.post(new FocusRequest(navTarget, 0));
                return true;
            }

            // Up from any item in the first row (adapter position 0) goes to the hero buttons
            // instead of to a row above.
            if (isMoveUp && focusedView != null && isDescendantOf(focusedView, binding.rvRows)) {
                boolean rowsFocused = false;
                RecyclerView.ViewHolder viewHolder = binding.rvRows.findContainingViewHolder(focusedView);
                if (viewHolder != null && viewHolder.getBindingAdapterPosition() == 0) {
                    rowsFocused = true;
                }

                if (rowsFocused) {
                    this.focusHeroButtons();
                    return true;
                }
            }

            // Other up and down presses move one row; if moveRowFocus declines, the key falls
            // through to the framework.
            if (isMoveDown && this.moveRowFocus(1)) {
                return true;
            }

            if (isMoveUp && this.moveRowFocus(-1)) {
                return true;
            }
        }

        // Left (21) opens the sidebar only when focus is inside rvRows or rvGrid and no view lies
        // further left of it; View.FOCUS_LEFT is 17 in the search below.
        if (event.getAction() == 0 && event.getKeyCode() == 21) {
            BrowseBinding sidebarView = b;
            if (sidebarView == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            if (sidebarView.categorySidebar.getVisibility() != View.VISIBLE) {
                View focused = this.getCurrentFocus();
                if (focused != null) {
                    if (!isDescendantOf(focused, sidebarView.rvRows)
                            && !isDescendantOf(focused, sidebarView.rvGrid)) {
                        // Focus outside the rows and the grid gets plain framework handling.
                        return super.dispatchKeyEvent(event);
                    }

                    // Nothing further to the left: open the category sidebar
                    if (focused.focusSearch(17) == null) {
                        // The sidebar list is "Inicio" followed by each category name in order;
                        // with no categories it holds only that entry.
                        Collection head = (Collection) SharedUtils.singletonListOf("Inicio");
                        Iterable source = (Iterable) categories;
                        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
                        for (Category category : (Iterable<Category>) source) {
                            names.add(category.name);
                        }

                        List sidebarItems = CollectionsKt.plus(head, names);
                        CategorySidebarAdapter adapter = this.sidebarAdapter;
                        if (adapter == null) {
                            KotlinChecks.throwUninitialized("sidebarAdapter");
                            throw null;
                        }

                        adapter.setCategories(sidebarItems);
                        BrowseBinding shown = b;
                        if (shown == null) {
                            KotlinChecks.throwUninitialized("b");
                            throw null;
                        }

                        shown.categorySidebar.setVisibility(View.VISIBLE);
                        BrowseBinding list = b;
                        if (list == null) {
                            KotlinChecks.throwUninitialized("b");
                            throw null;
                        }

                        // Task 7 is posted to the sidebar list so it runs after the sidebar has
                        // been made visible and given its entries.
                        list.rvCategorySidebar.post(new BrowseTask(this, 7));
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and set as content only after every view has
        // been found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_browse, (ViewGroup) null, false);
        BrowseBinding binding = null;
        int missingId;
        // Resolve every view of the layout; the first missing one aborts with its id
        lookup:
        {
            missingId = R.id.btnHeroDetails;
            Button btnHeroDetails = rootView.findViewById(R.id.btnHeroDetails);
            if (btnHeroDetails == null) {
                break lookup;
            }
            missingId = R.id.btnHeroPlay;
            Button btnHeroPlay = rootView.findViewById(R.id.btnHeroPlay);
            if (btnHeroPlay == null) {
                break lookup;
            }
            missingId = R.id.btnNavAccount;
            TextView btnNavAccount = rootView.findViewById(R.id.btnNavAccount);
            if (btnNavAccount == null) {
                break lookup;
            }
            missingId = R.id.btnNavHome;
            TextView btnNavHome = rootView.findViewById(R.id.btnNavHome);
            if (btnNavHome == null) {
                break lookup;
            }
            missingId = R.id.btnNavLive;
            TextView btnNavLive = rootView.findViewById(R.id.btnNavLive);
            if (btnNavLive == null) {
                break lookup;
            }
            missingId = R.id.btnNavMovies;
            TextView btnNavMovies = rootView.findViewById(R.id.btnNavMovies);
            if (btnNavMovies == null) {
                break lookup;
            }
            missingId = R.id.btnNavMyList;
            TextView btnNavMyList = rootView.findViewById(R.id.btnNavMyList);
            if (btnNavMyList == null) {
                break lookup;
            }
            missingId = R.id.btnNavSearch;
            TextView btnNavSearch = rootView.findViewById(R.id.btnNavSearch);
            if (btnNavSearch == null) {
                break lookup;
            }
            missingId = R.id.btnNavSeries;
            TextView btnNavSeries = rootView.findViewById(R.id.btnNavSeries);
            if (btnNavSeries == null) {
                break lookup;
            }
            missingId = R.id.categorySidebar;
            FrameLayout categorySidebar = rootView.findViewById(R.id.categorySidebar);
            if (categorySidebar == null) {
                break lookup;
            }
            missingId = R.id.gridLoading;
            ProgressBar gridLoading = rootView.findViewById(R.id.gridLoading);
            if (gridLoading == null) {
                break lookup;
            }
            missingId = R.id.gridOverlay;
            FrameLayout gridOverlay = rootView.findViewById(R.id.gridOverlay);
            if (gridOverlay == null) {
                break lookup;
            }
            missingId = R.id.heroButtons;
            LinearLayout heroButtons = rootView.findViewById(R.id.heroButtons);
            if (heroButtons == null) {
                break lookup;
            }
            missingId = R.id.heroContent;
            LinearLayout heroContent = rootView.findViewById(R.id.heroContent);
            if (heroContent == null) {
                break lookup;
            }
            missingId = R.id.heroDots;
            LinearLayout heroDots = rootView.findViewById(R.id.heroDots);
            if (heroDots == null) {
                break lookup;
            }
            missingId = R.id.heroFrame;
            FrameLayout heroFrame = rootView.findViewById(R.id.heroFrame);
            if (heroFrame == null) {
                break lookup;
            }
            missingId = R.id.hintBubble;
            TextView hintBubble = rootView.findViewById(R.id.hintBubble);
            if (hintBubble == null) {
                break lookup;
            }
            missingId = R.id.ivHeroBackdrop;
            ImageView ivHeroBackdrop = rootView.findViewById(R.id.ivHeroBackdrop);
            if (ivHeroBackdrop == null) {
                break lookup;
            }
            missingId = R.id.ivHeroTitleLogo;
            ImageView ivHeroTitleLogo = rootView.findViewById(R.id.ivHeroTitleLogo);
            if (ivHeroTitleLogo == null) {
                break lookup;
            }
            missingId = R.id.layoutEmpty;
            LinearLayout layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
            if (layoutEmpty == null) {
                break lookup;
            }
            missingId = R.id.rvCategorySidebar;
            RecyclerView rvCategorySidebar = rootView.findViewById(R.id.rvCategorySidebar);
            if (rvCategorySidebar == null) {
                break lookup;
            }
            missingId = R.id.rvGrid;
            RecyclerView rvGrid = rootView.findViewById(R.id.rvGrid);
            if (rvGrid == null) {
                break lookup;
            }
            missingId = R.id.rvRows;
            RecyclerView rvRows = rootView.findViewById(R.id.rvRows);
            if (rvRows == null) {
                break lookup;
            }
            missingId = R.id.skeletonContainer;
            View skeleton = rootView.findViewById(R.id.skeletonContainer);
            if (skeleton == null) {
                break lookup;
            }
            // The skeleton view is cast to LinearLayout and wrapped in a LatchHolder; other code
            // reaches it through skeletonContainer.view.
            LinearLayout skeletonRoot = (LinearLayout) skeleton;
            LatchHolder skeletonContainer = new LatchHolder(27, skeletonRoot);
            missingId = R.id.topNav;
            LinearLayout topNav = rootView.findViewById(R.id.topNav);
            if (topNav == null) {
                break lookup;
            }
            missingId = R.id.tvEmptySub;
            TextView tvEmptySub = rootView.findViewById(R.id.tvEmptySub);
            if (tvEmptySub == null) {
                break lookup;
            }
            missingId = R.id.tvEmptyTitle;
            TextView tvEmptyTitle = rootView.findViewById(R.id.tvEmptyTitle);
            if (tvEmptyTitle == null) {
                break lookup;
            }
            missingId = R.id.tvGridTitle;
            TextView tvGridTitle = rootView.findViewById(R.id.tvGridTitle);
            if (tvGridTitle == null) {
                break lookup;
            }
            missingId = R.id.tvHeroMeta;
            TextView tvHeroMeta = rootView.findViewById(R.id.tvHeroMeta);
            if (tvHeroMeta == null) {
                break lookup;
            }
            missingId = R.id.tvHeroPlot;
            TextView tvHeroPlot = rootView.findViewById(R.id.tvHeroPlot);
            if (tvHeroPlot == null) {
                break lookup;
            }
            missingId = R.id.tvHeroTitle;
            TextView tvHeroTitle = rootView.findViewById(R.id.tvHeroTitle);
            if (tvHeroTitle == null) {
                break lookup;
            }
            FrameLayout root = (FrameLayout) rootView;
            binding = new BrowseBinding(root, btnHeroDetails, btnHeroPlay, btnNavAccount,
                    btnNavHome, btnNavLive, btnNavMovies, btnNavMyList, btnNavSearch,
                    btnNavSeries, categorySidebar, gridLoading, gridOverlay, heroButtons,
                    heroContent, heroDots, heroFrame, hintBubble, ivHeroBackdrop,
                    ivHeroTitleLogo, layoutEmpty, rvCategorySidebar, rvGrid, rvRows,
                    skeletonContainer, topNav, tvEmptySub, tvEmptyTitle, tvGridTitle,
                    tvHeroMeta, tvHeroPlot, tvHeroTitle);
        }
        // binding stays null only when the lookup block broke out early.
        if (binding == null) {
            String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
        b = binding;
        setContentView((FrameLayout) rootView);
        // Only "series" is kept; null, "movie" or any other value becomes "movie".
        String intentType = getIntent().getStringExtra("browse_type");
        if (!KotlinChecks.areEqual(intentType, "series")) {
            intentType = null;
        }

        if (intentType == null) {
            intentType = "movie";
        }

        browseType = intentType;
        // Five ActivityCallbacks, numbered 0 to 4, connect the row, grid and sidebar adapters back
        // to this activity.
        ActivityCallbacks focusCallback = new ActivityCallbacks(0, this);
        ActivityCallbacks returnCallback = new ActivityCallbacks(1, this);
        LifecycleCoroutineScope lifecycleOwner = LifecycleOwnerKt.getLifecycleScope(this);
        rowAdapter = new RowAdapter(focusCallback, returnCallback, lifecycleOwner);
        LinearLayoutManager rowsLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rowsLayoutManager = rowsLayout;
        b.rvRows.setLayoutManager(rowsLayout);
        if (rowAdapter == null) {
            KotlinChecks.throwUninitialized("rowAdapter");
            throw null;
        }
        b.rvRows.setAdapter(rowAdapter);
        // With no item animator, row list updates appear without change animations.
        b.rvRows.setItemAnimator(null);
        // Grid columns are the screen width divided by a 152 dp poster, rounded down, with a
        // minimum of 3. Example: 1920 px at density 2 gives 1920 / 304 = 6.3, so 6 columns; 720 px
        // at density 2 gives 2, which is raised to 3.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float posterWidth = 152 * getResources().getDisplayMetrics().density;
        int gridCols = (int) (screenWidth / posterWidth);
        if (gridCols < 3) {
            gridCols = 3;
        }
        ActivityCallbacks gridFocusCallback = new ActivityCallbacks(2, this);
        ActivityCallbacks gridClickCallback = new ActivityCallbacks(3, this);
        gridAdapter = new PosterAdapter2(gridFocusCallback, gridClickCallback, true, LifecycleOwnerKt.getLifecycleScope(this));
        b.rvGrid.setLayoutManager(new GridLayoutManager(this, gridCols));
        b.rvGrid.setAdapter(gridAdapter);
        ActivityCallbacks sidebarCallback = new ActivityCallbacks(4, this);
        sidebarAdapter = new CategorySidebarAdapter(sidebarCallback);
        b.rvCategorySidebar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        b.rvCategorySidebar.setAdapter(sidebarAdapter);
        // The hero buttons start hidden and fully transparent, so the first animateHeroLayout that
        // shows them fades them in from 0.
        b.heroButtons.setAlpha(0.0F);
        b.heroButtons.setVisibility(View.GONE);
        // Nine BrowseNavClickListener instances, numbered 0 to 8, handle the two hero buttons and
        // the seven nav pills.
        b.btnHeroPlay.setOnClickListener(new BrowseNavClickListener(this, 0));
        b.btnHeroDetails.setOnClickListener(new BrowseNavClickListener(this, 1));
        Button[] heroButtonViews = new Button[2];
        heroButtonViews[0] = b.btnHeroPlay;
        heroButtonViews[1] = b.btnHeroDetails;
        for (Button button : (List<Button>) SharedUtils.listOfElements(heroButtonViews)) {
            activation.FocusHighlightListener focusListener = new activation.FocusHighlightListener(this, 1);
            button.setOnFocusChangeListener(focusListener);
        }
        // Task 8 is posted on the root view instead of running here.
        b.root.post(new BrowseTask(this, 8));
        b.rvRows.addOnScrollListener(new RowsScrollListener(1, this));
        LiveTvPrefetch.startPrefetch(this);
        LiveTvPrefetch2 live = LiveTvPrefetch2.INSTANCE;
        live.startIfNeeded(this);
        TextView moviesButton = b.btnNavMovies;
        KotlinChecks.checkValueNotNull("btnNavMovies", moviesButton);
        // Only the pill that matches browseType is styled as active.
        NavPillStyle.apply(moviesButton, KotlinChecks.areEqual(browseType, "movie"));
        TextView seriesButton = b.btnNavSeries;
        KotlinChecks.checkValueNotNull("btnNavSeries", seriesButton);
        NavPillStyle.apply(seriesButton, KotlinChecks.areEqual(browseType, "series"));
        TextView[] pillButtons = new TextView[5];
        pillButtons[0] = b.btnNavHome;
        pillButtons[1] = b.btnNavSearch;
        pillButtons[2] = b.btnNavLive;
        pillButtons[3] = b.btnNavMyList;
        pillButtons[4] = b.btnNavAccount;
        // The other five pills start inactive; each FocusHighlightListener is given the inactive
        // background and text colour.
        for (TextView pillButton : (List<TextView>) SharedUtils.listOfElements(pillButtons)) {
            Context ctx = pillButton.getContext();
            pillButton.setBackgroundResource(R.drawable.bg_pill_inactive);
            pillButton.setTextColor(ContextCompat.getColor(ctx, R.color.text_secondary));
            FocusHighlightListener pillFocus = new FocusHighlightListener(ctx, R.drawable.bg_pill_inactive, R.color.text_secondary);
            pillButton.setOnFocusChangeListener(pillFocus);
        }
        b.btnNavHome.setOnClickListener(new BrowseNavClickListener(this, 2));
        b.btnNavSearch.setOnClickListener(new BrowseNavClickListener(this, 3));
        b.btnNavLive.setOnClickListener(new BrowseNavClickListener(this, 4));
        b.btnNavMovies.setOnClickListener(new BrowseNavClickListener(this, 5));
        b.btnNavSeries.setOnClickListener(new BrowseNavClickListener(this, 6));
        b.btnNavMyList.setOnClickListener(new BrowseNavClickListener(this, 7));
        b.btnNavAccount.setOnClickListener(new BrowseNavClickListener(this, 8));
        TextView initialFocus;
        if (KotlinChecks.areEqual(browseType, "series")) {
            initialFocus = b.btnNavSeries;
        } else {
            initialFocus = b.btnNavMovies;
        }
        KotlinChecks.checkNotNull(initialFocus);
        // Initial focus goes to the pill of the current type, posted so it is requested after the
        // content view is set.
        initialFocus.post(new DispatchTask(this, 15, initialFocus));
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusListener);
        // hideGridOverlay hides the grid and posts task 9; the grid is not visible yet here, so it
        // does not call setHintShown.
        hideGridOverlay();
        b.layoutEmpty.setVisibility(View.GONE);
        ((LinearLayout) b.skeletonContainer.view).setVisibility(View.VISIBLE);
        rowAdapter.submitRows(CollectionsKt.emptyList());
        rows = CollectionsKt.emptyList();
        categories = CollectionsKt.emptyList();
        heroItem = null;
        promoRow = null;
        extraRows.clear();
        navKeyHeld = false;
        needsReload = false;
        heroItems = CollectionsKt.emptyList();
        heroIndex = 0;
        needsRefresh = false;
        lastHasItems = null;
        selectedItem = null;
        // Any pending return timer and backdrop load from before are dropped.
        uiHandler.removeCallbacks(returnToHeroRunnable);
        Job existingJob = heroLoadJob;
        if (existingJob != null) {
            existingJob.cancel(null);
        }
        String currentType = browseType;
        // A new generation is taken. The lambdas below capture newGeneration, currentType and the
        // backend type as locals, so later field changes do not alter what these three loaders
        // receive.
        int newGeneration = loadGeneration + 1;
        loadGeneration = newGeneration;
        String backendType = KotlinChecks.areEqual(currentType, "series") ? "tv" : "movie";
        // The three loaders start together in the lifecycle scope and are not awaited.
        KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
                (scope, c) -> PopularRowLoaderKt.popularRowLoader(this, newGeneration, backendType, currentType, (Continuation) c), 3);
        String pollingBackendType = KotlinChecks.areEqual(currentType, "series") ? "tv" : "movie";
        KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
                (scope, c) -> RecommendationPollingContinuationKt.pollRecommendations(this, newGeneration, pollingBackendType, currentType, (Continuation) c), 3);
        KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
                (scope, c) -> BrowseLoadContinuationKt.loadBrowseContent(this, (kotlinx.coroutines.CoroutineScope) scope, newGeneration, currentType, (Continuation) c), 3);
    }

    /**
     * Applies px both as the hero frame height and as the rvRows top padding, so the first row
     * starts right below the hero. In NAV the padding adds heroSpacingPx: px 600 with spacing 40
     * gives 640 in NAV and 600 otherwise.
     */
    public final void setHeroHeight(int px) {
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        View heroFrame = binding.heroFrame;
        ViewGroup.LayoutParams params = heroFrame.getLayoutParams();
        params.height = px;
        heroFrame.setLayoutParams(params);
        this.heroHeightPx = px;
        int top = this.focusArea == FocusSection.NAV ? this.heroSpacingPx : 0;
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        RecyclerView rvRows = binding.rvRows;
        int paddingLeft = rvRows.getPaddingLeft();
        int paddingTop = px + top;
        BrowseBinding rightBinding = this.b;
        if (rightBinding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        int paddingRight = rightBinding.rvRows.getPaddingRight();
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        rvRows.setPadding(paddingLeft, paddingTop, paddingRight, binding.rvRows.getPaddingBottom());
        FocusSection area = this.focusArea;
        // Outside ROWS the list is pinned to its first row, so resizing the hero never leaves it
        // scrolled.
        if (area == FocusSection.NAV || area == FocusSection.BUTTONS) {
            LinearLayoutManager lm = this.rowsLayoutManager;
            if (lm == null) {
                KotlinChecks.throwUninitialized("rowsLayoutManager");
                throw null;
            }

            lm.scrollToPositionWithOffset(0, 0);
        }

        // Row fades depend on heroHeightPx, so they are recomputed after every height change.
        this.updateRowAlphas();
    }

    // Rows fade out as they slide under the hero; rows other than the focused one are dimmed
    public final void updateRowAlphas() {
        // focusedIndex stays null when focus is outside the rows, and then no row is dimmed.
        Integer focusedIndex = null;
        View focused = this.getCurrentFocus();
        if (focused != null) {
            BrowseBinding binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            RecyclerView.ViewHolder fh = binding.rvRows.findContainingViewHolder(focused);
            if (fh != null) {
                focusedIndex = fh.getBindingAdapterPosition();
            }
        }

        BrowseBinding rowsBinding = this.b;
        if (rowsBinding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }
        RecyclerView rvRows = rowsBinding.rvRows;

        int childCount = rvRows.getChildCount();
        for (int i = 0; i < childCount; i++) {
            BrowseBinding binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }

            View child = binding.rvRows.getChildAt(i);
            // Overlap of the row's top with the hero; it is positive when the row's top sits above
            // the hero's bottom edge.
            int visibleFromTop = this.heroHeightPx - child.getTop();
            int fadeStart = ((Number) this.scrollCollapseOffset.getValue()).intValue();
            float desired;
            // A row is opaque up to an overlap of scrollCollapseOffset, transparent from
            // scrollFadeOffset, and linear in between. Example: with offsets 40 and 140, an
            // overlap of 90 gives progress 0.5 and alpha 0.5. The middle branch is only reached
            // when scrollFadeOffset exceeds scrollCollapseOffset, so its divisor is always
            // positive.
            if (visibleFromTop <= fadeStart) {
                desired = 1.0F;
            } else {
                if (visibleFromTop >= ((Number) this.scrollFadeOffset.getValue()).intValue()) {
                    desired = 0.0F;
                } else {
                    float progress = (float) (visibleFromTop - ((Number) this.scrollCollapseOffset.getValue()).intValue())
                            / (((Number) this.scrollFadeOffset.getValue()).intValue()
                            - ((Number) this.scrollCollapseOffset.getValue()).intValue());
                    desired = 1.0F - progress;
                }
            }

            RecyclerView.ViewHolder holder = rvRows.getChildViewHolder(child);
            int pos = holder != null ? holder.getAbsoluteAdapterPosition() : -1;

            // A row other than the focused one is multiplied by 0.55, so the example row would
            // show at 0.275.
            float focusFactor = 1.0F;
            if (focusedIndex != null && pos != focusedIndex) {
                focusFactor = 0.55F;
            }

            child.setAlpha(desired * focusFactor);
        }
    }

    /**
     * Hides the sidebar. If the grid is open, focus returns to its first poster with 4 retries;
     * otherwise it goes to the first item of the first row.
     */
    public final void closeSidebar() {
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        binding.categorySidebar.setVisibility(View.GONE);
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        if (binding.gridOverlay.getVisibility() == View.VISIBLE) {
            this.focusGridFirst(4);
        } else {
            this.focusFirstRowItem();
        }
    }

    /**
     * Closes the grid overlay and calls setHintShown(false) only if the grid was open. Descendant
     * focusability 262144 is ViewGroup.FOCUS_AFTER_DESCENDANTS, so rvRows lets its row items take
     * focus before taking it itself; task 9 is posted afterwards.
     */
    public final void hideGridOverlay() {
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        boolean wasVisible = binding.gridOverlay.getVisibility() == View.VISIBLE;
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        binding.gridOverlay.setVisibility(View.GONE);
        if (wasVisible) {
            this.setHintShown(false);
        }

        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        binding.rvRows.setDescendantFocusability(262144);
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        binding.rvRows.post(new BrowseTask(this, 9));
    }

    /**
     * Computes the three hero heights from the screen and row sizes, sets layoutReady, sizes the
     * backdrop to 66% of the width and applies the collapsed height.
     */
    public final void layoutHero() {
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        // A measured size of 0 means no layout has happened yet, so display metrics are used
        // instead.
        Integer rootHeight = binding.root.getHeight();
        if (rootHeight <= 0) {
            rootHeight = null;
        }

        int fallbackHeight;
        if (rootHeight != null) {
            fallbackHeight = rootHeight;
        } else {
            fallbackHeight = this.getResources().getDisplayMetrics().heightPixels;
        }
        float density = this.getResources().getDisplayMetrics().density;

        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        // Row height is measured from the first row when it is laid out; otherwise it is taken as
        // 186 dp.
        RecyclerView.ViewHolder vh = binding.rvRows.findViewHolderForAdapterPosition(0);
        int rowHeight;
        if (vh != null) {
            View itemView = vh.itemView;
            if (itemView != null) {
                Integer itemHeight = itemView.getHeight();
                if (itemHeight <= 0) {
                    itemHeight = null;
                }
                if (itemHeight != null) {
                    rowHeight = itemHeight;
                } else {
                    rowHeight = (int) ((float) 186 * density);
                }
            } else {
                rowHeight = (int) ((float) 186 * density);
            }
        } else {
            rowHeight = (int) ((float) 186 * density);
        }

        // Example with a root 1080 px high, density 1.5 and no measured row: row 279, peek 117,
        // minimum hero 420, gap 30. The buttons height is 1080 - 111.6 = 968 and the collapsed
        // height is 1080 - 30 - 418.5 = 631. The buttons minimum of 105 + 631 = 736 is below 968,
        // so rowsTopOffset is 968; the rows height is 631 - 117 = 514, above the 300 floor, so
        // rowsExpandedOffset is 514.
        int peekDp = (int) ((float) 78 * density);
        int minHeroHeight = (int) ((float) 280 * density);
        // The 20 dp gap is also stored as heroSpacingPx, which setHeroHeight adds to the padding
        // while in NAV.
        int gapDp = heroSpacingPx = (int) ((float) 20 * density);
        float rowHeightF = rowHeight;
        int buttonsHeroHeight = (int) (fallbackHeight - 0.4F * rowHeightF);
        rowsTopOffset = buttonsHeroHeight;
        int heroHeight = (int) (fallbackHeight - gapDp - rowHeightF * 1.5F);
        // The collapsed height never drops below 280 dp.
        if (heroHeight < minHeroHeight) {
            heroHeight = minHeroHeight;
        }
        heroCollapsedHeight = heroHeight;
        // The buttons state stays at least 70 dp taller than the collapsed state, and the rows
        // state is at least 200 dp tall.
        int minButtonsHeroHeight = (int) ((float) 70 * density) + heroHeight;
        rowsTopOffset = buttonsHeroHeight < minButtonsHeroHeight ? minButtonsHeroHeight : buttonsHeroHeight;
        int rowsHeroHeight = heroHeight - peekDp;
        int minRowsHeroHeight = (int) ((float) 200 * density);
        rowsExpandedOffset = rowsHeroHeight < minRowsHeroHeight ? minRowsHeroHeight : rowsHeroHeight;
        // From here on, dispatchKeyEvent handles vertical keys.
        layoutReady = true;
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }
        // The width falls back to the display width in the same way.
        Integer rootWidth = binding.root.getWidth();
        if (rootWidth <= 0) {
            rootWidth = null;
        }
        int heroWidth;
        if (rootWidth != null) {
            heroWidth = rootWidth;
        } else {
            heroWidth = this.getResources().getDisplayMetrics().widthPixels;
        }

        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        View backdrop = binding.ivHeroBackdrop;
        ViewGroup.LayoutParams backdropParams = backdrop.getLayoutParams();
        // The backdrop covers 66% of the width, for example 1267 px of a 1920 px root.
        backdropParams.width = (int) ((float) heroWidth * 0.66F);
        backdrop.setLayoutParams(backdropParams);
        // The hero starts at the collapsed height, the one used for NAV.
        this.setHeroHeight(heroCollapsedHeight);
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        // Task 13 is posted to rvRows once the heights have been applied.
        binding.rvRows.post(new BrowseTask(this, 13));
    }

    /**
     * Focuses the grid's first attached poster. While the grid has no children yet and retries
     * remain, a BrowseRunnable with the retry count is posted to rvGrid; nothing happens if the
     * grid overlay is hidden or retries is 0.
     */
    public final void focusGridFirst(int retries) {
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }
        if (binding.gridOverlay.getVisibility() != View.VISIBLE) {
            return;
        }
        binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }
        View v = binding.rvGrid.getChildAt(0);
        if (v != null) {
            v.requestFocus();
            return;
        }
        if (retries > 0) {
            binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }
            binding.rvGrid.post(new BrowseRunnable(this, retries, 0));
        }
    }

    /**
     * Called once the category grid shows a newly loaded list (loadCategoryGrid). While the
     * grid is open and the sidebar closed, the first poster takes focus unless a poster already has
     * it, so focus does not stay on a card the new list replaced.
     */
    public final void onGridUpdated() {
        // getCurrentFocus may return null; isDescendantOf then returns false, so with no focus at
        // all the first poster is focused.
        if (b.gridOverlay.getVisibility() == View.VISIBLE
                && b.categorySidebar.getVisibility() != View.VISIBLE
                && !isDescendantOf(getCurrentFocus(), b.rvGrid)) {
            focusGridFirst(4);
        }
    }

    /**
     * Focuses the first attached item of the row at rowPosition. If that row or item is not laid
     * out yet and retries remain, it posts an ActivityTask with the same position and retries to
     * rvRows.
     */
    public final void focusRowItem(int rowPosition, int retries) {
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }
        RecyclerView.ViewHolder vh = binding.rvRows.findViewHolderForAdapterPosition(rowPosition);

        View first = null;
        if (vh != null) {
            View itemView = vh.itemView;
            if (itemView != null) {
                RecyclerView rowItems = (RecyclerView) itemView.findViewById(R.id.rvRowItems);
                if (rowItems != null) {
                    first = rowItems.getChildAt(0);
                }
            }
        }

        if (first != null) {
            first.requestFocus();
            return;
        }
        if (retries > 0) {
            binding = this.b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            }
            RecyclerView rw = binding.rvRows;
            ActivityTask task = new ActivityTask(this, rowPosition, retries, 0);
            rw.post(task);
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters the focus listener, stops the height animator and drops every callback still
        // queued on uiHandler (null token), so no timed runnable from that handler runs after
        // destroy.
        this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this.globalFocusListener);
        ValueAnimator animator = this.scrollAnimator;
        if (animator != null) {
            animator.cancel();
        }

        this.uiHandler.removeCallbacksAndMessages((Object) null);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        BrowseBinding binding;
        // Back (key code 4) closes the sidebar first and the grid overlay second, one per press;
        // with neither open it gets default handling.
        if (keyCode == 4) {
            binding = b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            } else if (binding.categorySidebar.getVisibility() == View.VISIBLE) {
                closeSidebar();
                return true;
            }
        }

        if (keyCode == 4) {
            binding = b;
            if (binding == null) {
                KotlinChecks.throwUninitialized("b");
                throw null;
            } else if (binding.gridOverlay.getVisibility() == View.VISIBLE) {
                hideGridOverlay();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BrowseBinding binding = this.b;
        if (binding == null) {
            KotlinChecks.throwUninitialized("b");
            throw null;
        }

        // The hint state follows grid visibility each time the screen resumes.
        boolean gridShown = binding.gridOverlay.getVisibility() == View.VISIBLE;
        this.setHintShown(gridShown);
        // needsReload reloads only the recent row, not the whole screen.
        if (needsReload) {
            KotlinChecks.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
                    (scope, c) -> RecentRowLoaderKt.recentRowLoader(this, (Continuation) c), 3);
        }

    }
}
