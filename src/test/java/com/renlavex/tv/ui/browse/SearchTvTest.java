/*
 * Robolectric tests for the TV search activity and its on-screen keyboard. A single StubServer
 * serves the whole class, while each test clears the saved data and chooses whether to save an
 * account. type clicks the key whose label matches each letter. runUntil pumps the looper until a
 * condition holds, for example until the static ContentSearch index has finished loading. open
 * waits for the results to be bound, clicks one by name and returns the intent it started, which
 * leads either to the detail screen or to the player.
 */
package com.renlavex.tv.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renlavex.tv.ui.player.PlayerActivity;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.ContentItem;
import app.browse.ContentSearch;
import app.browse.LiveTvPrefetch;
import app.browse.XtreamApi;
import app.startup.CommonUtilsKt;
import stubs.StubServer;

/** TV search against the Xtream stand-in: typing on the on-screen keyboard, the index wait, and results opening. */
@RunWith(RobolectricTestRunner.class)
public class SearchTvTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // One server for the class: the process keeps its first live lineup across account changes.
    private static StubServer server;

    @BeforeClass
    public static void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
    }

    @AfterClass
    public static void stopStubs() {
        server.stop();
    }

    @Before
    public void forgetEarlierData() {
        // Clears the credentials so each test decides whether an account exists, while the shared
        // server keeps running.
        XtreamApi.clearSavedData(context);
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Waits up to 20 s of looper time, which is 200 rounds and about 10 s of wall time. It
        // returns silently when time runs out, so callers assert afterwards.
        for (int waited = 0; !done.getAsBoolean() && waited < 20_000; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void type(SearchActivity search, String letters) {
        for (char c : letters.toCharArray()) {
            for (View key : search.keys) {
                // Key labels are upper-case, so each letter is upper-cased before matching. A
                // letter with no key is skipped, and every key with a matching label is clicked.
                if (((TextView) key).getText().toString().equals(String.valueOf(Character.toUpperCase(c)))) key.performClick();
            }
        }
    }

    private static List<ContentItem> results(SearchActivity search) {
        return search.resultsAdapter.getCurrentList();
    }

    private static Intent open(SearchActivity search, String name) throws InterruptedException {
        // Waits until every result has a bound view, so findViewHolderForAdapterPosition below
        // does not return null.
        runUntil(() -> search.b.resultsList.getChildCount() == results(search).size());
        for (int i = 0; i < results(search).size(); i++) {
            if (results(search).get(i).name.equals(name)) {
                search.b.resultsList.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // Returns null when no result had the given name, because nothing was clicked.
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void typedLettersFindTheCatalogueAndResultsOpenTheirDetailOrThePlayer() throws Exception {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        runUntil(() -> ContentSearch.moviesLoaded);
        // The first key has the focus; the remote's OK types it.
        assertTrue(search.keys.get(SearchActivity.DEFAULT_STATE_INDEX).isFocused());
        // DPAD_CENTER on the focused first key types its letter; followed by "rena" this gives
        // "arena", so that key is A.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        type(search, "rena");
        assertEquals("arena", search.b.queryText.getText().toString());
        // The query has at least two letters, so no message is shown.
        assertEquals(View.GONE, search.b.emptyText.getVisibility());
        // The results list takes them once its diff has run.
        runUntil(() -> results(search).size() == 2);

        Intent detail = open(search, "Los Relojes de Arena Fina");
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The item JSON is parsed back so its type and streamId can be checked.
        ContentItem movie = CommonUtilsKt.parseVodItem(detail.getStringExtra("item_json"));
        assertEquals("movie", movie.type);
        assertEquals("2102", movie.streamId);

        // A live result opens the player directly instead of the detail screen.
        Intent player = open(search, "Arena Deportiva");
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Arena Deportiva", player.getStringExtra("event_title"));
        assertEquals("201", player.getStringExtra("stream_id"));
        assertEquals("2", player.getStringExtra("category_id"));
        assertEquals(server.url() + "/live/demo/demo123/201.ts", player.getStringExtra("stream_url"));
    }

    @Test
    public void aSearchTypedWhileTheCatalogueLoadsWaitsAndShowsItsResultsOnceIndexed() throws Exception {
        // No account yet, so nothing indexes the catalogue while the query is typed.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(search, "mundo");
        // This is the message shown while the index is still empty.
        assertEquals("Todavía cargando el catálogo, espera un momento…", search.b.emptyText.getText().toString());
        assertTrue(results(search).isEmpty());

        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        // The prefetch builds the index. Because results appear without any more typing, the typed
        // query must run again once the index is ready.
        LiveTvPrefetch.startPrefetch(context);
        runUntil(() -> !results(search).isEmpty());
        assertEquals("Mundo Informa", results(search).get(0).name);
        assertEquals(View.GONE, search.b.emptyText.getVisibility());
        // ContentSearch keeps moviesLoaded and its index in static fields, so the movie load is
        // allowed to end inside this test.
        runUntil(() -> ContentSearch.moviesLoaded);
    }

    @Test
    public void shortOrUnmatchedQueriesShowAMessageAndTheControlKeysEditTheQuery() throws Exception {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        runUntil(() -> ContentSearch.moviesLoaded);
        // A space on an empty query is ignored, and so is a second space in a row.
        search.b.btnSpace.performClick();
        type(search, "z");
        search.b.btnSpace.performClick();
        search.b.btnSpace.performClick();
        // No leading or doubled space, and "z " trims to one letter.
        assertEquals("z ", search.b.queryText.getText().toString());
        // "z " trims to one letter, which is below the two-letter minimum.
        assertEquals("Escribe al menos 2 letras", search.b.emptyText.getText().toString());
        // Delete removes the trailing space; the next letter then gives "zq".
        search.b.btnDelete.performClick();
        type(search, "q");
        assertEquals("zq", search.b.queryText.getText().toString());
        assertEquals("Sin resultados", search.b.emptyText.getText().toString());
        assertEquals(View.VISIBLE, search.b.emptyText.getVisibility());
        assertTrue(results(search).isEmpty());

        search.b.btnClear.performClick();
        // After clearing, the query view shows the hint text.
        assertEquals("Buscar películas, series y canales", search.b.queryText.getText().toString());
        assertEquals("Escribe al menos 2 letras", search.b.emptyText.getText().toString());
        // None of these keys opened a screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
