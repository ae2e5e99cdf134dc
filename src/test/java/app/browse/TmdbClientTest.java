/*
 * Runs TmdbClient against a local StubServer kept for the whole class. It checks the trending,
 * popular, kids and similar lists in the order served, and one title's details looked up by id or
 * by title. The null results when nothing matches are checked too.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.StubServer;

/** TmdbClient against the TMDB stand-in: the lists, and one title's details by id and by title. */
public class TmdbClientTest {
    private static StubServer stubs;

    @BeforeClass
    public static void startStubs() {
        stubs = StubServer.start(0);
        stubs.useForApp();
    }

    @AfterClass
    public static void stopStubs() {
        stubs.stop();
    }

    /**
     * Maps items to their ids while keeping their order, so a whole list can be compared in one
     * assert.
     */
    private static List<String> ids(List<TrendingItem> items) {
        List<String> ids = new ArrayList<>();
        for (TrendingItem item : items) ids.add(item.tmdbId);
        return ids;
    }

    @Test
    public void listsComeFromTrendingPopularDiscoverAndSimilar() {
        List<TrendingItem> trending = TmdbClient.fetchTrending("movie");
        assertEquals(List.of("900131", "900101", "900103", "900121"), ids(trending));
        TrendingItem first = trending.get(0);
        assertEquals("Ecos del Desierto Blanco", first.title);
        // Image URLs are built on the server URL with a size segment: w500 for posters and w780
        // for backdrops.
        assertEquals(stubs.url() + "/t/p/w500/poster-900131.jpg", first.poster);
        assertEquals(stubs.url() + "/t/p/w780/backdrop-900131.jpg", first.backdrop);
        assertEquals("2024", first.year);
        assertEquals("6.9", first.rating);

        // The first argument picks the list; the third is an id that only similar uses, and it is
        // empty otherwise.
        assertEquals(List.of("900201", "900211"), ids(TmdbClient.fetchList("popular", "tv", "")));
        assertEquals(List.of("900121", "900122"), ids(TmdbClient.fetchList("kids", "movie", "")));
        assertEquals(List.of("900103", "900102"), ids(TmdbClient.fetchList("similar", "movie", "900101")));
        // An unknown list kind gives an empty list, not null.
        assertEquals(List.of(), TmdbClient.fetchList("other", "movie", ""));
    }

    @Test
    public void detailsComeByIdAndByTitle() {
        TmdbResult series = TmdbClient.fetchById("tv", "900201");
        assertEquals("Crónicas de Puerto Sal", series.title);
        assertEquals(Integer.valueOf(2), series.seasons);
        // A series runtime is plain minutes, while a movie longer than an hour reads as 1h 47min.
        assertEquals("42min", series.duration);
        assertEquals("Drama, Misterio", series.genre);
        assertEquals(stubs.url() + "/t/p/w500/logo-900201-es.png", series.titleLogo);
        assertEquals(3, series.castPeople.size());
        // CastMember is compared by value: name, character and a profile image at size w185.
        assertEquals(new CastMember("Rodrigo Almansa", "Sargento Pardo",
                stubs.url() + "/t/p/w185/profile-rodrigo-almansa.jpg"), series.castPeople.get(1));

        TmdbResult movie = TmdbClient.searchByTitle("movie", "Horizonte de Cobalto");
        assertEquals("900101", movie.tmdbId);
        assertEquals("2022", movie.year);
        assertEquals("7.4", movie.rating);
        assertEquals("1h 47min", movie.duration);
        assertEquals("Mateo Ibarra", movie.director);
        assertEquals("Lucía Ferrán, Tomás Arbeloa, Inés Quiroga", movie.cast);
        // The hero backdrop uses the larger w1280 size.
        assertEquals(stubs.url() + "/t/p/w1280/backdrop-900101.jpg", movie.heroBackdrop);
        // A movie carries no season count.
        assertNull(movie.seasons);

        assertNull(TmdbClient.searchByTitle("movie", "Ningún título así"));
        // An id the server does not know also gives null.
        assertNull(TmdbClient.fetchById("movie", "1"));
    }
}
