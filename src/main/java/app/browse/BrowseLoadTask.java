package app.browse;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.BrowseActivity;

/**
 * Task built with arity 2 that returns BrowseActivity.enrichItem for the captured activity and
 * item. create makes a new instance for each continuation, so no run reuses another's state.
 */
public final class BrowseLoadTask extends f6.i_2 implements k6.p_2 {
    public final BrowseActivity activity;
    public final ContentItem item;

    public BrowseLoadTask(BrowseActivity activity, ContentItem item, d6.e_2 completion) {
        super(2, completion);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object c(Object p1, Object p2) {
        return ((BrowseLoadTask) create((t6.b0_2) p1, (d6.e_2) p2)).invokeSuspend(z5.j_2.a);
    }

    @Override
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        return new BrowseLoadTask(activity, item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        return BrowseActivity.enrichItem(activity, item);
    }
}
