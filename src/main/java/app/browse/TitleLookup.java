/*
 * Coroutine body that finds a poster for one content item through TMDB. It fetches by the item's
 * TMDB id when one is set. Otherwise it searches by the item's name, and both paths use the given
 * media type. The coroutine returns the poster of the result, or null when no result is found.
 */
package app.browse;

import app.util.SharedUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;


public final class TitleLookup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentItem source;
    public final String mediaType;

    public TitleLookup(ContentItem contentItem, String str, Continuation continuation) {
        super(2, continuation);
        this.source = contentItem;
        this.mediaType = str;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TitleLookup) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The new copy keeps the same item and media type, bound to the new continuation.
        return new TitleLookup(this.source, this.mediaType, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);

        {
            ContentItem source = this.source;
            String mediaType = this.mediaType;
            TmdbResult tmdbResult;

            // Look up by TMDB id when one is known, else search by title.
            if (source.tmdbId.length() > 0) {
                // A tmdbId of length 0 skips this branch and falls back to title search. tmdbId
                // must not be null, or length() throws.
                tmdbResult = TmdbClient.fetchById(mediaType, source.tmdbId);
            } else {
                tmdbResult = TmdbClient.searchByTitle(mediaType, source.name);
            }

            // A null result gives a null poster rather than an exception.
            return tmdbResult != null ? tmdbResult.poster : null;
        }
    }
}
