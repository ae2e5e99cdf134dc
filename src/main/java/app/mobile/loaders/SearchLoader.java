/*
 * Coroutine body that takes the query string captured at construction and returns fetchTrending's
 * result for it. create copies the query into each new instance, and invokeSuspend performs the
 * fetch in a single step with no suspension point.
 */
package app.mobile.loaders;

import app.util.SharedUtils;

import app.browse.TmdbClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SearchLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $query;

    public SearchLoader(String str, Continuation continuation) {
        this.$query = str;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((SearchLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return obj3;
    }

    @Override // f6.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchLoader(this.$query, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        // The query is passed exactly as captured, with no trimming here.
        return TmdbClient.fetchTrending(this.$query);
    }
}
