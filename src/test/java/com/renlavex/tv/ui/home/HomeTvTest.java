package com.renlavex.tv.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renlavex.tv.ui.account.AccountActivity;
import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.browse.SearchActivity;
import com.renlavex.tv.ui.mylist.MyListActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browse.XtreamApi;
import stubs.StubServer;

/** The TV home against the stand-ins: its error panel without an account, and its top pills. */
@RunWith(RobolectricTestRunner.class)
public class HomeTvTest {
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

    private static void runFor(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void withoutASavedAccountTheErrorPanelAsksToSynchronise() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runFor(1000);
        assertEquals(View.VISIBLE, home.binding.layoutEmpty.getVisibility());
        assertEquals("Sin conexion al servicio", home.binding.tvEmptyTitle.getText().toString());
    }

    @Test
    public void theTopPillsOpenTheirScreens() throws Exception {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View[] pills = {home.binding.btnNavSearch, home.binding.btnNavLive, home.binding.btnNavMovies,
                home.binding.btnNavSeries, home.binding.btnNavMyList, home.binding.btnNavAccount};
        Class<?>[] screens = {SearchActivity.class, ChannelsActivity.class, BrowseActivity.class,
                BrowseActivity.class, MyListActivity.class, AccountActivity.class};
        String[] browseTypes = {null, null, "movie", "series", null, null};
        for (int i = 0; i < pills.length; i++) {
            pills[i].performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(browseTypes[i], next.getStringExtra("browse_type"));
        }
    }
}
