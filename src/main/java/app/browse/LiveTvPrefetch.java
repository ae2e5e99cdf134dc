/*
 * Starts a one-time background warm-up of the live-TV cache on a shared IO coroutine scope, and
 * skips it when no credentials are stored.
 */
package app.browse;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;
import app.startup.CommonUtilsKt;
import app.util.KotlinChecks;
import app.util.SharedUtils;

import java.util.List;

public abstract class LiveTvPrefetch {
    /**
     * Static scope on the IO dispatcher with its own Job, so work launched here is not tied to any
     * screen's lifecycle.
     */
    public static final CoroutineScope scope = SharedUtils.newCoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO()));

    public static void startPrefetch(Context context) {
        KotlinChecks.checkNotNullParameter("context", context);
        Credentials credentialsLoadCredentials = XtreamApi.loadCredentials(context);
        if (credentialsLoadCredentials == null) {
            return;
        }
        List list = ContentSearch.seriesIndex;
        // start the cache warm-up only once
        if (ContentSearch.liveLoaded) {
            return;
        }
        // The flag is set before launching, so a second call that arrives while the warm-up runs
        // returns early.
        ContentSearch.liveLoaded = true;
        KotlinChecks.launch(scope, null, (s, c) -> CacheWarmerKt.cacheWarmer(context, credentialsLoadCredentials, (Continuation) c), 3);
    }
}
