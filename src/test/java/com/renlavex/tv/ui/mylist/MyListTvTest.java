/*
 * Checks the TV My List screen with entries written through MyListStore.toggle. Saved entries show
 * newest first, a live entry opens PlayerActivity with its stream extras, and a movie opens
 * DetailActivity with its JSON. An empty list shows its empty label, and an entry added while the
 * screen is stopped appears once the screen resumes. Before each test a fresh StubServer is
 * started, saved data is cleared and the server's URL and credentials are saved through XtreamApi.
 * runFor advances the looper clock with short real sleeps so loading can finish.
 */
package com.renlavex.tv.ui.mylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renlavex.tv.ui.browse.DetailActivity;
import com.renlavex.tv.ui.player.PlayerActivity;

import java.time.Duration;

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
import app.browse.XtreamApi;
import app.startup.CommonUtilsKt;
import app.util.MyListStore;
import stubs.StubServer;

/** TV My List: the saved favourites, opening them, and the empty list. */
@RunWith(RobolectricTestRunner.class)
public class MyListTvTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startStubs() {
        server = StubServer.start(0);
        server.useForApp();
        XtreamApi.clearSavedData(context);
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
    }

    @After
    public void stopStubs() {
        server.stop();
    }

    /**
     * The time is taken in whole 100 ms steps rounded up, so 250 gives three steps at 0, 100 and
     * 200; each step also sleeps 20 ms of real time.
     */
    private static void runFor(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A title as the detail screen saves it. */
    private String movie() throws Exception {
        // id and stream_id are both 2102; after the round trip through the detail intent, the test
        // checks streamId.
        return new JSONObject().put("id", "2102").put("stream_id", "2102").put("type", "movie")
                .put("name", "Los Relojes de Arena Fina").put("url", server.url() + "/movie/demo/demo123/2102.mp4").toString();
    }

    /** A channel as the player's channel menu saves it. */
    private String channel() throws Exception {
        // Carries categoryId, which the player intent must pass on as category_id.
        return new JSONObject().put("id", "201").put("type", "live").put("name", "Arena Deportiva")
                .put("url", server.url() + "/live/demo/demo123/201.ts").put("categoryId", "2").toString();
    }

    private static Intent click(MyListActivity myList, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already on screen can be clicked.
        myList.binding.rvMyList.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(myList).getNextStartedActivity();
    }

    @Test
    public void savedFavouritesShowNewestFirstAndOpenTheirDetailOrThePlayer() throws Exception {
        // The movie goes in first and the channel second, so newest first puts the channel at
        // position 0 and the movie at position 1.
        MyListStore.toggle(context, movie());
        MyListStore.toggle(context, channel());
        MyListActivity myList = Robolectric.buildActivity(MyListActivity.class).setup().get();
        runFor(500);
        assertEquals(View.GONE, myList.binding.tvMyListEmpty.getVisibility());
        // Two laid-out children show that both entries were bound, not only counted.
        assertEquals(2, myList.binding.rvMyList.getChildCount());

        Intent player = click(myList, 0);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(server.url() + "/live/demo/demo123/201.ts", player.getStringExtra("stream_url"));
        assertEquals("Arena Deportiva", player.getStringExtra("event_title"));
        assertEquals("2", player.getStringExtra("category_id"));

        Intent detail = click(myList, 1);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the item as JSON, which the app's own parser reads back here.
        ContentItem movie = CommonUtilsKt.parseVodItem(detail.getStringExtra("item_json"));
        assertEquals("Los Relojes de Arena Fina", movie.name);
        assertEquals("2102", movie.streamId);
    }

    @Test
    public void anEmptyListSaysSoAndAnEntryAddedMeanwhileShowsOnReturn() throws Exception {
        // The controller is kept so the activity can be stopped and restarted around the change to
        // the store.
        ActivityController<MyListActivity> controller = Robolectric.buildActivity(MyListActivity.class).setup();
        MyListActivity myList = controller.get();
        runFor(300);
        assertEquals(View.VISIBLE, myList.binding.tvMyListEmpty.getVisibility());
        assertEquals(0, myList.binding.rvMyList.getChildCount());

        // The detail screen (opened from elsewhere) adds a title; back on My List it is there.
        controller.pause().stop();
        // The entry is added while the screen is stopped, so it can only show if the list is read
        // again on the way back through restart, start and resume.
        MyListStore.toggle(context, movie());
        controller.restart().start().resume();
        runFor(300);
        assertEquals(View.GONE, myList.binding.tvMyListEmpty.getVisibility());
        // The adapter count confirms the reload, and focus on the first row shows the list takes
        // focus once it has items.
        assertEquals(1, myList.adapter.getItemCount());
        assertTrue(myList.binding.rvMyList.getChildAt(0).isFocused());
    }
}
