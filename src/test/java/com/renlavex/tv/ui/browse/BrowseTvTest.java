/*
 * Drives the TV browse screen for movies and series against a new StubServer for each test. It
 * covers the order of the rows, the hero and its details button, the category sidebar and grid,
 * the nav pills and D-pad focus moves. It also covers the error panel shown when no account is
 * saved. The helpers advance Robolectric's main looper in small steps while sleeping real time, so
 * that background loads can post their results.
 */
package com.renlavex.tv.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.account.AccountActivity;
import com.renlavex.tv.ui.home.HomeActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.ActivityCallbacks;
import app.browse.ContentItem;
import app.browse.ContentRow;
import app.browse.FocusSection;
import app.browse.XtreamApi;
import stubs.StubServer;
import watch.ContinueWatchingStore;

/** The TV movies and series browser against the stand-ins: rows, hero, sidebar and grid, pills and D-pad, errors. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTvTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        // No account is saved here; open saves one, while the error-panel test relies on its
        // absence.
        XtreamApi.clearSavedData(context);
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    /**
     * Each step advances the main looper 100 ms and sleeps 20 ms, stopping as soon as the
     * condition holds. The final check is returned, so a false result is for the caller to assert.
     * With a condition that is always false, this is simply a fixed wait.
     */
    private static boolean runUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        for (long waited = 0; waited < ms && !condition.getAsBoolean(); waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static List<String> titles(BrowseActivity browse) {
        List<String> titles = new ArrayList<>();
        for (ContentRow row : browse.rows) titles.add(row.title);
        return titles;
    }

    /**
     * Saves the account first because the screen loads with the saved one, then waits up to 20 s
     * for at least the given row count, without failing if it never comes.
     */
    private BrowseActivity open(String type, int rows) throws InterruptedException {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        Intent intent = new Intent(context, BrowseActivity.class).putExtra("browse_type", type);
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
        runUntil(() -> browse.rows.size() >= rows, 20000);
        return browse;
    }

    private static View card(BrowseActivity browse, String title) throws InterruptedException {
        // indexOf gives -1 for a missing title, so callers must pass a row that exists.
        int row = titles(browse).indexOf(title);
        // Scrolling the row into view makes the outer RecyclerView bind its holder; the inner list
        // then needs its own layout pass before it has any cards.
        browse.rowsLayoutManager.scrollToPositionWithOffset(row, 0);
        runUntil(() -> browse.b.rvRows.findViewHolderForAdapterPosition(row) != null, 3000);
        RecyclerView items = browse.b.rvRows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rvRowItems);
        runUntil(() -> items.getChildCount() > 0, 3000);
        return items.getChildAt(0);
    }

    private static void press(BrowseActivity browse, int keyCode) throws InterruptedException {
        // Robolectric's activity reports the focus it is told, so it is told the window's.
        shadowOf(browse).setCurrentFocus(browse.getWindow().getCurrentFocus());
        // A Back that the window does not consume is passed to onKeyDown directly.
        if (!browse.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)) && keyCode == KeyEvent.KEYCODE_BACK) {
            browse.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        browse.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // A fixed 600 ms settle, so focus moves finish before the next assert.
        runUntil(() -> false, 600);
    }

    @Test
    public void moviesShowTheRankedPopularRowRecentlyWatchedAndTheCategoriesAndACardOpensTheDetail() throws Exception {
        String url = server.url() + "/movie/demo/demo123/2004.mp4";
        // One continue-watching movie is stored before the screen opens, so the recently watched
        // row is built with it first.
        ContinueWatchingStore.storeEntries(context, Collections.singletonList(ContinueWatchingStore.buildEntry(
                null, url, url, "Cartas desde Valdeluz", "movie", "", "900111", "movie", "2004", "", 600_000L, 5_880_000L)));
        BrowseActivity browse = open("movie", 5);
        // Popular today comes first, then recently watched, then the catalogue's categories in
        // order.
        assertEquals(Arrays.asList("Populares de hoy", "Vistas recientemente", "Acción", "Drama", "Infantil"), titles(browse));
        assertTrue(browse.rows.get(0).ranked);
        assertEquals("Cartas desde Valdeluz", browse.rows.get(1).items.get(0).name);
        assertEquals(3, browse.rows.get(2).items.size());

        assertTrue(runUntil(() -> browse.selectedItem != null, 10000));
        assertFalse(browse.heroItems.isEmpty());
        // The hero holds between one and five items.
        assertTrue(browse.heroItems.size() <= 5);
        assertFalse(browse.b.tvHeroPlot.getText().toString().isEmpty());
        browse.b.btnHeroDetails.performClick();
        // The details button opens DetailActivity for the hero's selected item, passed as JSON.
        Intent hero = shadowOf(browse).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), hero.getComponent().getClassName());
        assertEquals(browse.selectedItem.id, new JSONObject(hero.getStringExtra("item_json")).getString("id"));

        // Drama is the fourth row, at index 3, and its first card opens the detail for that row's
        // first item.
        card(browse, "Drama").performClick();
        Intent detail = shadowOf(browse).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(browse.rows.get(3).items.get(0).name, new JSONObject(detail.getStringExtra("item_json")).getString("name"));
    }

    @Test
    public void leftOpensTheCategorySidebarWhoseCategoryFillsTheGridAndBackAndRightCloseThem() throws Exception {
        // Leaving touch mode lets views take focus from D-pad keys, as on a TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        BrowseActivity browse = open("series", 3);
        assertEquals(Arrays.asList("Series Drama", "Series Infantiles"), titles(browse).subList(titles(browse).size() - 2, titles(browse).size()));
        // From the nav through the hero buttons into the rows, where the nav hides; left of a row's first card is the sidebar.
        assertTrue(runUntil(() -> browse.layoutReady, 5000));
        browse.b.btnNavSeries.requestFocus();
        press(browse, KeyEvent.KEYCODE_DPAD_DOWN);
        press(browse, KeyEvent.KEYCODE_DPAD_DOWN);
        press(browse, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, browse.b.categorySidebar.getVisibility());
        assertEquals(3, browse.b.rvCategorySidebar.getAdapter().getItemCount());
        press(browse, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.GONE, browse.b.categorySidebar.getVisibility());

        // The grid holds the whole category, loaded from the catalogue.
        press(browse, KeyEvent.KEYCODE_DPAD_LEFT);
        RecyclerView sidebar = browse.b.rvCategorySidebar;
        // Waits until the sidebar has bound all three items, then picks the third, which the title
        // check below shows is Series Infantiles.
        runUntil(() -> sidebar.getChildCount() == 3, 3000);
        sidebar.getChildAt(2).performClick();
        runUntil(() -> browse.b.rvGrid.getAdapter().getItemCount() == 2, 5000);
        assertEquals(View.VISIBLE, browse.b.gridOverlay.getVisibility());
        assertEquals("Series Infantiles", browse.b.tvGridTitle.getText().toString());
        assertEquals(2, browse.b.rvGrid.getAdapter().getItemCount());
        // Back closes the grid overlay; press routes it through onKeyDown if the window leaves it
        // unhandled.
        press(browse, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, browse.b.gridOverlay.getVisibility());
    }

    @Test
    public void theGridShowsTheLastChosenCategoryWhateverLoadEndsLast() throws Exception {
        BrowseActivity browse = open("movie", 5);
        // Two category choices are made back to back, the second before the first can load;
        // whichever load ends last, the grid must show the second choice.
        new ActivityCallbacks(4, browse).invoke(1);
        new ActivityCallbacks(4, browse).invoke(2);
        runUntil(() -> false, 3000);
        assertEquals("Drama", browse.b.tvGridTitle.getText().toString());
        RecyclerView.Adapter<?> grid = browse.b.rvGrid.getAdapter();
        assertEquals(2, grid.getItemCount());
        List<String> shown = new ArrayList<>();
        // Every grid item must come from category 11, which proves the earlier category's items
        // never got in.
        for (Object item : ((androidx.recyclerview.widget.ListAdapter<?, ?>) grid).getCurrentList()) shown.add(((ContentItem) item).categoryId);
        assertEquals(Arrays.asList("11", "11"), shown);
    }

    @Test
    public void thePillsOpenTheirScreensAndTheDpadMovesFromTheNavToTheHeroButtonsToTheRows() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        BrowseActivity browse = open("movie", 5);
        // Pills and screens are paired by index.
        View[] pills = {browse.b.btnNavHome, browse.b.btnNavSearch, browse.b.btnNavLive, browse.b.btnNavMyList, browse.b.btnNavAccount};
        Class<?>[] screens = {HomeActivity.class, SearchActivity.class, ChannelsActivity.class, MyListActivity.class, AccountActivity.class};
        for (int i = 0; i < pills.length; i++) {
            pills[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
        }
        browse.b.btnNavMovies.performClick();
        // Movies is this screen's own type, so its pill starts nothing.
        assertNull(shadowOf(browse).getNextStartedActivity());
        browse.b.btnNavSeries.performClick();
        // Series reopens the browser with browse_type series and finishes this one.
        assertEquals("series", shadowOf(browse).getNextStartedActivity().getStringExtra("browse_type"));
        assertTrue(browse.isFinishing());

        // The focus checks carry on with the same activity even though it is finishing.
        assertTrue(runUntil(() -> browse.layoutReady, 5000));
        browse.b.btnNavMovies.requestFocus();
        press(browse, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(browse.b.btnHeroPlay.hasFocus());
        // A second down leaves the hero for the rows; the wait below allows for focus landing
        // inside rvRows only once the rows are laid out.
        press(browse, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(FocusSection.ROWS, browse.focusArea);
        assertTrue(runUntil(() -> BrowseActivity.isDescendantOf(browse.getWindow().getCurrentFocus(), browse.b.rvRows), 3000));
        press(browse, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(browse.b.btnHeroPlay.hasFocus());
        // Up from the hero goes back to the Movies pill, and the focus area returns to NAV.
        press(browse, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(FocusSection.NAV, browse.focusArea);
        assertTrue(browse.b.btnNavMovies.hasFocus());
    }

    @Test
    public void withoutAnAccountTheErrorPanelAsksToSynchronise() throws Exception {
        // Built without the open helper, so no account is saved and the load fails.
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        runUntil(() -> browse.b.layoutEmpty.getVisibility() == View.VISIBLE, 3000);
        assertEquals("Sin conexión al servicio", browse.b.tvEmptyTitle.getText().toString());
        // After the failure, rows is an empty list rather than null.
        assertNotNull(browse.rows);
        assertTrue(browse.rows.isEmpty());
    }
}
