package app.browse;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.ChannelsActivity;

/**
 * Coroutine body that runs ChannelsActivity.loadRecentLive for the activity.
 */
public final class ChannelsLoadCoroutine2 extends f6.i_2 implements k6.p_2 {
    public final ChannelsActivity activity;

    public ChannelsLoadCoroutine2(ChannelsActivity activity, d6.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object c(Object scope, Object continuation) {
        return ((ChannelsLoadCoroutine2) create((t6.b0_2) scope, (d6.e_2) continuation)).invokeSuspend(z5.j_2.a);
    }

    @Override
    public final d6.e_2 create(Object value, d6.e_2 continuation) {
        // Each run gets a fresh instance bound to the same activity.
        return new ChannelsLoadCoroutine2(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before loading.
        SharedUtils.throwOnFailure(result);
        return ChannelsActivity.loadRecentLive(this.activity);
    }
}
