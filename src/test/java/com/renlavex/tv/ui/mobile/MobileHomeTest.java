/*
 * Drives the mobile home, browse, category and search screens under Robolectric against a
 * StubServer started on a free port per test, with saved data cleared first and an account saved
 * only by tests that need one. Screens load on background work and post back to the main looper,
 * so runUntil and runFor, which MobileDetailTest also uses, advance the looper in 100 ms steps of
 * app time while sleeping real time so background threads can finish. Tests seed continue-watching
 * entries, recent channels and My List, wait for rows to appear, click cards through clickCard and
 * read back the intent each click starts from the activity's shadow. One test binds adapter
 * holders directly to check that a pending image load does not overwrite a reused view.
 */
package com.renlavex.tv.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.account.AccountActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;
import com.renlavex.tv.ui.player.PlayerActivity;
import com.renlavex.tv.ui.player.VodPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.Channel;
import app.browse.ChannelAdapter;
import app.browse.ContentAdapter2;
import app.browse.ContentItem;
import app.browse.ContentRow;
import app.browse.ContentSearch;
import app.browse.Credentials;
import app.browse.LiveTvPrefetch;
import app.browse.XtreamApi;
import app.startup.CommonUtilsKt;
import app.util.MyListStore;
import kotlin.Unit;
import stubs.StubServer;
import watch.ContinueWatchingStore;

/** The mobile home, browse, category and search screens against the stand-ins, behind a saved account. */
@RunWith(RobolectricTestRunner.class)
public class MobileHomeTest {
    /**
     * Application context used by the stores, the preferences and the intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        // Clears saved data only; the account is added per test through saveAccount, so tests that
        // skip it see the no-connection state.
        XtreamApi.clearSavedData(context);
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    /**
     * Saves the server's URL and login as the app's account.
     */
    private void saveAccount() {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
    }

