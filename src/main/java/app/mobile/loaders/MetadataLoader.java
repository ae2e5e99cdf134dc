package app.mobile.loaders;

import app.browse.ContentItem;
import app.browse.TmdbClient;
import continuations.Continuation;
import coroutines.SuspendBlock;
import functions.TwoArgFunction;
import net.StreamConfig;
import scopes.CoroutineScope;
import units.UnitValue;
import app.util.SharedUtils;

/**
 * Coroutine body that returns the TMDB result for one item, by id or by title.
 */
public final class MetadataLoader extends SuspendBlock implements TwoArgFunction {
    public final ContentItem item;
    public final String type;

    public MetadataLoader(ContentItem contentItem, String str, Continuation continuation) {
        super(2, continuation);
        this.item = contentItem;
        this.type = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MetadataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MetadataLoader(this.item, this.type, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        ContentItem contentItem = this.item;
        // type reaches TMDB unchanged, so callers must pass the TMDB media type themselves. A
        // stored id takes precedence over a title search.
        if (contentItem.tmdbId.length() > 0) {
            StreamConfig streamConfig = TmdbClient.httpClient;
            return TmdbClient.fetchById(this.type, contentItem.tmdbId);
        }
        StreamConfig streamConfig2 = TmdbClient.httpClient;
        return TmdbClient.searchByTitle(this.type, contentItem.name);
    }
}
