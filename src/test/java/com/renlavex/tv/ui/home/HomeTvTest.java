/*
 * Robolectric tests for the TV home activity, each run against a fresh StubServer with its saved
 * data cleared. seedEveryRowSource fills the local stores so that every row has a source:
 * progress, recent channels and My List. runUntil advances the looper clock. heroExtrasLoaded and
 * loadsEnded wait on the coroutines of the activity's lifecycle scope without starting them. Some
 * tests call the Kotlin load tasks directly through runBlocking, using a request counter taken
 * from the activity. Others set the popular rows by hand and call applyRows, to check how the hero
 * list is picked and kept.
 */
package com.renlavex.tv.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.renlavex.kouddy.mobile.R;
import app.home.HomeFocusMode;
import com.renlavex.tv.ui.account.AccountActivity;
import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.browse.DetailActivity;
import com.renlavex.tv.ui.browse.SearchActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;
import com.renlavex.tv.ui.player.PlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.browse.ContentItem;
import app.browse.ContentRow;
import app.browse.ContentSearch;
import app.browse.SearchEntry;
import app.browse.XtreamApi;
import app.home.LoadHomeSectionsTaskKt;
import app.home.PopularListPollTaskKt;
import app.util.MyListStore;
import stubs.StubServer;
import watch.ContinueWatchingStore;

