/*
 * Coroutine body that loads a ChannelsActivity's recent live channels. invoke creates a fresh
 * instance carrying the same activity and runs it, and invokeSuspend returns loadRecentLive's
 * result directly.
 */
package app.browse;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.ChannelsActivity;

public final class ChannelsLoadCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelsActivity activity;

    public ChannelsLoadCoroutine2(ChannelsActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChannelsLoadCoroutine2) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets its own instance, so continuations are never shared between launches.
        return new ChannelsLoadCoroutine2(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so loadRecentLive only runs on a successful
        // start.
        SharedUtils.throwOnFailure(result);
        return ChannelsActivity.loadRecentLive(this.activity);
    }
}
