package app.browse;

import app.continuation.SuspendContinuation;
import app.coroutines.TaskScope;
import app.functions.Callback2;
import app.lang.UnitValue;
import app.net.StreamConfig;
import app.tasks.SuspendBlock;
import app.util.SharedUtils;

/**
 * A coroutine block that turns an already-resolved series info object into its episode list.
 */
public final class ResolvedXtreamLoader extends SuspendBlock implements Callback2 {
    public final ResolvedXtream resolved;

    public ResolvedXtreamLoader(ResolvedXtream resolvedXtream, SuspendContinuation continuation) {
        super(2, continuation);
        this.resolved = resolvedXtream;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResolvedXtreamLoader) create((TaskScope) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new ResolvedXtreamLoader(this.resolved, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        StreamConfig streamConfig = XtreamApi.httpClient;
        ResolvedXtream resolvedXtream = this.resolved;
        // infoObj is passed as stored, and ResolvedXtream allows it to be null.
        return XtreamApi.parseSeriesEpisodes(resolvedXtream.creds, resolvedXtream.infoObj);
    }
}
