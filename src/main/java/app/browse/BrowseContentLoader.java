/*
 * Coroutine body that fetches one category's catalog for the browse screen. invoke builds a fresh
 * copy through create, carrying over the activity, credentials and category id, and then runs
 * invokeSuspend. invokeSuspend chooses between the series request and the video-on-demand request
 * based on the activity's browse type.
 */
package app.browse;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.KotlinChecks;
import app.util.SharedUtils;
import com.renlavex.tv.ui.browse.BrowseActivity;

public final class BrowseContentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String catId;
    public final Credentials creds;
    public final BrowseActivity activity;

    public BrowseContentLoader(BrowseActivity browseActivity, Credentials credentials, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = browseActivity;
        this.creds = credentials;
        this.catId = str;
    }

    /**
     * Each call runs a new instance made by create, so one loader object can be started more than
     * once without the runs sharing state.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BrowseContentLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BrowseContentLoader(this.activity, this.creds, this.catId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        // Only the exact value "series" selects the series request; every other browse type falls
        // back to the VOD streams for the same category and credentials.
        return KotlinChecks.areEqual(this.activity.browseType, "series") ? XtreamApi.getSeries(this.creds, this.catId) : XtreamApi.getVodStreams(this.creds, this.catId);
    }
}
