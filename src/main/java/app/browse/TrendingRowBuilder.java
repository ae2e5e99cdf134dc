/*
 * Coroutine block that calls BrowseActivity.buildRowItems with a captured activity, item list and
 * query, and returns that result as the block's value. invoke makes a fresh copy through create
 * for each run and starts it. Because of that, one instance can be launched many times without
 * sharing a continuation.
 */
package app.browse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.BrowseActivity;

import java.util.List;

/**
 * Builds the activity's row items from the given items and query when the block runs.
 */
public final class TrendingRowBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowseActivity activity;
    public final List items;
    public final String query;

    public TrendingRowBuilder(BrowseActivity browseActivity, List list, String str, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.activity = browseActivity;
        this.items = list;
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, because both
        // are cast before create.
        return ((TrendingRowBuilder)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        List list = this.items;
        return new TrendingRowBuilder(this.activity, list, this.query, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value goes through throwOnFailure before any rows are built.
        SharedUtils.throwOnFailure(obj);
        // There is no suspension point, so the rows are built in one step on whichever dispatcher
        // runs the block.
        return BrowseActivity.buildRowItems(this.activity, this.items, this.query);
    }
}
