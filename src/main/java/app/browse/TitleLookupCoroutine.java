/*
 * Suspend lambda that calls TmdbClient.fetchTrending with the stored query and returns its result
 * as the coroutine value. No suspension happens inside it, so the call runs to completion in one
 * step.
 */
package app.browse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.util.SharedUtils;

public final class TitleLookupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed unchanged to every instance that create builds.
     */
    public final String query;

    public TitleLookupCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; a new instance runs with Unit as its resume value.
        return ((TitleLookupCoroutine)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TitleLookupCoroutine(this.query, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is checked first, and only then does the lookup run.
        SharedUtils.throwOnFailure(obj);
        return TmdbClient.fetchTrending(this.query);
    }
}
