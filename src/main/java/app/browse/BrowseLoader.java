/*
 * Coroutine body that builds the browse screen's row items by passing the captured activity, list
 * and query to BrowseActivity.buildRowItems and returning the result. invoke creates a fresh copy
 * bound to the given completion and runs it at once. There is no suspension point, so the result
 * comes back directly from invokeSuspend.
 */
package app.browse;

import com.renlavex.tv.ui.browse.BrowseActivity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.SharedUtils;

public final class BrowseLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BrowseActivity activity;
    public final String query;
    public final List list;

    public BrowseLoader(BrowseActivity activity, List list, String query, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.list = list;
        this.query = query;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BrowseLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        List list = this.list;
        String query = this.query;
        return new BrowseLoader(this.activity, list, query, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value carries a failure, before any row building starts.
        SharedUtils.throwOnFailure(result);
        String query = this.query;
        return BrowseActivity.buildRowItems(this.activity, this.list, query);
    }
}