    /** Runs the main looper with the clock until done, or fails after ms of app time. */
    static void runUntil(long ms, BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper for 100 ms of app time and sleeps 50 ms of real time;
        // the budget counts app time, so runUntil(20_000, …) allows at most 200 passes, about 10 s
        // of sleeping.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checks done once more, so a condition that became true during the last step still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Same stepping without a condition, sleeping 20 ms per step: runFor(300) makes three steps of
     * 100 ms.
     */
    static void runFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Clicks card `card` of row `row` of a list of rows (each row holding R.id.rvRowItems). */
    static void clickCard(RecyclerView rows, int row, int card) {
        // Returns null for a row that is not laid out, hence the assertion; card is a child index,
        // so only cards already on screen can be clicked.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(row);
        assertNotNull("row " + row + " not laid out", holder);
        RecyclerView items = holder.itemView.findViewById(R.id.rvRowItems);
        items.getChildAt(card).performClick();
    }

    private static List<String> titles(List<?> rows) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows) titles.add(((ContentRow) row).title);
        return titles;
    }

    /**
     * Fetches the item directly with its own Credentials, independent of whether an account was
     * saved.
     */
    private ContentItem movie(String categoryId, int index) {
        Credentials creds = new Credentials(server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        return (ContentItem) XtreamApi.getVodStreams(creds, categoryId).get(index);
    }

    @Test
    public void homeShowsItsRowsInOrderAndACardOpensDetailThePlayerOrTheResume() throws Exception {
        saveAccount();
        String movieUrl = server.url() + "/movie/demo/demo123/2002.mp4";
        // Two progress entries: a movie keyed by its url at 600_000 of 5_880_000 ms, and a series
        // episode keyed "series:900201" at 100_000 of 2_460_000 ms.
        ContinueWatchingStore.storeEntries(context, Arrays.asList(
                ContinueWatchingStore.buildEntry(null, movieUrl, movieUrl, "La Ruta del Halcón Gris", "movie", "",
                        "900102", "movie", "2002", "", 600_000L, 5_880_000L),
                ContinueWatchingStore.buildEntry(null, "series:900201", server.url() + "/series/demo/demo123/40002.mp4",
                        "Crónicas de Puerto Sal T1:E2", "series", "", "900201", "tv", "3001", "", 100_000L, 2_460_000L)));
        JSONObject channel = new JSONObject().put("url", server.url() + "/live/demo/demo123/101.ts")
                .put("streamId", "101").put("name", "Noticias Uno").put("categoryId", "1");
        // A recent live channel written straight into the "recent_live" preference; commit()
        // writes synchronously, so the home screen finds it when it starts.
        context.getSharedPreferences("kouddy_prefs", 0).edit().putString("recent_live", new JSONArray().put(channel).toString()).commit();
        // The data was cleared, so this toggle adds the item and the My List row has one entry.
        MyListStore.toggle(context, movie("11", 0).toJson());

        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        List<String> expected = Arrays.asList("Peliculas vistas recientemente", "Series vistas recientemente",
                "Peliculas populares de hoy", "Recomendadas de Kouddy+", "Series populares hoy", "Mas vistas del mes", "Para ninos",
                "Canales vistos recientemente", "Mi Lista");
        // Rows arrive one load at a time; the test waits for the exact titles in order, then
        // checks the adapter holds the same rows, which are what is drawn.
        runUntil(40_000, () -> titles(home.getRows()).equals(expected));
        assertEquals(expected, titles(home.getRowAdapter().rows));
        assertEquals(View.GONE, home.getBinding().progressBar.getVisibility());
        runFor(500);

        RecyclerView rows = home.getBinding().rvRows;
        clickCard(rows, 0, 0);   // a movie with progress resumes
        Intent resume = shadowOf(home).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(movieUrl, resume.getStringExtra("vod_url"));
        assertEquals(600_000L, resume.getLongExtra("vod_resume", -1));
        assertEquals("movie", resume.getStringExtra("vod_type"));

        // Resumed from home, the series intent carries its key and tmdb type but an empty queue,
        // unlike the detail screen's full episode queue.
        clickCard(rows, 1, 0);   // a series with progress resumes with its key and queue
        resume = shadowOf(home).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals("series:900201", resume.getStringExtra("vod_key"));
        assertEquals("[]", resume.getStringExtra("vod_queue"));
        assertEquals("tv", resume.getStringExtra("vod_tmdb_type"));

        // Row 7 is the recent channels row in the expected order, so its card starts the live
        // player with the channel's url and id.
        clickCard(rows, 7, 0);   // a live channel plays
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(server.url() + "/live/demo/demo123/101.ts", live.getStringExtra("stream_url"));
        assertEquals("101", live.getStringExtra("stream_id"));

        // Row 3 has no saved progress and is not live, so its first card opens the detail screen
        // with that item.
        clickCard(rows, 3, 0);   // anything else opens its detail
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MobileDetailActivity.class.getName(), detail.getComponent().getClassName());
        ContentItem opened = CommonUtilsKt.parseVodItem(detail.getStringExtra("item_json"));
        assertEquals(home.getRows().get(3).items.get(0).name, opened.name);
    }

    @Test
    public void heroShowsTmdbDetailsRotatesAndOpensTheShownTitle() throws Exception {
        saveAccount();
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        // The hero is ready once an item is selected and its plot text is filled in.
        runUntil(30_000, () -> home.selectedItem != null && home.getBinding().primaryText.length() > 0);
        assertEquals(3, home.getHeroItems().size());
        ContentItem first = home.selectedItem;
        assertEquals(home.getHeroItems().get(0).id, first.id);
        // TMDB's title logo replaces the title; plot and "year | rating/10 | genre" come from TMDB and the catalogue.
        assertEquals(View.VISIBLE, home.getBinding().logoImage.getVisibility());
        // The plot must not be the fallback sentence, so it came from the fetched details.
        assertNotEquals("Seleccionada para ver ahora en Vidora+.", home.getBinding().primaryText.getText().toString());
        assertTrue(home.getBinding().secondaryText.getText().toString().contains("/10 | "));

        // Waits for the automatic rotation to move to a different item; after one step the index
        // is 1.
        runUntil(10_000, () -> home.selectedItem != null && !home.selectedItem.id.equals(first.id));
        assertEquals(1, home.getHeroIndex());
        assertEquals(home.getHeroItems().get(1).id, home.selectedItem.id);

        // A hero click opens the item shown at that moment, not the first hero item.
        home.getBinding().heroFrame.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MobileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(home.selectedItem.name, CommonUtilsKt.parseVodItem(detail.getStringExtra("item_json")).name);
    }

    /** Binds a new holder of adapter to item from, then at once to item to: the image that to shows must stay. */
    private static void assertReboundHolderKeepsItsImage(RecyclerView.Adapter adapter, ViewGroup parent, int from, int to, int imageId)
            throws InterruptedException {
        // The holder is created outside any RecyclerView, so it is measured and laid out at 400 by
        // 300 by hand to give the image view a size to load for.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        holder.itemView.layout(0, 0, 400, 300);
        // Binding from and then to with no pause leaves item from's image load still running when
        // the holder shows item to.
        adapter.onBindViewHolder(holder, from);
        adapter.onBindViewHolder(holder, to);
        ImageView image = holder.itemView.findViewById(imageId);
        // The drawable item to shows right after binding, typically its letter avatar or
        // placeholder.
        Drawable shown = image.getDrawable();
        // Twenty steps of 100 ms app time and 100 ms real time give item from's load time to
        // complete.
        for (int i = 0; i < 20; i++) {   // time enough for the first item's image to arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // assertSame compares drawable identity, so any image set later by the old load fails the
        // test.
        assertSame("item " + to + " shows the image of item " + from, shown, image.getDrawable());
    }

    // A card or channel row reused while its last item's image is still loading shows its new item's
    // letter avatar or placeholder, which that load must not overwrite.
    @Test
    public void aReusedCardOrChannelRowKeepsTheImageOfItsNewItem() throws Exception {
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        // The item number is appended to this URL, so each image request is distinct.
        String image = server.url() + "/images/reused.png?w=64&h=";
        // Click and other callbacks do nothing here; only binding and image loading are exercised.
        ContentAdapter2 cards = new ContentAdapter2(item -> Unit.INSTANCE, item -> null, LifecycleOwnerKt.getLifecycleScope(home));
        // Items 1 and 3 carry image URLs, in different constructor positions for the live and
        // movie types; items 2 and 4 have none, so they show their fallback image.
        cards.submitList(Arrays.asList(
                new ContentItem("1", "1", "", "live", "Uno", image + 1, "", "", 0L, "", "", "", "", "", "", "", "", "", 0L, 0L),
                new ContentItem("2", "2", "", "live", "Dos", "", "", "", 0L, "", "", "", "", "", "", "", "", "", 0L, 0L),
                new ContentItem("3", "3", "", "movie", "Tres", "", "", "", 0L, "", "", image + 2, "", "", "", "", "", "", 0L, 0L),
                new ContentItem("4", "4", "", "movie", "", "", "", "", 0L, "", "", "", "", "", "", "", "", "", 0L, 0L)));
        assertReboundHolderKeepsItsImage(cards, home.getBinding().rvRows, 0, 1, R.id.ivPoster);
        assertReboundHolderKeepsItsImage(cards, home.getBinding().rvRows, 2, 3, R.id.ivPoster);

        ChannelAdapter channels = new ChannelAdapter(LifecycleOwnerKt.getLifecycleScope(home),
                new Credentials(server.url(), StubServer.USERNAME, StubServer.PASSWORD), null, null);
        // Channel 1 has a logo URL and channel 2 none, the same pattern as the cards.
        channels.submitList(Arrays.asList(new Channel("1", "Uno", image + 3, "2", 1, "", ""), new Channel("2", "Dos", "", "2", 2, "", "")));
        assertReboundHolderKeepsItsImage(channels, home.getBinding().rvRows, 0, 1, R.id.ivLogo);
    }

    @Test
    public void homeNavOpensItsScreensAndRetryLoadsOnceSynchronised() throws Exception {
        MobileHomeActivity home = Robolectric.buildActivity(MobileHomeActivity.class).setup().get();
        // With no account saved the home screen shows its empty layout with the no-connection
        // message.
        runUntil(5_000, () -> home.getBinding().layoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals("Sin conexion al servicio", home.getBinding().tvEmptyTitle.getText().toString());

        // Parallel arrays: button i must start screens[i] with browse_type browseTypes[i], where
        // null means the extra is absent.
        View[] pills = {home.getBinding().navSearch, home.getBinding().navLive, home.getBinding().navMovies, home.getBinding().navSeries,
                home.getBinding().btnProfile, home.getBinding().btnSettings};
        Class<?>[] screens = {MobileSearchActivity.class, ChannelsActivity.class, MobileBrowseActivity.class,
                MobileBrowseActivity.class, AccountActivity.class, MyListActivity.class};
        String[] browseTypes = {null, null, "movie", "series", null, null};
        for (int i = 0; i < pills.length; i++) {
            pills[i].performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(browseTypes[i], next.getStringExtra("browse_type"));
        }

        // Synchronised as the activation does it (account saved, catalogue warm-up started), Retry loads the rows.
        saveAccount();
        LiveTvPrefetch.startPrefetch(context);
        home.getBinding().btnEmptyRetry.performClick();
        assertEquals(View.GONE, home.getBinding().layoutEmpty.getVisibility());
        runUntil(30_000, () -> titles(home.getRows()).contains("Recomendadas de Kouddy+"));
        assertEquals(View.GONE, home.getBinding().layoutEmpty.getVisibility());
    }

    @Test
    public void browseShowsHeroAndOneRowPerCategoryFadesItsHeaderAndOpensDetail() throws Exception {
        saveAccount();
        Intent intent = new Intent(context, MobileBrowseActivity.class).putExtra("browse_type", "movie");
        MobileBrowseActivity browse = Robolectric.buildActivity(MobileBrowseActivity.class, intent).setup().get();
        // Waits for three category rows, a selected hero item and its secondary text before
        // checking order and counts.
        runUntil(30_000, () -> browse.getRowAdapter().getItemCount() == 3 && browse.selectedItem != null
                && browse.getBinding().secondaryText.length() > 0);
        assertEquals(Arrays.asList("Acción", "Drama", "Infantil"), titles(browse.getRowAdapter().rows));
        assertEquals(3, browse.getGridAdapter().getItemCount());   // today's trending movies found in the catalogue
        assertEquals(3, browse.getAdapter().getItemCount());       // the category chips
        assertEquals(browse.getFeatured().get(0).id, browse.selectedItem.id);

        // Scrolling 130 px of the 260 px fade gives alpha 1 - 130/260 = 0.5; from 195 px on the
        // alpha stays at its 0.25 floor.
        browse.getBinding().scrollView.scrollTo(0, 130);
        int y = browse.getBinding().scrollView.getScrollY();
        assertTrue(y > 0);
        assertEquals(Math.max(0.25f, 1f - y / 260f), browse.getBinding().headerBar.getAlpha(), 0.01f);

        browse.getBinding().btnOpen.performClick();
        Intent shown = shadowOf(browse).getNextStartedActivity();
        assertEquals(browse.selectedItem.name, CommonUtilsKt.parseVodItem(shown.getStringExtra("item_json")).name);
        runFor(300);
        // Row 1 is the Drama category; its first card opens that title's detail.
        clickCard(browse.getBinding().rowsList, 1, 0);
        Intent detail = shadowOf(browse).getNextStartedActivity();
        assertEquals(MobileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Cartas desde Valdeluz", CommonUtilsKt.parseVodItem(detail.getStringExtra("item_json")).name);
    }

    @Test
    public void categoryShowsItsTitlesInAGridOrSaysItIsEmpty() throws Exception {
        saveAccount();
        Intent intent = new Intent(context, MobileCategoryActivity.class).putExtra("browse_type", "series")
                .putExtra("category_id", "20").putExtra("category_name", "Series Drama");
        MobileCategoryActivity category = Robolectric.buildActivity(MobileCategoryActivity.class, intent).setup().get();
        // Loading ends when the progress bar hides; category 20 holds one series.
        runUntil(10_000, () -> category.getBinding().progressBar.getVisibility() == View.GONE);
        assertEquals("Series Drama", category.getBinding().tvTitle.getText().toString());
        assertEquals(1, category.getCategoryAdapter().getItemCount());
        runFor(300);
        category.getBinding().rvItems.getChildAt(0).performClick();
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals(MobileDetailActivity.class.getName(), detail.getComponent().getClassName());
        ContentItem item = CommonUtilsKt.parseVodItem(detail.getStringExtra("item_json"));
        assertEquals("Crónicas de Puerto Sal", item.name);
        assertEquals("series", item.type);

        // The same intent reused with a category that has no titles, which shows the empty message
        // instead of a grid.
        intent.putExtra("category_id", "99");
        MobileCategoryActivity empty = Robolectric.buildActivity(MobileCategoryActivity.class, intent).setup().get();
        runUntil(10_000, () -> empty.getBinding().tvMessage.getVisibility() == View.VISIBLE);
        assertEquals("Esta categoria no tiene contenido disponible", empty.getBinding().tvMessage.getText().toString());
    }

    @Test
    public void searchAsYouTypeShowsCatalogueMatchesAfterItsDelay() throws Exception {
        saveAccount();
        MobileSearchActivity search = Robolectric.buildActivity(MobileSearchActivity.class).setup().get();
        runUntil(20_000, () -> ContentSearch.seriesLoaded && search.getBinding().progressBar.getVisibility() == View.GONE);
        search.getBinding().searchInput.setText("Horizonte");
        // 150 ms is within the 180 ms delay, so no search has run and the movie list is still
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(0, search.getMoviesAdapter().getItemCount());   // still within the 180 ms delay
        runUntil(5_000, () -> search.getMoviesAdapter().getItemCount() > 0);
        assertEquals("Horizonte de Cobalto", ((ContentItem) search.getMoviesAdapter().getCurrentList().get(0)).name);
        assertEquals(View.VISIBLE, search.getBinding().moviesSection.getVisibility());
        assertEquals(View.GONE, search.getBinding().tvMessage.getVisibility());
        runFor(300);
        search.getBinding().rvMovies.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MobileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Horizonte de Cobalto", CommonUtilsKt.parseVodItem(detail.getStringExtra("item_json")).name);
    }

    @Test
    public void anEmptySearchShowsNoRowsButSaysWhy() throws Exception {
        saveAccount();
        MobileSearchActivity search = Robolectric.buildActivity(MobileSearchActivity.class).setup().get();
        runUntil(20_000, () -> ContentSearch.seriesLoaded && search.getBinding().progressBar.getVisibility() == View.GONE);
        assertEquals("Escribe al menos 2 letras", search.getBinding().tvMessage.getText().toString());

        search.getBinding().searchInput.setText("Horizonte");
        runUntil(5_000, () -> search.getMoviesAdapter().getItemCount() > 0);
        // A query with no matches hides every section and shows the no-results message.
        search.getBinding().searchInput.setText("qwxz");
        runUntil(5_000, () -> "Sin resultados".equals(search.getBinding().tvMessage.getText().toString()));
        assertEquals(0, search.getMoviesAdapter().getItemCount());
        assertEquals(View.GONE, search.getBinding().moviesSection.getVisibility());
        assertEquals(View.GONE, search.getBinding().seriesSection.getVisibility());
        assertEquals(View.GONE, search.getBinding().liveSection.getVisibility());
        // Clearing the text brings back the prompt asking for at least two letters.
        search.getBinding().searchInput.setText("");
        runUntil(5_000, () -> "Escribe al menos 2 letras".equals(search.getBinding().tvMessage.getText().toString()));
    }
}
