/*
 * Coroutine body that fetches a movie list from TmdbClient for the home screen. It chooses between
 * two list names based on the type given at construction.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import app.browse.TmdbClient;
import app.util.KotlinChecks;
import app.util.SharedUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadMoviesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileHomeActivity activity;
    public final String type;

    public LoadMoviesCoroutine(MobileHomeActivity mobileHomeActivity, String type, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileHomeActivity;
        this.type = type;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        this.activity.getClass();
        // Only an exact "popular" asks for the popular list. Every other type, for example "kids"
        // or "trending", asks for the kids list. Both requests use media type "movie".
        return KotlinChecks.areEqual(this.type, "popular") ? TmdbClient.fetchList("popular", "movie", "") : TmdbClient.fetchList("kids", "movie", "");
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets a new instance that keeps the activity and the type. The value argument
        // is ignored.
        return new LoadMoviesCoroutine(this.activity, this.type, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast, then a fresh instance runs with Unit.
        return ((LoadMoviesCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
