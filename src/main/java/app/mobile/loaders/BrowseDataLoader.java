/*
 * Coroutine body for the browse screen that returns whatever XtreamApi.loadCredentials gives for
 * the activity. invoke runs a fresh copy that create makes with the supplied continuation, so this
 * instance stays unchanged.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileBrowseActivity;

import app.browse.XtreamApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.util.SharedUtils;

public final class BrowseDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileBrowseActivity activity;

    public BrowseDataLoader(MobileBrowseActivity mobileBrowseActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileBrowseActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BrowseDataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BrowseDataLoader(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        // No continuation is passed on, so this call runs to completion within one step of the
        // coroutine, and its value becomes the coroutine's result.
        return XtreamApi.loadCredentials(this.activity);
    }
}
