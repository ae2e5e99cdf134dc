package app.browse;

import continuation.Resumable;
import core.UnitValue;
import functions.BiCallback;
import http.StreamConfig;
import suspending.SuspendTask;
import app.util.KotlinChecks;
import app.util.SharedUtils;

/**
 * Fetches the "popular" list for the given type.
 */
public final class PopularLoader extends SuspendTask implements BiCallback {

    public final String type;

    public PopularLoader(String type, Resumable completion) {
        super(2, completion);
        this.type = type;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PopularLoader) this.create(scope, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new PopularLoader(type, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the request.
        SharedUtils.throwOnFailure(result);
        StreamConfig httpClient = TmdbClient.httpClient;
        String type = this.type;
        KotlinChecks.checkNotNullParameter("type", type);
        // The type must be non-null. The list comes back unfiltered.
        return TmdbClient.fetchList("popular", type, "");
    }
}
