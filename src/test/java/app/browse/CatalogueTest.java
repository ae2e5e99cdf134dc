/*
 * Checks the catalogue layer end to end against one StubServer shared by the whole class. It
 * covers saving and normalising the account, listing categories, streams, seasons and playable
 * URLs, and the six-hour live channel cache with its per-category lineup fallback. It also covers
 * the EPG cache and the search index built by the prefetch.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** The catalogue layer against the Xtream stand-in: the account, the catalogue, the live cache, the EPG and search. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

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
        // The shared server keeps its refuseFullLineup switch between tests, so without this reset
        // the lineup test would leave later tests facing a server that refuses.
        XtreamApi.clearSavedData(context);
        server.refuseFullLineup(false);
    }

    private static Credentials creds() {
        return new Credentials(server.url(), StubServer.USERNAME, StubServer.PASSWORD);
    }

    /** The live lineup as the prefetch loads it: from the saved lineup while fresh, else from the server. */
    private Map<?, ?> lineup() throws InterruptedException {
        // runBlocking runs the suspending loader to completion on this thread; the lambda passes
        // its continuation straight through, and the raw cast lets Java hand it to the Kotlin
        // function.
        return (Map<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> CachedLineupLoaderKt.cachedLineupLoader(context, creds(), (Continuation) c));
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        // Anything that is neither a Category nor a Channel is cast to ContentItem, so a list of
        // any other type fails with ClassCastException.
        for (Object item : items) names.add(item instanceof Category ? ((Category) item).name
                : item instanceof Channel ? ((Channel) item).name : ((ContentItem) item).name);
        return names;
    }

    @Test
    public void savedAccountIsNormalisedAndOnlyAnotherAccountWipesSavedData() {
        XtreamApi.saveCredentials(context, "  http://host:8080//  ", " demo ", " pw ");
        assertEquals(new Credentials("http://host:8080", "demo", "pw"), XtreamApi.loadCredentials(context));

        SharedPreferences myList = context.getSharedPreferences("kouddy_my_list", 0);
        myList.edit().putString("item", "x").apply();
        // Only the trailing slash differs, so after normalising this is the same account and the
        // saved list entry survives.
        XtreamApi.saveCredentials(context, "http://host:8080/", "demo", "pw");
        assertTrue("the same account keeps the saved data", myList.contains("item"));
        // A blank username turns the whole save into a no-op, so the new password other is not
        // stored either.
        XtreamApi.saveCredentials(context, "http://host:8080", " ", "other");
        assertEquals("a blank field stores nothing", "pw", XtreamApi.loadCredentials(context).password);

        // A different server counts as another account and clears My List.
        XtreamApi.saveCredentials(context, "http://other:8080", "demo", "pw");
        assertFalse(myList.contains("item"));
        assertEquals("http://other:8080", XtreamApi.loadCredentials(context).server);

        // Removing just the server key is enough for loadCredentials to return null.
        context.getSharedPreferences("kouddy_xtream_creds", 0).edit().remove("server").apply();
        assertNull(XtreamApi.loadCredentials(context));
    }

    @Test
    public void catalogueGivesCategoriesStreamsSeasonsAndPlayableUrls() throws Exception {
        assertEquals(Arrays.asList("Noticias", "Deportes", "Infantiles"), names(XtreamApi.getLiveCategories(creds())));
        assertEquals(3, XtreamApi.getVodCategories(creds()).size());
        assertEquals(2, XtreamApi.getSeriesCategories(creds()).size());

        List<Channel> news = XtreamApi.getLiveStreams(creds(), "1");
        assertEquals(Arrays.asList("Noticias Uno", "Mundo Informa"), names(news));
        Channel channel = news.get(0);
        // The HLS form of a live URL, as the player asks for it, is served.
        String hls = XtreamApi.liveUrlPattern.nativePattern.matcher(channel.url).replaceFirst("$1.m3u8");
        assertTrue(hls, hls.endsWith("/101.m3u8"));
        try (Response response = XtreamApi.httpClient.newCall(new Request.Builder().url(hls).build()).execute()) {
            assertTrue(response.body().string().startsWith("#EXTM3U"));
        }

        List<ContentItem> movies = XtreamApi.getVodStreams(creds(), "10");
        assertEquals(3, movies.size());
        String movieUrl = XtreamApi.buildMovieStreamUrl(creds(), movies.get(0).streamId, "mkv");
        assertEquals(server.url() + "/movie/demo/demo123/2001.mkv", movieUrl);
        // The space inside the extension is removed, so m p4 gives .mp4.
        assertEquals(server.url() + "/movie/demo/demo123/2001.mp4", XtreamApi.buildMovieStreamUrl(creds(), "2001", "m p4"));

        List<ContentItem> series = XtreamApi.getSeries(creds(), "20");
        assertEquals(1, series.size());
        // getSeriesInfo fetches one series, and parseSeriesEpisodes splits it into seasons with a
        // playable URL for each episode.
        List<Season> seasons = XtreamApi.parseSeriesEpisodes(creds(), XtreamApi.getSeriesInfo(creds(), series.get(0).streamId));
        assertEquals(2, seasons.size());
        assertEquals("1", seasons.get(0).season);
        Episode first = (Episode) seasons.get(0).episodes.get(0);
        assertEquals("El Barco que No Volvió", first.title);
        assertEquals(server.url() + "/series/demo/demo123/40001.mp4", first.url);
        try (Response response = XtreamApi.httpClient.newCall(new Request.Builder().url(first.url).build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Test
    public void liveCacheIsFreshForSixHoursAndTheLineupFallsBackPerCategory() throws Exception {
        List<Channel> news = XtreamApi.getLiveStreams(creds(), "1");
        LiveTvCache.saveChannels(context, "1", news);
        // Clearing the in-memory map forces the next read to come from the saved preferences.
        LiveTvCache.channelCache.clear();
        assertEquals(names(news), names(LiveTvCache.getChannels(context, "1", false)));

        // Seven hours is past the six-hour window, so this saved timestamp for category 1 makes
        // its entry stale.
        long sevenHoursAgo = System.currentTimeMillis() - 7 * 3_600_000L;
        context.getSharedPreferences("kouddy_live_tv_cache", 0).edit().putLong("channels_ts_1", sevenHoursAgo).apply();
        LiveTvCache.channelCache.clear();
        // With false a stale entry yields null; with true the same entry is still returned.
        assertNull(LiveTvCache.getChannels(context, "1", false));
        assertEquals(2, LiveTvCache.getChannels(context, "1", true).size());

        // The whole lineup in one call, kept per category with its time.
        LiveTvCache.clearCache(context);
        // After clearCache the loader has to fetch from the server; three categories come back,
        // and each is saved so that category 2 then reads as fresh.
        assertEquals(3, lineup().size());
        assertTrue(LiveTvCache.isFullLineupFresh(context));
        assertEquals(3, LiveTvCache.getChannels(context, "2", false).size());
        // From here the server refuses the full lineup, so any result must come from the saved
        // copy.
        server.refuseFullLineup(true);
        assertEquals("a fresh lineup is read back without the server", 3, lineup().size());

        // A provider that won't list the whole lineup is walked category by category.
        LiveTvCache.clearCache(context);
        // With the refusal still on and the cache cleared, the loader must walk the categories one
        // at a time, keyed in the order 1, 2, 3.
        Map<?, ?> lineup = lineup();
        assertEquals(Arrays.asList("1", "2", "3"), new ArrayList<>(lineup.keySet()));
        // Only a full-lineup load marks the lineup fresh, while the per-category copies still
        // serve reads.
        assertFalse(LiveTvCache.isFullLineupFresh(context));
        assertEquals(names(news), names(LiveTvCache.getChannels(context, "1", false)));
    }

    @Test
    public void epgGivesNowAndNextAndCachesTheListing() {
        List programs = EpgClient.loadShortEpg(creds(), "101");
        NowNext nowNext = EpgClient.currentAndNext(programs);
        assertEquals("Noticias al Mediodía", nowNext.now.title);
        assertEquals("Economía Hoy", nowNext.next.title);
        // assertSame proves the second call returns the very same list object, so it comes from a
        // cache rather than a new request.
        assertSame(programs, EpgClient.loadShortEpg(creds(), "101"));
    }

    @Test
    public void warmUpIndexesTheCatalogueForSearch() throws Exception {
        XtreamApi.saveCredentials(context, server.url(), StubServer.USERNAME, StubServer.PASSWORD);
        LiveTvPrefetch.startPrefetch(context);
        // Polls every 50 ms for up to 20 s, waiting on moviesLoaded alone; seriesLoaded is only
        // checked afterwards.
        for (int waited = 0; !ContentSearch.moviesLoaded && waited < 20_000; waited += 50) Thread.sleep(50);
        assertTrue(ContentSearch.seriesLoaded && ContentSearch.moviesLoaded);

        assertEquals("2001", ContentSearch.findContent("Horizonte de Cobalto", "movie").streamId);
        assertEquals("3001", ContentSearch.findContent("Cronicas de Puerto Sal", "series").streamId);
        // A title that exists only as a movie gives null when asked for as a series.
        assertNull(ContentSearch.findContent("Horizonte de Cobalto", "series"));
        // A lower-case query still matches, and the live channel comes first in the results.
        List<ContentItem> found = ContentSearch.searchContent("noticias");
        assertEquals("live", found.get(0).type);
        assertEquals("Noticias Uno", found.get(0).name);
    }
}
