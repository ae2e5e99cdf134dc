/*
 * Fills in the missing details of a home screen item and returns the updated item. Live channels
 * get no lookup; only an empty plot is replaced with a fixed Spanish line. Other items that
 * already have a plot and some artwork get their artwork run through TextJoiner.join, with no
 * network call. The rest are looked up on TMDB by id or by title, and each empty field takes the
 * TMDB value, or an empty string when TMDB has none.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import app.browse.ContentItem;
import app.browse.TmdbClient;
import app.browse.TmdbResult;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import format.TextJoiner;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.util.KotlinChecks;
import app.util.SharedUtils;

public final class HomeItemEnricher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileHomeActivity activity;
    public final ContentItem item;

    public HomeItemEnricher(MobileHomeActivity mobileHomeActivity, ContentItem contentItem, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileHomeActivity;
        this.item = contentItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeItemEnricher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeItemEnricher(this.activity, this.item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String rating;
        String tmdbId;
        String poster;
        String backdrop;
        String heroBackdrop;
        String year;
        String genre;
        String titleLogo;
        int mask;
        SharedUtils.throwOnFailure(obj);
        int i = MobileHomeActivity.NONE;
        ContentItem contentItem = this.item;
        String plot = contentItem.plot;
        // Only a type of exactly "live" skips the lookup, and a non-empty plot is kept as it is.
        if (KotlinChecks.areEqual(contentItem.type, "live")) {
            rating = null;
            tmdbId = null;
            poster = null;
            backdrop = null;
            heroBackdrop = null;
            year = null;
            genre = null;
            plot = plot.length() == 0 ? "Canal en vivo visto recientemente en StreamHub+." : plot;
            titleLogo = null;
            mask = 983039;
        } else {
            String str7 = contentItem.backdrop;
            // The early exit needs both a plot and at least one image. For example, a set plot, a
            // set backdrop and an empty hero still skip TMDB, while an empty plot always forces a
            // lookup.
            if (plot.length() > 0) {
                String str6 = contentItem.heroBackdrop;
                // Plot and artwork already present: no TMDB lookup needed.
                if (str6.length() > 0 || str7.length() > 0) {
                    String join2 = TextJoiner.join(str6);
                    String join = TextJoiner.join(str7);
                    return ContentItem.copy(contentItem, null, null, null, null, null, null, null, null, join, join2, null, null, null, null, null, 1042431);
                }
            }
            // Only "series" is looked up as tv; every other type, including an empty one, is
            // looked up as a movie.
            String mediaType = KotlinChecks.areEqual(contentItem.type, "series") ? "tv" : "movie";
            tmdbId = contentItem.tmdbId;
            TmdbResult tmdbResult;
            // A stored TMDB id gives a fetch by id; without one, the lookup falls back to a search
            // by the item's name.
            if (tmdbId.length() > 0) {
                tmdbResult = TmdbClient.fetchById(mediaType, tmdbId);
            } else {
                tmdbResult = TmdbClient.searchByTitle(mediaType, contentItem.name);
            }
            // When TMDB finds no match, the original item is returned unchanged, so a failed
            // lookup never erases any field.
            if (tmdbResult == null) {
                return contentItem;
            }
            poster = contentItem.poster;
            // Each field below follows one rule: keep the item's value when it is non-empty, else
            // take TMDB's, else use "". For example, a rating of "" with a TMDB rating of "7.5"
            // gives "7.5", while an item rating of "8" stays "8".
            if (poster.length() == 0) {
                poster = tmdbResult.poster;
                if (poster == null) {
                    poster = "";
                }
            }
            String resultBackdrop = tmdbResult.backdrop;
            // Backdrop candidates in order are the item's own, then TMDB's. Hero candidates are
            // TMDB's hero, then TMDB's backdrop, then the item's own hero, as in MetadataMerger.
            backdrop = TextJoiner.join(str7, resultBackdrop == null ? "" : resultBackdrop);
            heroBackdrop = TextJoiner.join(tmdbResult.heroBackdrop == null ? "" : tmdbResult.heroBackdrop, resultBackdrop == null ? "" : resultBackdrop, contentItem.heroBackdrop);
            // The TMDB id is adopted only when the item had none, that is, when the lookup was a
            // title search.
            if (tmdbId.length() == 0) {
                tmdbId = tmdbResult.tmdbId;
                if (tmdbId == null) {
                    tmdbId = "";
                }
            }
            rating = contentItem.rating;
            if (rating.length() == 0) {
                rating = tmdbResult.rating;
                if (rating == null) {
                    rating = "";
                }
            }
            year = contentItem.year;
            if (year.length() == 0) {
                year = tmdbResult.year;
                if (year == null) {
                    year = "";
                }
            }
            genre = contentItem.genre;
            if (genre.length() == 0) {
                genre = tmdbResult.genre;
                if (genre == null) {
                    genre = "";
                }
            }
            if (plot.length() == 0) {
                plot = tmdbResult.plot;
                if (plot == null) {
                    plot = "";
                }
            }
            titleLogo = contentItem.titleLogo;
            if (titleLogo.length() == 0) {
                titleLogo = tmdbResult.titleLogo;
                if (titleLogo == null) {
                    titleLogo = "";
                }
            }
            mask = 795007;
        }
        // One copy call serves both the live branch and the lookup branch.
        return ContentItem.copy(contentItem, null, null, null, null, null, rating, tmdbId, poster, backdrop, heroBackdrop, null, year, genre, plot, titleLogo, mask);
    }
}
