package app.browse;

import app.continuation.SuspendContinuation;
import app.coroutines.TaskScope;
import app.functions.Callback2;
import app.lang.UnitValue;
import app.net.StreamConfig;
import app.tasks.SuspendBlock;
import app.util.SharedUtils;
import com.renlavex.tv.ui.browse.BrowseActivity;

/**
 * A coroutine block that reads the stored Xtream credentials for the browse screen.
 */
public final class BrowseCredentialsLoader extends SuspendBlock implements Callback2 {
    public final BrowseActivity activity;

    public BrowseCredentialsLoader(BrowseActivity browseActivity, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = browseActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BrowseCredentialsLoader) create((TaskScope) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new BrowseCredentialsLoader(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        StreamConfig streamConfig = XtreamApi.httpClient;
        // This can return null when no credentials are stored, as LiveTvPrefetch's check shows.
        return XtreamApi.loadCredentials(this.activity);
    }
}
