package app.browse;

import app.continuation.SuspendContinuation;
import app.coroutines.TaskScope;
import app.functions.Callback2;
import app.lang.UnitValue;
import app.tasks.SuspendBlock;
import app.util.KotlinChecks;
import app.util.SharedUtils;
import com.renlavex.tv.ui.browse.BrowseActivity;

/**
 * A coroutine block that loads the items of one category for the browse screen.
 */
public final class BrowseContentLoader extends SuspendBlock implements Callback2 {
    public final String catId;
    public final Credentials creds;
    public final BrowseActivity activity;

    public BrowseContentLoader(BrowseActivity browseActivity, Credentials credentials, String str, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = browseActivity;
        this.creds = credentials;
        this.catId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BrowseContentLoader) create((TaskScope) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new BrowseContentLoader(this.activity, this.creds, this.catId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        // Only a browseType of exactly "series" loads series. Any other value loads VOD streams
        // for the same category.
        return KotlinChecks.areEqual(this.activity.browseType, "series") ? XtreamApi.getSeries(this.creds, this.catId) : XtreamApi.getVodStreams(this.creds, this.catId);
    }
}
