package app.browse;

import app.config.StreamConfig;
import app.core.UnitValue;
import app.coroutines.ContinuationRef;
import app.coroutines.internal.SuspendBlock;
import app.functions.BinaryFunction;
import app.tasks.TaskScope;
import app.util.SharedUtils;

/**
 * Fetches trending titles from TmdbClient for the stored query. Each create call builds a fresh
 * instance with the same query.
 */
public final class TitleLookupCoroutine extends SuspendBlock implements BinaryFunction {
    public final String query;

    public TitleLookupCoroutine(String str, ContinuationRef continuation) {
        super(2, continuation);
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TitleLookupCoroutine)create((TaskScope)obj, (ContinuationRef)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        return new TitleLookupCoroutine(this.query, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        StreamConfig httpClient = TmdbClient.httpClient;
        return TmdbClient.fetchTrending(this.query);
    }
}
