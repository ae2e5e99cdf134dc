/*
 * Coroutine body that passes a list of home-screen items to MobileHomeActivity.enrichItems with
 * the type fixed to "movie", and returns that call's result.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import java.util.List;

import app.util.SharedUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadHomeMoviesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileHomeActivity activity;
    public final List items;

    public LoadHomeMoviesCoroutine(MobileHomeActivity mobileHomeActivity, List items, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileHomeActivity;
        this.items = items;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        // The type string is a literal here, so the list is treated as movies whatever it holds.
        return MobileHomeActivity.enrichItems(this.activity, this.items, "movie");
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets a new instance with the same activity and list. The value argument is
        // unused.
        return new LoadHomeMoviesCoroutine(this.activity, this.items, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the fresh instance's body with Unit as the start value.
        return ((LoadHomeMoviesCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
