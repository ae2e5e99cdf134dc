/*
 * Coroutine body that returns TmdbClient.fetchTrending for the type given at construction. It
 * captures no activity, so it needs nothing from the screen that launches it.
 */
package app.mobile.loaders;

import app.browse.TmdbClient;
import app.util.SharedUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadTypedListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String type;

    public LoadTypedListCoroutine(String type, Continuation continuation) {
        super(2, continuation);
        this.type = type;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        return TmdbClient.fetchTrending(this.type);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the type is carried over, and the value argument is unused.
        return new LoadTypedListCoroutine(this.type, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast, then a fresh instance runs its body with Unit.
        return ((LoadTypedListCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
