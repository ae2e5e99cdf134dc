/*
 * Coroutine body that fetches a "popular" list of the captured type from TmdbClient, with an empty
 * third argument, and returns it unchanged. Each invoke makes a fresh instance for its completion
 * and runs straight through.
 */
package app.browse;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.KotlinChecks;
import app.util.SharedUtils;

public final class PopularLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String type;

    public PopularLoader(String type, Continuation completion) {
        super(2, completion);
        this.type = type;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PopularLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PopularLoader(type, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        String type = this.type;
        // type is checked for null here, when the coroutine runs, not at construction, so a null
        // type fails only at this point.
        KotlinChecks.checkNotNullParameter("type", type);
        return TmdbClient.fetchList("popular", type, "");
    }
}
