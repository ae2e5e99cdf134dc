/*
 * Continuation for ChannelsActivity.loadHeroDetails that keeps its activity, state and result
 * between suspensions. On resume it stores the value, sets the top bit of state, and calls
 * loadHeroDetails again with itself and a null second argument.
 */
package app.browse;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelsContinuation extends ContinuationImpl {
    public ChannelsActivity activity;
    public int state;
    public Object result;
    public final ChannelsActivity activityRef;

    public ChannelsContinuation(ChannelsActivity activity, Continuation completion) {
        super(completion);
        this.activityRef = activity;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.state |= Integer.MIN_VALUE;
        return ChannelsActivity.loadHeroDetails(this.activityRef, null, this);
    }
}
