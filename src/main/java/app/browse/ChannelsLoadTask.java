/*
 * Runs ChannelsActivity.loadRecentLive for the captured activity as a coroutine body and returns
 * its result. invoke builds a fresh instance through create for the given continuation and runs it
 * at once with Unit, so separate runs share only the activity reference.
 */
package app.browse;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.ChannelsActivity;

public final class ChannelsLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelsActivity activity;

    public ChannelsLoadTask(ChannelsActivity activity, Continuation completion) {
        // Arity 2 matches the (scope, continuation) pair that invoke accepts.
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ChannelsLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ChannelsLoadTask(activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resumed value carries a failure, it is rethrown here before any loading starts.
        SharedUtils.throwOnFailure(result);
        return ChannelsActivity.loadRecentLive(activity);
    }
}
