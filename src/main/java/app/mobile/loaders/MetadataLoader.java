/*
 * Coroutine body that fetches TMDB details for one item and returns the TmdbResult as it comes,
 * without merging it into the item. The type goes to TmdbClient exactly as given, with no mapping
 * from series to tv, so the caller must supply the TMDB media type.
 */
package app.mobile.loaders;

import app.browse.ContentItem;
import app.browse.TmdbClient;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.util.SharedUtils;

public final class MetadataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentItem item;
    public final String type;

    public MetadataLoader(ContentItem contentItem, String str, Continuation continuation) {
        super(2, continuation);
        this.item = contentItem;
        this.type = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MetadataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MetadataLoader(this.item, this.type, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        ContentItem contentItem = this.item;
        // A non-empty TMDB id gives a fetch by id; otherwise the item's name is searched.
        if (contentItem.tmdbId.length() > 0) {
            return TmdbClient.fetchById(this.type, contentItem.tmdbId);
        }
        return TmdbClient.searchByTitle(this.type, contentItem.name);
    }
}
