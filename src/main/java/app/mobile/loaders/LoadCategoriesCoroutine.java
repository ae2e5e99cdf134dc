/*
 * Coroutine body that loads Xtream credentials for the category screen by calling
 * XtreamApi.loadCredentials with the activity. Its value is whatever that call returns.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileCategoryActivity;

import app.browse.XtreamApi;
import app.util.SharedUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadCategoriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileCategoryActivity activity;

    public LoadCategoriesCoroutine(MobileCategoryActivity mobileCategoryActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileCategoryActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        return XtreamApi.loadCredentials(this.activity);
    }

    /**
     * The value argument is ignored. Each launch gets a new instance bound to the same activity
     * and to the given continuation.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadCategoriesCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast to CoroutineScope, then a fresh instance runs its body with Unit as
        // the start value.
        return ((LoadCategoriesCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
