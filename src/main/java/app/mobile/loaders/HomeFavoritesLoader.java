/*
 * Coroutine body run for the home screen. Each invoke creates a new instance bound to the same
 * activity through create and runs invokeSuspend once, and its return value becomes the
 * coroutine's result.
 */
package app.mobile.loaders;

import app.util.SharedUtils;

import app.util.MyListStore;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the home favorites row from MyListStore, keeping the first 30 (CollectionsKt.take).
 */
public final class HomeFavoritesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Also serves as the context the favorites store reads from.
     */
    public final MobileHomeActivity activity;

    public HomeFavoritesLoader(MobileHomeActivity mobileHomeActivity, Continuation continuation) {
        this.activity = mobileHomeActivity;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((HomeFavoritesLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return obj3;
    }

    @Override // f6.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeFavoritesLoader(this.activity, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        int i2 = MobileHomeActivity.NONE;
        MobileHomeActivity mobileHomeActivity = this.activity;
        // take returns the whole list when it holds fewer than 30 entries. A store with 12
        // favorites yields all 12 in stored order, while a store with 45 keeps only the first 30.
        return CollectionsKt.take(MyListStore.loadFavorites(mobileHomeActivity), 30);
    }
}
