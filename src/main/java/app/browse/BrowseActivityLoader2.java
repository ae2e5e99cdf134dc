package app.browse;

import app.continuation.SuspendContinuation;
import app.coroutines.TaskScope;
import app.functions.Callback2;
import app.lang.UnitValue;
import app.tasks.SuspendBlock;
import app.util.SharedUtils;
import com.renlavex.tv.ui.browse.BrowseActivity;
import watch.ContinueWatchingStore;

/**
 * A coroutine block that loads the Continue Watching entries matching the activity's browseType.
 */
public final class BrowseActivityLoader2 extends SuspendBlock implements Callback2 {
    public final BrowseActivity activity;

    public BrowseActivityLoader2(BrowseActivity browseActivity, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = browseActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh block bound to the given continuation, so the stored instance
        // can be reused.
        return ((BrowseActivityLoader2) create((TaskScope) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new BrowseActivityLoader2(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If resumed with a failure, this rethrows it before reading anything.
        SharedUtils.throwOnFailure(obj);
        BrowseActivity browseActivity = this.activity;
        return ContinueWatchingStore.getEntriesByType(browseActivity, browseActivity.browseType);
    }
}
