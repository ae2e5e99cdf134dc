/*
 * Runs as a coroutine body that fills the home screen's hero panel with one content item. The
 * invoke method builds a fresh copy through create and runs it with Unit. invokeSuspend first
 * passes its resume value to SharedUtils.throwOnFailure. It then returns whatever
 * HomeActivity.fillHeroDetails returns for the captured activity and item.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.ContentItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.SharedUtils;

public final class HomeContentLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ContentItem item;

    public final HomeActivity activity;

    public HomeContentLoadJob(HomeActivity homeActivity, ContentItem contentItem, Continuation continuation) {
        // Arity 2 matches the Function2 interface, so the runtime calls invoke with a scope and a
        // continuation.
        super(2, continuation);
        this.activity = homeActivity;
        this.item = contentItem;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HomeContentLoadJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance that carries the same activity and item, so repeated
        // launches never share continuation state.
        return new HomeContentLoadJob(this.activity, this.item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        return HomeActivity.fillHeroDetails(this.activity, this.item);
    }
}