/** The TV home against the stand-ins: its rows, hero, navigation, D-pad zones and error panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeTvTest {
    /**
     * The expected row order when every source has been seeded.
     */
    private static final List<String> ALL_ROWS = Arrays.asList("Películas vistas recientemente",
            "Series vistas recientemente", "Peliculas populares hoy", "Recomendadas de Streamora+",
            "Series populares hoy", "Más vistas del mes", "Para niños", "Canales vistos recientemente", "Mi Lista");
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        XtreamApi.clearSavedData(context);
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    /** Runs the main looper, with the clock, until the condition holds or ms pass; returns the condition. */
    private static boolean runUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        // Each round advances the clock by 100 ms. The condition is returned so that callers can
        // assert it or ignore it.
        for (long waited = 0; waited < ms && !condition.getAsBoolean(); waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the main looper without moving the clock until the hero's extras job has ended (its TMDB
     * load runs in real time), 10 s at most; returns whether it has. So the 8 s rotation can't
     * overtake the load.
     */
    private static boolean heroExtrasLoaded(HomeActivity home) throws InterruptedException {
        for (int waited = 0; waited < 10000 && !home.heroJob.isCompleted(); waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return home.heroJob.isCompleted();
    }

    /** Whether the screen's loads have ended: no coroutine of its lifecycle runs but the hero's. */
    private static boolean loadsEnded(HomeActivity home) {
        // Walks the child jobs of the lifecycle scope. The hero's job is left out because callers
        // wait on it separately.
        for (Job job : SequencesKt.asIterable(JobKt.getJob(LifecycleOwnerKt.getLifecycleScope(home).getCoroutineContext()).getChildren())) {
            // Any other child that is still active means a load is still running.
            if (job.isActive() && job != home.heroJob) return false;
        }
        return true;
    }

    private static List<String> titles(HomeActivity home) {
        List<String> titles = new ArrayList<>();
        for (ContentRow row : home.getRows()) titles.add(row.title);
        return titles;
    }

    private static ContentItem item(String type, String id) {
        // A minimal item: the id fills the first two fields, the given type is set, and the name
        // is "Name " plus the id; every other field is empty or zero.
        return new ContentItem(id, id, "", type, "Name " + id, "", "", "", 0L, "", "", "", "", "", "", "", "", "", 0L, 0L);
    }

    private HomeActivity openWithAccount() throws InterruptedException {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // resumeRefresh together with at least four rows is taken as the sign that the first load
        // has applied.
        runUntil(() -> home.getResumeRefresh() && home.getRows().size() >= 4, 30000);
        return home;
    }

    private void seedEveryRowSource() throws Exception {
        ContinueWatchingStore.storeEntries(context, Arrays.asList(
                ContinueWatchingStore.buildEntry(null, "http://h/m", "http://h/m", "Peli empezada", "movie", "", "", "movie", "", "", 3_000_000L, 6_000_000L),
                ContinueWatchingStore.buildEntry(null, "http://h/s", "http://h/s", "Serie empezada", "series", "", "", "series", "", "", 3_000_000L, 6_000_000L)));
        // The recent_live entry feeds the Canales row, and the My List toggle below feeds the Mi
        // Lista row.
        context.getSharedPreferences("kouddy_prefs", 0).edit().putString("recent_live", new JSONArray()
                .put(new JSONObject().put("url", "http://h/live/7.ts").put("streamId", "7").put("name", "Canal Siete").put("categoryId", "3"))
                .toString()).commit();
        MyListStore.toggle(context, new JSONObject().put("id", "42").put("type", "movie").put("name", "Guardada").put("url", "http://h/42").toString());
    }

    private static View card(HomeActivity home, String title) throws InterruptedException {
        // Each row that a load applies scrolls the rows back to the start, so the loads end first.
        assertTrue("the loads end", runUntil(() -> loadsEnded(home), 30000));
        // indexOf gives -1 for a missing title; the holder lookup then stays null, and the
        // assertion fails after 3 s.
        int row = titles(home).indexOf(title);
        // Scrolling with offset 0 puts the row at the top, so it gets laid out.
        home.rowsLayoutManager.scrollToPositionWithOffset(row, 0);
        assertTrue(title + " is laid out", runUntil(() -> home.binding.rvRows.findViewHolderForAdapterPosition(row) != null, 3000));
        RecyclerView items = home.binding.rvRows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rvRowItems);
        assertTrue(title + " shows its cards", runUntil(() -> items.getChildCount() > 0, 3000));
        return items.getChildAt(0);
    }

    @Test
    public void theRowsComeInTheCodesOrderEachFromItsSource() throws Exception {
        seedEveryRowSource();
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        runUntil(() -> home.getResumeRefresh() && titles(home).size() == ALL_ROWS.size(), 30000);
        assertEquals(ALL_ROWS, titles(home));
        assertEquals("Peli empezada", home.getRows().get(0).items.get(0).name);
        assertEquals("Serie empezada", home.getRows().get(1).items.get(0).name);
        // Only the popular movies row is checked for the ranked flag.
        assertTrue(home.getRows().get(2).ranked);
        assertEquals("Canal Siete", home.getRows().get(7).items.get(0).name);
        // The My List row carries the saved item with id 42.
        assertEquals("42", home.getRows().get(8).items.get(0).id);
        assertEquals(View.GONE, home.binding.layoutEmpty.getVisibility());

        // Back from another screen, My List is read again.
        MyListStore.toggle(context, new JSONObject().put("id", "42").put("type", "movie").toString());
        controller.pause().resume();
        // When My List is empty the whole row is removed, not just left empty.
        assertTrue(runUntil(() -> !titles(home).contains("Mi Lista"), 5000));
    }

    @Test
    public void theHeroShowsUpToFiveItemsWithTheirTmdbDetailsAndRotates() throws Exception {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        // The rows come before the window's first frame, as local ones can: the first focus still
        // goes to the nav, not to a card that would show its own item in the hero 3 s later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start().resume();
        HomeActivity home = controller.get();
        // The hero list fills before the window is made visible.
        assertTrue(runUntil(() -> !home.getHeroItems().isEmpty(), 30000));
        // visible() attaches the window, so the first focus is decided only after the rows have
        // arrived.
        controller.visible();
        assertTrue(heroExtrasLoaded(home));
        assertTrue(runUntil(() -> home.lastHeroItem != null, 1000));
        List<ContentItem> heroItems = home.getHeroItems();
        // More than one item is needed for the rotation check below, and five is the maximum.
        assertTrue(heroItems.size() > 1 && heroItems.size() <= 5);
        // One dot is shown per hero item.
        assertEquals(heroItems.size(), home.binding.heroDots.getChildCount());
        ContentItem shown = home.lastHeroItem;
        assertFalse(shown.plot.isEmpty());
        assertEquals(shown.plot, home.binding.tvHeroPlot.getText().toString());
        assertTrue(home.binding.tvHeroMeta.getText().toString().contains(shown.year));
        assertTrue(home.binding.tvHeroTitle.getVisibility() == View.VISIBLE || home.binding.ivHeroTitleLogo.getVisibility() == View.VISIBLE);

        // 9 s of looper time covers one 8 s rotation step.
        assertTrue(runUntil(() -> home.getHeroIndex() == 1, 9000));
        assertTrue(heroExtrasLoaded(home));
        // lastHeroItem changes only after the new item's extras have loaded.
        assertTrue(runUntil(() -> home.lastHeroItem != shown, 1000));
        assertEquals(heroItems.get(1).id, home.lastHeroItem.id);
    }

    @Test
    public void aCardOpensTheDetailALiveCardThePlayerAndTheHeroItsItem() throws Exception {
        seedEveryRowSource();
        HomeActivity home = openWithAccount();
        // Waits for every row and for a shown hero item, so that card and btnHeroPlay below have
        // something to open.
        runUntil(() -> titles(home).size() == ALL_ROWS.size() && home.lastHeroItem != null, 30000);

        card(home, "Películas vistas recientemente").performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Peli empezada", new JSONObject(detail.getStringExtra("item_json")).getString("name"));

        card(home, "Canales vistos recientemente").performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://h/live/7.ts", player.getStringExtra("stream_url"));
        assertEquals("7", player.getStringExtra("stream_id"));
        assertEquals("3", player.getStringExtra("category_id"));
        assertEquals("Canal Siete", player.getStringExtra("event_title"));

        ContentItem hero = home.lastHeroItem;
        // The hero's play button opens the detail screen for the item being shown, not the player.
        home.binding.btnHeroPlay.performClick();
        Intent fromHero = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), fromHero.getComponent().getClassName());
        assertEquals(hero.id, new JSONObject(fromHero.getStringExtra("item_json")).getString("id"));
    }

    @Test
    public void theTopPillsOpenTheirScreens() throws Exception {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View[] pills = {home.binding.btnNavSearch, home.binding.btnNavLive, home.binding.btnNavMovies,
                home.binding.btnNavSeries, home.binding.btnNavMyList, home.binding.btnNavAccount};
        Class<?>[] screens = {SearchActivity.class, ChannelsActivity.class, BrowseActivity.class,
                BrowseActivity.class, MyListActivity.class, AccountActivity.class};
        // pills, screens and browseTypes are parallel arrays; only the Movies and Series pills
        // carry a browse_type.
        String[] browseTypes = {null, null, "movie", "series", null, null};
        for (int i = 0; i < pills.length; i++) {
            pills[i].performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(browseTypes[i], next.getStringExtra("browse_type"));
        }
    }

    @Test
    public void theDpadMovesFromTheNavToTheHeroButtonsToTheRowsAndBack() throws Exception {
        // A television has no touch screen, so its views take focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        HomeActivity home = openWithAccount();
        // Key moves are only sent once the layout is ready.
        assertTrue(runUntil(() -> home.getLayoutReady(), 5000));
        home.binding.btnNavMovies.requestFocus();
        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        // focusZone records which zone holds the focus: NAV, BUTTONS or ROWS.
        assertEquals(HomeFocusMode.BUTTONS, home.focusZone);
        assertTrue(home.binding.btnHeroPlay.hasFocus());

        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(HomeFocusMode.ROWS, home.focusZone);
        // Focus reaches a card in the rows after a delay, so the test polls for it.
        assertTrue(runUntil(() -> HomeActivity.isDescendant(home.getWindow().getCurrentFocus(), home.binding.rvRows), 3000));

        press(home, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(HomeFocusMode.BUTTONS, home.focusZone);
        press(home, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(HomeFocusMode.NAV, home.focusZone);
        // Going up from the hero buttons focuses the Home pill, not the Movies pill the test
        // started from.
        assertTrue(home.binding.btnNavHome.hasFocus());
    }

    private static void press(HomeActivity home, int keyCode) throws InterruptedException {
        // Robolectric's activity reports the focus it is told, so it is told the window's.
        shadowOf(home).setCurrentFocus(home.getWindow().getCurrentFocus());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // The condition never holds, so this always runs 6 rounds, 600 ms of looper time, letting
        // the posted focus changes run.
        runUntil(() -> false, 600);
    }

    @Test
    public void withoutAnAccountTheErrorPanelShowsAndRetryLoadsAgain() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Without credentials the load fails and the error panel is shown.
        runUntil(() -> home.binding.layoutEmpty.getVisibility() == View.VISIBLE, 3000);
        assertEquals("Sin conexion al servicio", home.binding.tvEmptyTitle.getText().toString());
        assertTrue(home.getRows().isEmpty());

        ContinueWatchingStore.storeEntries(context, Collections.singletonList(
                ContinueWatchingStore.buildEntry(null, "http://h/m", "http://h/m", "Peli empezada", "movie", "", "", "movie", "", "", 3_000_000L, 6_000_000L)));
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        // Retry loads again, this time with the credentials saved just before.
        home.binding.btnEmptyRetry.performClick();
        assertTrue(runUntil(() -> titles(home).contains("Películas vistas recientemente"), 10000));
        assertEquals(View.GONE, home.binding.layoutEmpty.getVisibility());
    }

    @Test
    public void aLoadThatANewerOneReplacedIsDropped() throws Exception {
        HomeActivity home = openWithAccount();
        ContinueWatchingStore.storeEntries(context, Collections.singletonList(
                ContinueWatchingStore.buildEntry(null, "http://h/m", "http://h/m", "Peli empezada", "movie", "", "", "movie", "", "", 3_000_000L, 6_000_000L)));
        // The request counter identifies the newest load; passing current - 1 acts as a load that
        // a newer one has replaced.
        int current = home.getRequestCounter();
        // runBlocking lets Java call the suspend task directly; with the older id its result is
        // dropped and popularRow stays null.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoadHomeSectionsTaskKt.LoadHomeSectionsTask(home, current - 1, cont));
        assertNull(home.getPopularRow());
        // With the current id the result is applied, and the seeded progress entry gives the
        // recent movies row.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LoadHomeSectionsTaskKt.LoadHomeSectionsTask(home, current, cont));
        assertEquals("Películas vistas recientemente", home.getPopularRow().title);
    }

    @Test
    public void aPopularRowNeedsThreeCatalogueMatches() throws Exception {
        HomeActivity home = openWithAccount();
        // Waits for both the movie row and the movie index, because the index is trimmed below.
        assertTrue(runUntil(() -> home.movieRow != null && ContentSearch.moviesLoaded, 20000));
        List<ContentItem> matched = home.movieRow.items;
        List<SearchEntry> index = ContentSearch.movieIndex;
        try {
            // Trims the index to the first 2, then the first 3, of the ids the row had matched.
            for (int keep = 2; keep <= 3; keep++) {
                HashSet<String> kept = new HashSet<>();
                for (ContentItem it : matched.subList(0, keep)) kept.add(it.id);
                List<SearchEntry> few = new ArrayList<>();
                for (SearchEntry entry : index) if (kept.contains(entry.item.id)) few.add(entry);
                // Replaces the static index, which the finally block restores so later tests see
                // the full one.
                ContentSearch.movieIndex = few;
                home.movieRow = null;
                int current = home.getRequestCounter();
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PopularListPollTaskKt.PopularListPollTask(home, current, "movie", "movie", cont));
                // Two matches give no row, while three give a row of exactly three items.
                if (keep == 2) assertNull(home.movieRow);
                else assertEquals(3, home.movieRow.items.size());
            }
        } finally {
            ContentSearch.movieIndex = index;
        }
    }

    @Test
    public void theHeroTakesFiveDistinctItemsFromThePopularRowsOnceALoad() throws Exception {
        HomeActivity home = openWithAccount();
        List<ContentItem> movies = new ArrayList<>();
        for (int i = 0; i < 6; i++) movies.add(item("movie", "m" + i));
        // Has the same id and type as m0 but is a different instance, placed in the other row.
        ContentItem recentCopy = new ContentItem("m0", "m0", "", "movie", "Recent copy", "", "", "", 0L, "", "", "", "", "", "", "", "", "", 0L, 0L);
        home.movieRow = new ContentRow("Peliculas populares hoy", "", movies, true);
        // Series m1 differs from movie m1 by type, so both count as distinct hero items.
        home.recentRow = new ContentRow("Series populares hoy", "", Arrays.asList(recentCopy, item("series", "m1")), true);
        // Each of the twenty attempts starts from an empty hero list, so every pick is checked.
        for (int attempt = 0; attempt < 20; attempt++) {
            home.setHeroItems(Collections.emptyList());
            HomeActivity.applyRows(home);
            List<ContentItem> hero = home.getHeroItems();
            assertEquals(5, hero.size());
            HashSet<String> keys = new HashSet<>();
            for (ContentItem it : hero) {
                // add returns false for a key already seen, which catches a duplicate type and id.
                assertTrue(keys.add(it.type + "|" + it.id));
                // Whenever movie m0 is picked, it is the instance from recentRow, not the one from
                // movieRow.
                if (it.id.equals("m0") && it.type.equals("movie")) assertSame(recentCopy, it);
            }
        }
        List<ContentItem> picked = home.getHeroItems();
        home.movieRow = new ContentRow("Peliculas populares hoy", "", Arrays.asList(item("movie", "other")), true);
        HomeActivity.applyRows(home);
        // A hero list that is not empty is kept as the same instance; applyRows does not pick
        // again.
        assertSame(picked, home.getHeroItems());
        // The dots are still drawn after the second applyRows.
        assertNotEquals(0, home.binding.heroDots.getChildCount());
    }
}
