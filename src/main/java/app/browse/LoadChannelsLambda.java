/*
 * Holds a coroutine body that returns ChannelsActivity.buildChannelRows for the captured activity,
 * list and map. invoke makes a new instance through create, which carries over those three values,
 * and runs its body with Unit.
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

public final class LoadChannelsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelsActivity activity;
    public final Map map;
    public final List list;

    public LoadChannelsLambda(ChannelsActivity channelsActivity, List list, Map map, Continuation continuation) {
        super(2, continuation);
        this.activity = channelsActivity;
        this.list = list;
        this.map = map;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((LoadChannelsLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadChannelsLambda(this.activity, this.list, this.map, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        // The value the coroutine resumes with is only handed to throwOnFailure. It is never used
        // to build the rows.
        SharedUtils.throwOnFailure(obj);
        return ChannelsActivity.buildChannelRows(this.activity, this.list, this.map);
    }
}
