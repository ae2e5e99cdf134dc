/*
 * Coroutine body started from the mobile home screen that loads the saved credentials for that
 * activity and returns them as its result. invoke builds a fresh instance via create and runs
 * invokeSuspend once, with no suspension in between.
 */
package app.mobile.loaders;

import app.util.SharedUtils;

import app.browse.XtreamApi;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FeaturedLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileHomeActivity activity;

    public FeaturedLoader(MobileHomeActivity mobileHomeActivity, Continuation continuation) {
        this.activity = mobileHomeActivity;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((FeaturedLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return obj3;
    }

    @Override // f6.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        return new FeaturedLoader(this.activity, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        // The activity is the context the credentials are loaded from; whatever loadCredentials
        // returns becomes the coroutine's result unchanged.
        return XtreamApi.loadCredentials(this.activity);
    }
}
