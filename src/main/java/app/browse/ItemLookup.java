/*
 * Coroutine body that finds what is on now for one content item. It loads the short EPG for the
 * item's streamId with the given credentials, splits it with EpgClient.currentAndNext and returns
 * only the now entry. Each invoke builds a fresh instance for its completion and runs without
 * suspending.
 */
package app.browse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.SharedUtils;

public final class ItemLookup extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ContentItem item;
    public final Credentials repo;

    public ItemLookup(Credentials repo, ContentItem item, Continuation completion) {
        super(2, completion);
        this.repo = repo;
        this.item = item;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ItemLookup) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ItemLookup(this.repo, this.item, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        HashMap cache = EpgClient.cache;
        String streamId = this.item.streamId;
        // Only the current entry is returned; the next entry from currentAndNext is not passed on.
        return EpgClient.currentAndNext(EpgClient.loadShortEpg(this.repo, streamId)).now;
    }
}
