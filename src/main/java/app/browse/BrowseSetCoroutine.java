/*
 * Runs a continue-watching lookup for one content type as a Kotlin coroutine body. It hands the
 * activity and type captured at construction to ContinueWatchingStore.getEntriesByType and returns
 * that result as the coroutine's value.
 */
package app.browse;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.BrowseActivity;

import watch.ContinueWatchingStore;

import java.util.Set;

public final class BrowseSetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowseActivity activity;
    public final String type;

    public BrowseSetCoroutine(BrowseActivity activity, String type, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BrowseSetCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Both captured values are copied into a new instance, so each launch has its own
        // continuation but the same activity and type.
        return new BrowseSetCoroutine(this.activity, this.type, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        return ContinueWatchingStore.getEntriesByType(this.activity, this.type);
    }
}
