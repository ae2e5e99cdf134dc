package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileBrowseActivity;

import app.browse.XtreamApi;
import continuations.Continuation;
import coroutines.SuspendBlock;
import functions.TwoArgFunction;
import net.StreamConfig;
import scopes.CoroutineScope;
import units.UnitValue;
import app.util.SharedUtils;

/**
 * Coroutine body that loads credentials through XtreamApi for the browse screen and returns them
 * as its result.
 */
public final class BrowseDataLoader extends SuspendBlock implements TwoArgFunction {
    public final MobileBrowseActivity activity;

    public BrowseDataLoader(MobileBrowseActivity mobileBrowseActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileBrowseActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BrowseDataLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BrowseDataLoader(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        StreamConfig streamConfig = XtreamApi.httpClient;
        // No state is kept between runs, so each invocation calls loadCredentials again with the
        // activity.
        return XtreamApi.loadCredentials(this.activity);
    }
}
