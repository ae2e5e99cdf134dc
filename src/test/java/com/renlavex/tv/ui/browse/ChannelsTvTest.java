/*
 * Robolectric tests that drive the TV live-channels activity against a local StubServer. Before
 * each test a fresh server starts on a free port, the app is pointed at it, and its credentials
 * are saved, so every test starts with a known account. openLoaded builds the activity and pumps
 * the main looper until the rows arrive. The first test seeds a recent channel in preferences,
 * then checks the row order and the player intent a channel card starts. The second clicks every
 * nav pill, checks which screen each one opens, and then checks the reload that the Live pill
 * triggers.
 */
package com.renlavex.tv.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.account.AccountActivity;
import com.renlavex.tv.ui.home.HomeActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;
import com.renlavex.tv.ui.player.PlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.ContentItem;
import app.browse.ContentRow;
import app.browse.XtreamApi;
import stubs.StubServer;

/** The live channels screen (TV build) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTvTest {
    /**
     * This is the same application context the activity uses, so preferences written here are the
     * ones it reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStubs() {
        // Port 0 lets the server pick a free port, which is why every address is built from
        // server.url() rather than fixed.
        server = StubServer.start(0);
        server.useForApp();
        // Clearing before saving stops one test's credentials and recent channels from reaching
        // the next.
        XtreamApi.clearSavedData(context);
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    private String live(String id) {
        // Mirrors the server's live path for the demo account; for example "302" gives
        // <url>/live/demo/demo123/302.ts.
        return server.url() + "/live/demo/demo123/" + id + ".ts";
    }

    private static ChannelsActivity openLoaded() throws InterruptedException {
        ChannelsActivity channels = Robolectric.buildActivity(ChannelsActivity.class).setup().get();
        // Polls for up to 150 rounds, each 100 ms of looper time plus 20 ms of real sleep, so
        // about 15 s of looper time and 3 s of wall time. It stops once needsReload is set and the
        // list holds more than one row. The real sleep gives the background network threads time
        // to answer, because idling the looper does not advance them.
        for (int i = 0; i < 150 && !(channels.needsReload && channels.binding.rowsList.getChildCount() > 1); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Makes the test fail here if the loop ran out of rounds instead of finishing the load.
        assertTrue(channels.needsReload);
        return channels;
    }

    private static List<String> names(ContentRow row) {
        List<String> out = new ArrayList<>();
        // Keeps the row's order, so the assertions below also check the order of the channels.
        for (ContentItem item : row.items) out.add(item.name);
        return out;
    }

    // Job 1: the recent channels row, then one row per live category in the categoriser's order,
    // each with its channels; a channel opens the player with its stream and the guide.
    @Test
    public void theRowsComeFromTheLineupAndAChannelOpensThePlayer() throws Exception {
        // The entry uses the keys the activity reads from recent_live. Stream 302 is also a
        // channel of category 3, so the same channel is checked both in the recent row and in
        // Infantiles.
        JSONArray recent = new JSONArray().put(new JSONObject().put("url", live("302")).put("name", "Pequeñilandia")
                .put("categoryId", "3").put("streamId", "302"));
        context.getSharedPreferences("kouddy_prefs", 0).edit().putString("recent_live", recent.toString()).commit();
        ChannelsActivity channels = openLoaded();
        List<String> titles = new ArrayList<>();
        for (ContentRow row : channels.rows) titles.add(row.title);
        // The recent row comes first, followed by the categories in the categoriser's order.
        assertEquals(List.of("Canales vistos recientemente", "Deportes", "Noticias", "Infantiles"), titles);
        assertEquals(List.of("Pequeñilandia"), names(channels.rows.get(0)));
        assertEquals(List.of("Arena Deportiva", "Pista Uno", "Estadio Plus"), names(channels.rows.get(1)));
        assertEquals(List.of("Canal Burbuja", "Pequeñilandia"), names(channels.rows.get(3)));

        // Scrolling first makes the Deportes row get laid out, because
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out.
        channels.binding.rowsList.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder deportes = channels.binding.rowsList.findViewHolderForAdapterPosition(1);
        assertEquals("Deportes", ((TextView) deportes.itemView.findViewById(R.id.tvRowTitle)).getText().toString());
        RecyclerView cards = deportes.itemView.findViewById(R.id.rvRowItems);
        // Card index 1 in Deportes is Pista Uno, the second name asserted for row 1 above.
        cards.getChildAt(1).performClick();
        Intent next = shadowOf(channels).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // (ends with: the process-wide lineup prefetch may hold an earlier test's server address)
        assertTrue(next.getStringExtra("stream_url").endsWith("/live/demo/demo123/202.ts"));
        assertEquals("202", next.getStringExtra("stream_id"));
        assertEquals("Pista Uno", next.getStringExtra("event_title"));
        assertEquals("2", next.getStringExtra("category_id"));
        // The default passed here is false, so a true result shows that the activity set the extra
        // itself.
        assertTrue(next.getBooleanExtra("auto_open_guide", false));
    }

    // Job 1, the nav: the TV build's pills open the TV screens; the Live pill reloads this one.
    @Test
    public void theNavPillsOpenTheTvScreens() throws Exception {
        ChannelsActivity channels = openLoaded();
        // pills, screens and browseTypes are parallel arrays: index i of each describes the same
        // pill, and only the Movies and Series pills carry a browse_type.
        View[] pills = {channels.binding.btnNavHome, channels.binding.btnNavSearch, channels.binding.btnNavMovies,
                channels.binding.btnNavSeries, channels.binding.btnNavMyList, channels.binding.btnNavAccount};
        Class<?>[] screens = {HomeActivity.class, SearchActivity.class, BrowseActivity.class, BrowseActivity.class,
                MyListActivity.class, AccountActivity.class};
        String[] browseTypes = {null, null, "movie", "series", null, null};
        for (int i = 0; i < pills.length; i++) {
            pills[i].performClick();
            Intent next = shadowOf(channels).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(browseTypes[i], next.getStringExtra("browse_type"));
        }
        // The Live pill must start exactly one more load, so loadId must rise by one.
        int load = channels.loadId;
        channels.binding.btnNavLive.performClick();
        assertEquals(load + 1, channels.loadId);
        // The reload may finish at once from the cache, so it is waited for, not its spinner.
        for (int i = 0; i < 100 && !channels.needsReload; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(channels.needsReload);
        // The spinner is hidden once the reload has finished.
        assertEquals(View.GONE, channels.binding.loadingView.getVisibility());
    }
}
