/*
 * Suspend lambda that loads series for the stored credentials by calling XtreamApi.getSeries with
 * a null second argument. It returns that call's result as the coroutine value, with no suspension
 * point of its own.
 */
package app.browse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.util.SharedUtils;

public final class ChannelsLoadCoroutine3 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the credentials, not a coroutine scope; create passes it on to each new instance.
     */
    public final Credentials scope;

    public ChannelsLoadCoroutine3(Credentials credentials, Continuation continuation) {
        super(2, continuation);
        this.scope = credentials;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not used; a fresh instance is created and run with Unit.
        return ((ChannelsLoadCoroutine3)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ChannelsLoadCoroutine3(this.scope, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is checked before the blocking fetch runs.
        SharedUtils.throwOnFailure(obj);
        return XtreamApi.getSeries(this.scope, null);
    }
}
