/*
 * Runs a coroutine body that builds the channel rows by calling ChannelsActivity.buildChannelRows
 * with the captured activity, list and map, and returns the result. invoke creates a fresh
 * instance through create and starts it with Unit. create copies the three captured values onto
 * the new continuation.
 */
package app.browse;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import java.util.List;
import java.util.Map;

import app.util.SharedUtils;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class LoadChannelsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelsActivity activity;
    public final Map map;
    public final List list;

    public LoadChannelsContinuation(ChannelsActivity channelsActivity, List list, Map map, Continuation continuation) {
        super(2, continuation);
        this.activity = channelsActivity;
        this.list = list;
        this.map = map;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((LoadChannelsContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadChannelsContinuation(this.activity, this.list, this.map, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        // The body has no suspension point. The resumed value is only passed to throwOnFailure,
        // and then the rows are built in one step.
        SharedUtils.throwOnFailure(obj);
        return ChannelsActivity.buildChannelRows(this.activity, this.list, this.map);
    }
}
