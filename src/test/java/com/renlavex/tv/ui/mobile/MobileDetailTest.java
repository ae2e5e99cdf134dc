/*
 * Drives MobileDetailActivity under Robolectric against a local StubServer by passing an item
 * serialized as the "item_json" extra, then checks what the screen shows and which intent each
 * button starts. Each test begins with a fresh server, cleared saved data, saved credentials and a
 * started catalogue prefetch, and the server is stopped afterwards. The screen loads on background
 * work and posts back to the main looper, so tests pump the looper with MobileHomeTest.runUntil
 * and runFor before asserting. Player progress is written straight into ContinueWatchingStore, and
 * a pause/resume cycle makes the screen reread it so Play switches from starting to resuming.
 */
package com.renlavex.tv.ui.mobile;

import static com.renlavex.tv.ui.mobile.MobileHomeTest.runFor;
import static com.renlavex.tv.ui.mobile.MobileHomeTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlavex.tv.ui.player.VodPlayerActivity;

import java.util.Arrays;
import java.util.Collections;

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
import app.browse.Episode;
import app.browse.ContentSearch;
import app.browse.Credentials;
import app.browse.LiveTvPrefetch;
import app.browse.XtreamApi;
import app.startup.CommonUtilsKt;
import app.util.MyListStore;
import stubs.StubServer;
import watch.ContinueWatchingStore;

/** The mobile detail screen against the stand-ins: a movie, a series, My List and a bad item_json. */
@RunWith(RobolectricTestRunner.class)
public class MobileDetailTest {
    /**
     * Application context shared by the API, the stores and every intent the tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Same values as the saved credentials, used to fetch catalogue items directly through
     * XtreamApi so a test has a real item to hand to the screen.
     */
    private Credentials creds;

