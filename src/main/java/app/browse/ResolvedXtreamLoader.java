/*
 * Coroutine body that turns a resolved Xtream item into its episode data. invoke builds a fresh
 * copy holding the same resolved value through create and runs invokeSuspend, which parses the
 * episodes from the stored credentials and info object.
 */
package app.browse;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.SharedUtils;

public final class ResolvedXtreamLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResolvedXtream resolved;

    public ResolvedXtreamLoader(ResolvedXtream resolvedXtream, Continuation continuation) {
        super(2, continuation);
        this.resolved = resolvedXtream;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResolvedXtreamLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResolvedXtreamLoader(this.resolved, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        ResolvedXtream resolvedXtream = this.resolved;
        // Both arguments come from the one resolved value, so the credentials and info object
        // always belong to the same lookup.
        return XtreamApi.parseSeriesEpisodes(resolvedXtream.creds, resolvedXtream.infoObj);
    }
}
