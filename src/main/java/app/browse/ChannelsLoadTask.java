package app.browse;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.ChannelsActivity;

/**
 * Same shape as BrowseLoadTask but with no item. Each run returns ChannelsActivity.loadRecentLive
 * for the captured activity, and create makes a new instance per continuation.
 */
public final class ChannelsLoadTask extends f6.i_2 implements k6.p_2 {
    public final ChannelsActivity activity;

    public ChannelsLoadTask(ChannelsActivity activity, d6.e_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object c(Object p1, Object p2) {
        return ((ChannelsLoadTask) create((t6.b0_2) p1, (d6.e_2) p2)).invokeSuspend(z5.j_2.a);
    }

    @Override
    public final d6.e_2 create(Object obj, d6.e_2 completion) {
        return new ChannelsLoadTask(activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        return ChannelsActivity.loadRecentLive(activity);
    }
}
