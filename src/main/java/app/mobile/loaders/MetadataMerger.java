/*
 * Looks up one item on TMDB and returns a copy with its gaps filled, or the item itself when
 * nothing is found. Unlike HomeItemEnricher, it has no live-channel branch and no early exit, so
 * every call makes a lookup. Each text field keeps the item's value when non-empty, else takes
 * TMDB's, else an empty string, and the artwork is combined through TextJoiner.join.
 */
package app.mobile.loaders;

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

public final class MetadataMerger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentItem item;

    public MetadataMerger(ContentItem contentItem, Continuation continuation) {
        super(2, continuation);
        this.item = contentItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MetadataMerger) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MetadataMerger(this.item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        ContentItem contentItem = this.item;
        // Only "series" maps to TMDB's tv type; any other type is looked up as a movie.
        String mediaType = KotlinChecks.areEqual(contentItem.type, "series") ? "tv" : "movie";
        TmdbResult tmdbResult;
        // An existing id gives a fetch by id; an empty id falls back to a search by name.
        if (contentItem.tmdbId.length() > 0) {
            tmdbResult = TmdbClient.fetchById(mediaType, contentItem.tmdbId);
        } else {
            tmdbResult = TmdbClient.searchByTitle(mediaType, contentItem.name);
        }
        // A null result skips all merging and returns the original item.
        if (tmdbResult != null) {
            String str = contentItem.tmdbId;
            if (str.length() == 0) {
                str = tmdbResult.tmdbId;
                if (str == null) {
                    str = "";
                }
            }
            String str2 = contentItem.plot;
            if (str2.length() == 0) {
                str2 = tmdbResult.plot;
                if (str2 == null) {
                    str2 = "";
                }
            }
            String str3 = contentItem.genre;
            if (str3.length() == 0) {
                str3 = tmdbResult.genre;
                if (str3 == null) {
                    str3 = "";
                }
            }
            String str4 = contentItem.year;
            if (str4.length() == 0) {
                str4 = tmdbResult.year;
                if (str4 == null) {
                    str4 = "";
                }
            }
            String str5 = contentItem.rating;
            if (str5.length() == 0) {
                str5 = tmdbResult.rating;
                if (str5 == null) {
                    str5 = "";
                }
            }
            String str6 = contentItem.heroBackdrop;
            // The backdrop joins the item's own first and TMDB's second; the hero joins TMDB's
            // hero, then TMDB's backdrop, then the item's hero. Null TMDB images become "" before
            // joining.
            String join = TextJoiner.join(contentItem.backdrop, tmdbResult.backdrop == null ? "" : tmdbResult.backdrop);
            String join2 = TextJoiner.join(tmdbResult.heroBackdrop == null ? "" : tmdbResult.heroBackdrop, tmdbResult.backdrop != null ? tmdbResult.backdrop : "", str6);
            String str7 = contentItem.poster;
            if (str7.length() == 0) {
                str7 = tmdbResult.poster;
                if (str7 == null) {
                    str7 = "";
                }
            }
            String str8 = contentItem.titleLogo;
            // This is the same fallback as the fields above, written in one step: an item logo of
            // "" takes TMDB's, and a null from TMDB ends up as "".
            String str9 = str8.length() == 0 ? tmdbResult.titleLogo : str8;
            if (str9 == null) {
                str9 = "";
            }
            // This passes the same field set and mask as the lookup branch of HomeItemEnricher.
            return ContentItem.copy(this.item, null, null, null, null, null, str5, str, str7, join, join2, null, str4, str3, str2, str9, 795007);
        }
        return contentItem;
    }
}
