/*
 * Background coroutine body that refreshes the cached live-TV category list when it is stale and
 * then starts the live lineup prefetch. invoke creates a fresh copy holding the context and
 * credentials, runs it, and returns Unit.
 */
package app.browse;

import android.content.Context;
import android.util.Log;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.KotlinChecks;
import app.util.SharedUtils;

import java.util.List;

public final class LiveTvPrefetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context appCtx;
    public final Credentials creds;

    public LiveTvPrefetchJob(Context context, Credentials credentials, Continuation continuation) {
        super(2, continuation);
        this.appCtx = context;
        this.creds = credentials;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LiveTvPrefetchJob liveTvPrefetchJob = (LiveTvPrefetchJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        liveTvPrefetchJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LiveTvPrefetchJob(this.appCtx, this.creds, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        List list = LiveTvCache.categories;
        Context context = this.appCtx;
        KotlinChecks.checkNotNullExpressionValue("$appCtx", context);
        // refresh the category list only when the cached one is stale
        if (!LiveTvCache.hasFreshCategories(context)) {
            // Categories are fetched from the server and sorted with the kind-2 comparator, which
            // calls the rank selector on each pair.
            List listX0 = CollectionsKt.sortedWith(XtreamApi.getLiveCategories(this.creds), new SortComparator(2, RankComparator.KEY_TWO));
            Log.d("XtreamHttp", "LiveTvPrefetch: categories -> " + listX0.size());
            // An empty reply is logged but not saved, so the previously cached categories stay in
            // place.
            if (!listX0.isEmpty()) {
                LiveTvCache.saveCategories(context, listX0);
            }
        }
        // Runs whether or not the categories were refreshed, so every run of this job starts the
        // lineup prefetch.
        LiveTvPrefetch2.INSTANCE.startPrefetch(context, this.creds);
        return Unit.INSTANCE;
    }
}