    @Before
    public void startStubs() {
        // Port 0 lets the server take any free port, which is why every expected URL is built from
        // server.url() rather than written out.
        server = StubServer.start(0);
        server.useForApp();
        // Clearing before saving keeps My List entries and progress from earlier tests out of this
        // one.
        XtreamApi.clearSavedData(context);
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        creds = new Credentials(server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        // The catalogue index, which the home and browse screens warm up before any detail opens.
        LiveTvPrefetch.startPrefetch(context);
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    /**
     * setup() runs create, start and resume, so the screen has already parsed item_json and begun
     * loading when this returns; the controller is returned so a test can later pause and resume
     * it.
     */
    private ActivityController<MobileDetailActivity> open(ContentItem item) {
        Intent intent = new Intent(context, MobileDetailActivity.class).putExtra("item_json", item.toJson());
        return Robolectric.buildActivity(MobileDetailActivity.class, intent).setup();
    }

    /** Stores the player's progress for key as VodPlayerActivity does. */
    private void playerSaved(String key, long positionMs, long durationMs) {
        // Reads any existing entry for key so buildEntry can start from it and reuse its url, then
        // stores a one-entry list with the new position and duration.
        JSONObject entry = ContinueWatchingStore.findEntry(context, key, "", "");
        ContinueWatchingStore.storeEntries(context, Collections.singletonList(ContinueWatchingStore.buildEntry(entry, key,
                entry.optString("url"), "", "", "", "", "", "", "", positionMs, durationMs)));
    }

    @Test
    public void aMovieShowsItsDetailsAndRelatedTitlesAndPlaysThenResumes() throws Exception {
        ContentItem movie = (ContentItem) XtreamApi.getVodStreams(creds, "10").get(0);   // Horizonte de Cobalto
        ActivityController<MobileDetailActivity> controller = open(movie);
        MobileDetailActivity detail = controller.get();
        // Waits for both the series index and the hidden progress bar, because related titles and
        // the Play label depend on catalogue data; the following runFor lets late list and image
        // updates settle.
        runUntil(20_000, () -> ContentSearch.seriesLoaded && detail.binding.progressBar.getVisibility() == View.GONE);
        runFor(2_000);
        assertEquals("Horizonte de Cobalto", detail.binding.tvTitle.getText().toString());
        assertTrue(detail.binding.tvPlot.getText().toString().startsWith("Una piloto de carga"));
        assertTrue(detail.backdropUrl.length() > 0);
        assertTrue(detail.binding.tvChips.getText().toString().startsWith("2022 · ★ 7.4 · Acción, Ciencia ficción"));
        assertEquals(View.VISIBLE, detail.binding.ivTitleLogo.getVisibility());
        assertEquals(3, detail.chipsAdapter.getItemCount());            // cast from TMDB
        assertEquals(2, detail.recommendationsAdapter.getItemCount());  // TMDB similar titles in the catalogue
        assertEquals(2, detail.castAdapter.getItemCount());             // the rest of its category
        assertEquals("Comenzar", detail.binding.btnPlay.getText().toString());

        // The plot starts collapsed to three lines; one click lifts the limit to
        // Integer.MAX_VALUE, the TextView's value for no limit.
        assertEquals(3, detail.binding.tvPlot.getMaxLines());
        detail.binding.tvPlot.performClick();
        assertEquals(Integer.MAX_VALUE, detail.binding.tvPlot.getMaxLines());

        // The RecyclerView needs a layout pass before getChildAt returns a card to click.
        runFor(300);
        detail.binding.rvSimilar.getChildAt(0).performClick();
        // getNextStartedActivity removes and returns the oldest started intent, so each click's
        // intent is consumed in turn and a null means nothing was started.
        Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals(MobileDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("Operación Marea Baja", CommonUtilsKt.parseVodItem(related.getStringExtra("item_json")).name);

        String url = server.url() + "/movie/demo/demo123/2001.mp4";
        detail.binding.btnPlay.performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra("vod_url"));
        assertEquals("movie", play.getStringExtra("vod_type"));
        // With no saved progress the resume extra is 0; the -1 default tells a missing extra apart
        // from a start at zero.
        assertEquals(0L, play.getLongExtra("vod_resume", -1));
        assertEquals("900101", play.getStringExtra("vod_tmdb_id"));

        // The player keeps the progress under the movie's url (it has no vod_key); back here, Play resumes.
        playerSaved(url, 1_200_000L, 6_420_000L);
        // Pausing and resuming makes the screen reread the store: 1_200_000 ms saved of 6_420_000
        // ms turns the label into "Seguir viendo" and is passed on as vod_resume.
        controller.pause().resume();
        assertEquals("Seguir viendo", detail.binding.btnPlay.getText().toString());
        detail.binding.btnPlay.performClick();
        play = shadowOf(detail).getNextStartedActivity();
        assertEquals(url, play.getStringExtra("vod_url"));
        assertEquals(1_200_000L, play.getLongExtra("vod_resume", -1));
    }

    @Test
    public void aSeriesShowsSeasonTabsAndPlaysAnEpisodeWithItsQueueThenResumesUnderTheSameKey() throws Exception {
        ContentItem series = (ContentItem) XtreamApi.getSeries(creds, "20").get(0);   // Crónicas de Puerto Sal
        ActivityController<MobileDetailActivity> controller = open(series);
        MobileDetailActivity detail = controller.get();
        // seasonTabs holds one child view per season, while seasonTabsAdapter holds the episodes
        // of the selected season; both must be filled before clicking.
        runUntil(20_000, () -> detail.binding.seasonTabs.getChildCount() > 0 && detail.seasonTabsAdapter.getItemCount() > 0);
        assertEquals(2, detail.binding.seasonTabs.getChildCount());
        assertEquals("Temporada 1", ((TextView) detail.binding.seasonTabs.getChildAt(0)).getText().toString());
        assertEquals(3, detail.seasonTabsAdapter.getItemCount());
        runFor(300);
        // Child 1 is the second episode of the first season, whose stream is 40002.
        detail.binding.rvEpisodes.getChildAt(1).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url() + "/series/demo/demo123/40002.mp4", play.getStringExtra("vod_url"));
        assertEquals("Crónicas de Puerto Sal T1:E2 - Redes Rotas", play.getStringExtra("vod_title"));
        assertEquals("series", play.getStringExtra("vod_type"));
        assertEquals("series:900201", play.getStringExtra("vod_key"));
        // The queue: every episode of every season, in order, with numeric season and episode.
        JSONArray queue = new JSONArray(play.getStringExtra("vod_queue"));
        // Six entries: the three episodes of season 1 followed by those of season 2, ending at
        // season 2 episode 3.
        assertEquals(6, queue.length());
        JSONObject last = queue.getJSONObject(queue.length() - 1);
        assertEquals(2, last.getInt("season"));
        assertEquals(3, last.getInt("episode"));
        assertEquals(server.url() + "/series/demo/demo123/40001.mp4", queue.getJSONObject(0).getString("url"));
        assertTrue(queue.getJSONObject(0).getString("name").startsWith("Crónicas de Puerto Sal T1:E1 - "));

        // The player saves progress under vod_key; the detail screen finds it there and resumes the episode.
        playerSaved("series:900201", 300_000L, 2_460_000L);
        controller.pause().resume();
        assertEquals("Seguir viendo", detail.binding.btnPlay.getText().toString());
        detail.binding.btnPlay.performClick();
        Intent resume = shadowOf(detail).getNextStartedActivity();
        assertEquals(server.url() + "/series/demo/demo123/40002.mp4", resume.getStringExtra("vod_url"));
        assertEquals(300_000L, resume.getLongExtra("vod_resume", -1));
        assertEquals("series:900201", resume.getStringExtra("vod_key"));
        // Resuming passes the identical queue string, so the playback order after the resumed
        // episode matches a fresh start.
        assertEquals(queue.toString(), resume.getStringExtra("vod_queue"));

        // The second tab shows the second season's episodes.
        detail.binding.seasonTabs.getChildAt(1).performClick();
        // The tab click updates selectedSeasonIndex at once, but the episode list is submitted
        // asynchronously, hence the wait that follows.
        assertEquals(1, detail.selectedSeasonIndex);
        runUntil(2_000, () -> "Faro Apagado".equals(((Episode) detail.seasonTabsAdapter.getCurrentList().get(1)).title));
    }

    @Test
    public void aSeriesWithoutSeasonsShowsNoTabsAndPlayStartsNothing() throws Exception {
        ContentItem series = (ContentItem) XtreamApi.getSeries(creds, "20").get(0);
        // The same series rewritten to id 9999, for which the screen ends up with no seasons.
        JSONObject json = new JSONObject(series.toJson()).put("id", "9999").put("stream_id", "9999").put("series_id", "9999");
        Intent intent = new Intent(context, MobileDetailActivity.class).putExtra("item_json", json.toString());
        MobileDetailActivity detail = Robolectric.buildActivity(MobileDetailActivity.class, intent).setup().get();
        runUntil(20_000, () -> detail.binding.progressBar.getVisibility() == View.GONE);
        runFor(1_000);
        assertEquals(0, detail.binding.seasonTabs.getChildCount());
        assertEquals(View.GONE, detail.binding.seasonsSection.getVisibility());
        detail.binding.btnPlay.performClick();
        // A null intent shows Play started nothing when there is no episode to play.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void myListTogglesWithItsLabel() throws Exception {
        ContentItem movie = (ContentItem) XtreamApi.getVodStreams(creds, "11").get(0);
        MobileDetailActivity detail = open(movie).get();
        // The key comes from the screen's own item JSON, the same form passed to MyListStore, so
        // it matches what the toggle stores.
        String key = MyListStore.keyFor(detail.buildItemJson());
        assertEquals("+", detail.binding.btnMyList.getText().toString());
        detail.binding.btnMyList.performClick();
        assertEquals("✓", detail.binding.btnMyList.getText().toString());
        assertTrue(MyListStore.contains(context, key));
        assertEquals(movie.name, MyListStore.loadFavorites(context).get(0).name);

        // A second activity reads the state back from MyListStore, showing the label follows the
        // stored list rather than the first screen's memory.
        MobileDetailActivity again = open(movie).get();   // a later visit shows it as listed
        assertEquals("✓", again.binding.btnMyList.getText().toString());
        again.binding.btnMyList.performClick();
        assertEquals("+", again.binding.btnMyList.getText().toString());
        assertFalse(MyListStore.contains(context, key));
    }

    @Test
    public void aMissingOrInvalidItemJsonClosesTheScreen() {
        // Two failing cases: no extra at all, and an extra that is not JSON.
        for (Intent intent : Arrays.asList(new Intent(context, MobileDetailActivity.class),
                new Intent(context, MobileDetailActivity.class).putExtra("item_json", "not json"))) {
            MobileDetailActivity detail = Robolectric.buildActivity(MobileDetailActivity.class, intent).setup().get();
            // In both cases the screen finishes during setup and never assigns an item.
            assertTrue(detail.isFinishing());
            assertNull(detail.item);
        }
    }
}
