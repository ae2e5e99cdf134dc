package app.browse;

import app.config.StreamConfig;
import app.core.UnitValue;
import app.coroutines.ContinuationRef;
import app.coroutines.internal.SuspendBlock;
import app.functions.BinaryFunction;
import app.tasks.TaskScope;
import app.util.SharedUtils;

/**
 * Loads series through XtreamApi for the stored credentials. Each create call builds a fresh
 * instance carrying the same credentials.
 */
public final class ChannelsLoadCoroutine3 extends SuspendBlock implements BinaryFunction {
    public final Credentials scope;

    public ChannelsLoadCoroutine3(Credentials credentials, ContinuationRef continuation) {
        super(2, continuation);
        this.scope = credentials;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelsLoadCoroutine3)create((TaskScope)obj, (ContinuationRef)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        return new ChannelsLoadCoroutine3(this.scope, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        StreamConfig httpClient = XtreamApi.httpClient;
        return XtreamApi.getSeries(this.scope, null);
    }
}
