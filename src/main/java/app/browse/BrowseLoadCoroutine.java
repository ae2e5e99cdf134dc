/*
 * Wraps the credentials load for a BrowseActivity as a Kotlin coroutine body. invoke builds a
 * fresh copy through create and runs it once, and invokeSuspend returns whatever loadCredentials
 * returns, with no suspension points of its own.
 */
package app.browse;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.BrowseActivity;

public final class BrowseLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowseActivity activity;

    public BrowseLoadCoroutine(BrowseActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BrowseLoadCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BrowseLoadCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any loading happens.
        SharedUtils.throwOnFailure(result);
        return XtreamApi.loadCredentials(this.activity);
    }
}
