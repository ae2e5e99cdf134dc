/*
 * Coroutine body that hands a list of home-screen items and a content type to
 * MobileHomeActivity.enrichItems and returns its result. Unlike the movie and series variants, the
 * type here comes from the caller rather than being fixed.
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

public final class LoadHomeCategoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileHomeActivity activity;
    public final List items;
    public final String type;

    public LoadHomeCategoryCoroutine(MobileHomeActivity mobileHomeActivity, List items, String type, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileHomeActivity;
        this.items = items;
        this.type = type;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        return MobileHomeActivity.enrichItems(this.activity, this.items, this.type);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each new instance carries over the activity, the list and the type. The value argument
        // is ignored.
        return new LoadHomeCategoryCoroutine(this.activity, this.items, this.type, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast to CoroutineScope before a fresh instance runs its body with Unit.
        return ((LoadHomeCategoryCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
