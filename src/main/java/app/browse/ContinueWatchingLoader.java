/*
 * A one-step coroutine block in the compiled suspend-lambda shape. create copies the captured
 * activity into a new instance tied to a continuation, invoke calls create and then invokeSuspend,
 * and invokeSuspend reads the store without suspending. It therefore returns the list directly and
 * never the suspension marker.
 */
package app.browse;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.SharedUtils;
import com.renlavex.tv.ui.browse.BrowseActivity;
import watch.ContinueWatchingStore;

/**
 * A coroutine block that loads the Continue Watching entries matching the activity's browseType.
 */
public final class ContinueWatchingLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowseActivity activity;

    public ContinueWatchingLoader(BrowseActivity browseActivity, Continuation continuation) {
        // Arity 2 means the block takes a scope plus its continuation.
        super(2, continuation);
        this.activity = browseActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh block bound to the given continuation, so the stored instance
        // can be reused.
        return ((ContinueWatchingLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The activity is the only captured value, so a copy needs nothing else.
        return new ContinueWatchingLoader(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If resumed with a failure, this rethrows it before reading anything.
        SharedUtils.throwOnFailure(obj);
        // browseType is read when the block runs, not when it was built, so a type changed in
        // between is honoured.
        BrowseActivity browseActivity = this.activity;
        return ContinueWatchingStore.getEntriesByType(browseActivity, browseActivity.browseType);
    }
}
