/*
 * Coroutine body for the home screen that returns the continue-watching entries of type "movie"
 * for the activity. invoke makes a new instance through create and runs invokeSuspend once. The
 * entry list it returns becomes the coroutine's result with no further filtering or limiting.
 */
package app.mobile.loaders;

import app.util.SharedUtils;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import watch.ContinueWatchingStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MovieListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileHomeActivity activity;

    public MovieListLoader(MobileHomeActivity mobileHomeActivity, Continuation continuation) {
        this.activity = mobileHomeActivity;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((MovieListLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return obj3;
    }

    @Override // f6.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        return new MovieListLoader(this.activity, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        MobileHomeActivity mobileHomeActivity = this.activity;
        // Only the type string sets this apart from the series loader, which passes "series" to
        // the same call.
        return ContinueWatchingStore.getEntriesByType(mobileHomeActivity, "movie");
    }
}
