package app.browse;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.BrowseActivity;

/**
 * Coroutine body that runs XtreamApi.loadCredentials for the browse activity.
 */
public final class BrowseLoadCoroutine extends f6.i_2 implements k6.p_2 {
    public final BrowseActivity activity;

    public BrowseLoadCoroutine(BrowseActivity activity, d6.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object c(Object scope, Object continuation) {
        return ((BrowseLoadCoroutine) create((t6.b0_2) scope, (d6.e_2) continuation)).invokeSuspend(z5.j_2.a);
    }

    @Override
    public final d6.e_2 create(Object value, d6.e_2 continuation) {
        // Each run gets a fresh instance bound to the same activity.
        return new BrowseLoadCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is loaded.
        SharedUtils.throwOnFailure(result);
        c7.c0_2 client = XtreamApi.client;
        return XtreamApi.loadCredentials(this.activity);
    }
}
