/*
 * Robolectric tests for the TV detail activity at a 1280x720 dp size, run against a local
 * StubServer that serves the catalogue. Each test starts a fresh server and saves its credentials.
 * It also keeps a Credentials object so the helpers can fetch real catalogue items, whose JSON is
 * passed in as the item_json extra the activity receives. open builds the activity and polls until
 * the load and the episode cards settle. The tests seed or read progress through
 * ContinueWatchingStore and follow the play button into the VodPlayerActivity intent. Pausing and
 * resuming the controller stands in for coming back from the player.
 */
package com.renlavex.tv.ui.browse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.player.VodPlayerActivity;

import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.browse.ContentItem;
import app.browse.Credentials;
import app.browse.LiveTvPrefetch;
import app.browse.XtreamApi;
import app.util.MyListStore;
import stubs.StubServer;
import watch.ContinueWatchingStore;

/** The TV detail screen (issue 8 jobs 4-7) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class DetailTvTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * A separate Credentials object lets the helpers call XtreamApi directly, without going
     * through the activity.
     */
    private Credentials creds;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        XtreamApi.clearSavedData(context);
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        creds = new Credentials(server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        LiveTvPrefetch.startPrefetch(context);   // the catalogue index the home warms up first
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    /**
     * Each round idles the looper for 100 ms and sleeps 50 ms for real, so ms counts looper time;
     * for example 20_000 means 200 rounds, about 10 s of wall time. Unlike a plain wait, it fails
     * with "timed out" if the condition never holds.
     */
    static void run(long ms, BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the detail as HomeActivity.openItem does and waits for its load and episode cards. */
    private ActivityController<DetailActivity> open(String itemJson) throws InterruptedException {
        ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context, DetailActivity.class).putExtra("item_json", itemJson)).setup();
        DetailActivity d = c.get();
        // The load counts as done once pendingRefresh is set and the episode list either shows
        // children or has an empty adapter. A movie passes with zero cards, while a series waits
        // until its cards are bound.
        run(20_000, () -> d.pendingRefresh && (d.b.rvEpisodes.getChildCount() > 0) == (d.episodeAdapter.getItemCount() > 0));
        return c;
    }

    private String movieJson(String category) {
        // Takes the first item of the category; "10" and "11" give different movies for the tests
        // that use them.
        return ((ContentItem) XtreamApi.getVodStreams(creds, category).get(0)).toJson();
    }

    private String seriesJson() {
        return ((ContentItem) XtreamApi.getSeries(creds, "20").get(0)).toJson();   // Crónicas de Puerto Sal
    }

    private String url(String kind, int id) {
        // For example ("movie", 2001) gives <url>/movie/demo/demo123/2001.mp4, the vod_url the
        // player intent must carry.
        return server.url() + "/" + kind + "/demo/demo123/" + id + ".mp4";
    }

    /** Stores progress for key as the player does. */
    private void playerSaved(String key, long positionMs, long durationMs) {
        // Precondition: an entry for key must already exist, because e is dereferenced without a
        // null check. Its url is copied so the rewritten entry still points at the same stream.
        JSONObject e = ContinueWatchingStore.findEntry(context, key, "", "");
        ContinueWatchingStore.storeEntries(context, Collections.singletonList(ContinueWatchingStore.buildEntry(e, key,
                e.optString("url"), "", "", "", "", "", "", "", positionMs, durationMs)));
    }

    private static Intent started(DetailActivity d) {
        // getNextStartedActivity consumes the intent it returns, so each click is checked once and
        // a later call sees only starts that happen afterwards.
        Intent play = shadowOf(d).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), play.getComponent().getClassName());
        return play;
    }

    private static View card(DetailActivity d, int i, int id) {
        // Returns null for a position that is not laid out, so callers first wait for the list or
        // rely on open having waited.
        return d.b.rvEpisodes.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    @Test
    public void aMovieShowsXtreamThenTmdbDetailsAndPlaysThenResumes() throws Exception {
        ActivityController<DetailActivity> c = open(movieJson("10"));   // Horizonte de Cobalto
        DetailActivity d = c.get();
        // The meta line joins year, rating, genres and duration with " · ".
        assertEquals("2022 · ★ 7.4 · Acción, Ciencia ficción · 01:47:00", d.b.tvMeta.getText().toString());
        assertTrue(d.b.tvHeroPlot.getText().toString().startsWith("Una piloto de carga"));
        // Xtream first (director, duration), TMDB fills the rest (cast, title logo, backdrop).
        assertEquals("Dirigida por: Mateo Ibarra\nReparto: Lucía Ferrán, Tomás Arbeloa, Inés Quiroga",
                d.b.tvCastDirector.getText().toString());
        assertEquals(View.VISIBLE, d.b.ivTitleLogo.getVisibility());
        // The value itself is the failure message, so a failing run shows which logo URL was
        // chosen.
        assertTrue(d.logoOverride, d.logoOverride.contains("backdrop-900101"));

        assertEquals("▶ Ver ahora", d.b.btnPlay.getText().toString());
        d.b.btnPlay.performClick();
        Intent play = started(d);
        assertEquals(url("movie", 2001), play.getStringExtra("vod_url"));
        assertEquals("movie", play.getStringExtra("vod_type"));
        // The -1 default tells a missing extra apart from an explicit start at 0.
        assertEquals(0L, play.getLongExtra("vod_resume", -1));
        assertEquals("900101", play.getStringExtra("vod_tmdb_id"));

        // 1_200_000 ms out of 6_420_000 is about 19 % watched, which is enough to change the
        // button's label to resume.
        playerSaved(url("movie", 2001), 1_200_000L, 6_420_000L);   // back from the player
        // Going through pause and resume makes the activity read the stored progress again.
        c.pause().resume();
        assertEquals("▶ Seguir viendo", d.b.btnPlay.getText().toString());
        d.b.btnPlay.performClick();
        play = started(d);
        assertEquals(url("movie", 2001), play.getStringExtra("vod_url"));
        assertEquals(1_200_000L, play.getLongExtra("vod_resume", -1));
    }

    @Test
    public void aSeriesShowsProgressAndPlayStartsTheFirstPartlyWatchedEpisodeWithTheQueue() throws Exception {
        // Progress by episode url (none under the series key): 97 %, 0.5 % and 50 % watched.
        long[][] progress = {{2_444_400L, 2_520_000L}, {12_600L, 2_520_000L}, {1_290_000L, 2_580_000L}};
        List<JSONObject> entries = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Stream ids 40001 to 40003 are season 1, episodes 1 to 3; this is why 40003 is titled
            // T1:E3 below.
            String u = url("series", 40001 + i);
            entries.add(ContinueWatchingStore.buildEntry(null, u, u, "", "series", "", "", "tv", "", "", progress[i][0], progress[i][1]));
        }
        ContinueWatchingStore.storeEntries(context, entries);

        DetailActivity d = open(seriesJson()).get();
        assertEquals(View.VISIBLE, d.b.seriesSection.getVisibility());
        assertEquals("Temporada 2", ((TextView) d.b.llSeasonTabs.getChildAt(1)).getText().toString());
        assertEquals("Marea de Fondo", ((TextView) card(d, 2, R.id.tvEpisodeTitle)).getText().toString());
        // Neither the 97 % episode nor the 0.5 % episode shows a bar; only the 50 % one does.
        assertEquals(View.GONE, card(d, 0, R.id.progressEpisode).getVisibility());
        assertEquals(View.GONE, card(d, 1, R.id.progressEpisode).getVisibility());
        assertEquals(View.VISIBLE, card(d, 2, R.id.progressEpisode).getVisibility());
        // 1_290_000 * 100 / 2_580_000 gives 50.
        assertEquals(50, ((ProgressBar) card(d, 2, R.id.progressEpisode)).getProgress());

        assertEquals("▶ Ver ahora", d.b.btnPlay.getText().toString());
        d.b.btnPlay.performClick();
        Intent play = started(d);
        // Play skips the nearly finished and the barely started episodes and starts the 50 % one.
        assertEquals(url("series", 40003), play.getStringExtra("vod_url"));
        assertEquals("Crónicas de Puerto Sal · T1:E3 — Marea de Fondo", play.getStringExtra("vod_title"));
        assertEquals("series", play.getStringExtra("vod_type"));
        assertEquals("series:900201", play.getStringExtra("vod_key"));
        JSONArray queue = new JSONArray(play.getStringExtra("vod_queue"));
        // The queue holds six episodes across both seasons, and the last one is season 2, episode
        // 3.
        assertEquals(6, queue.length());
        assertEquals(2, queue.getJSONObject(5).getInt("season"));
        assertEquals(3, queue.getJSONObject(5).getInt("episode"));
    }

    @Test
    public void anotherSeasonsEpisodePlaysAndResumesFromContinueWatching() throws Exception {
        ActivityController<DetailActivity> c = open(seriesJson());
        DetailActivity d = c.get();
        // Tab index 1 is Temporada 2.
        d.b.llSeasonTabs.getChildAt(1).performClick();
        // The old season's cards stay visible until the adapter rebinds, so the test waits for the
        // expected title at position 1.
        run(3_000, () -> d.b.rvEpisodes.findViewHolderForAdapterPosition(1) != null
                && "Faro Apagado".equals(((TextView) card(d, 1, R.id.tvEpisodeTitle)).getText().toString()));
        d.b.rvEpisodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = started(d);
        assertEquals(url("series", 40102), play.getStringExtra("vod_url"));
        assertEquals("Crónicas de Puerto Sal · T2:E2 — Faro Apagado", play.getStringExtra("vod_title"));

        // This time the progress is stored under the series key rather than the episode url.
        playerSaved("series:900201", 600_000L, 2_520_000L);   // the player saves under vod_key
        c.pause().resume();
        // After the resume the selected season is still index 1, so the refresh does not jump back
        // to season 1.
        assertEquals(1, d.selectedSeason);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, card(d, 1, R.id.progressEpisode).getVisibility());   // the episode's new progress
        // 600_000 / 2_520_000 is 23.8 %, which is shown as 23, so the value is truncated rather
        // than rounded.
        assertEquals(23, ((ProgressBar) card(d, 1, R.id.progressEpisode)).getProgress());
        assertEquals("▶ Seguir viendo", d.b.btnPlay.getText().toString());
        d.b.btnPlay.performClick();
        Intent resume = started(d);
        assertEquals(url("series", 40102), resume.getStringExtra("vod_url"));
        assertEquals(600_000L, resume.getLongExtra("vod_resume", -1));
        assertEquals("series:900201", resume.getStringExtra("vod_key"));
        // Resuming sends the same queue as the first play.
        assertEquals(play.getStringExtra("vod_queue"), resume.getStringExtra("vod_queue"));
    }

    @Test
    public void myListTogglesWithItsLabel() throws Exception {
        String movie = movieJson("11");
        DetailActivity d = open(movie).get();
        // The key comes from the activity's own item JSON, so it matches the key the button stores
        // under.
        String key = MyListStore.keyFor(d.buildItemJson());
        assertEquals("♡ Mi Lista", d.b.btnMyList.getText().toString());
        d.b.btnMyList.performClick();
        assertEquals("✓ En Mi Lista", d.b.btnMyList.getText().toString());
        assertTrue(MyListStore.contains(context, key));

        // A new activity instance has to read the stored state, because nothing is carried over
        // from the first one.
        DetailActivity again = open(movie).get();   // a later visit shows it listed
        assertEquals("✓ En Mi Lista", again.b.btnMyList.getText().toString());
        again.b.btnMyList.performClick();
        assertEquals("♡ Mi Lista", again.b.btnMyList.getText().toString());
        assertFalse(MyListStore.contains(context, key));
    }

    @Test
    public void withoutContentOrAccountNoSeasonsShowAndPlayStartsNothing() throws Exception {
        // The title stays the same while every id is replaced with 9999, and for that item the
        // test expects no seasons.
        String unknown = new JSONObject(seriesJson()).put("id", "9999").put("stream_id", "9999").put("series_id", "9999").toString();
        for (String json : new String[]{unknown, seriesJson()}) {
            // Only the second pass removes the saved server, so the first pass has an account and
            // an unknown item, and the second has a known item and no account.
            if (!json.equals(unknown)) context.getSharedPreferences("kouddy_xtream_creds", 0).edit().remove("server").commit();
            DetailActivity d = open(json).get();
            assertEquals(View.GONE, d.b.progressBar.getVisibility());
            assertEquals(View.GONE, d.b.seriesSection.getVisibility());
            assertEquals(0, d.b.llSeasonTabs.getChildCount());
            assertEquals("Crónicas de Puerto Sal", d.b.tvTitle.getText().toString());
            d.b.btnPlay.performClick();
            // A null result means the play button started no activity.
            assertNull(shadowOf(d).getNextStartedActivity());
        }
        Intent bad = new Intent(context, DetailActivity.class).putExtra("item_json", "not json");
        // An item_json that cannot be parsed makes the activity finish during setup.
        assertTrue(Robolectric.buildActivity(DetailActivity.class, bad).setup().get().isFinishing());
    }

    @Test
    public void aLoadThatEndsAfterTheScreenClosedIsDropped() throws Exception {
        // An Xtream server that never answers (connections wait in its backlog) until it closes.
        ServerSocket silent = new ServerSocket(0);
        // Saves credentials that point at the silent socket's port on the same host as the stub
        // server.
        XtreamApi.saveCredentials(context, "http://" + URI.create(server.url()).getHost() + ":" + silent.getLocalPort(), "demo", "demo123");
        String json = new JSONObject(movieJson("10")).put("url", "").toString();   // no url to take credentials from
        ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class,
                new Intent(context, DetailActivity.class).putExtra("item_json", json)).setup();
        DetailActivity d = c.get();
        // The screen is destroyed while its load is still waiting on the socket.
        c.pause().stop().destroy();
        // Closing the socket makes the waiting connections fail, so the load ends after the screen
        // has gone.
        silent.close();
        // 30 rounds give 3 s of looper time and about 1.5 s of wall time for the late result to
        // arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // pendingRefresh unset, the spinner still visible and empty meta text together show that
        // the late result was never applied.
        assertFalse(d.pendingRefresh);
        assertEquals(View.VISIBLE, d.b.progressBar.getVisibility());
        assertEquals("", d.b.tvMeta.getText().toString());
    }
}
