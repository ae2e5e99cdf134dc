package app.mobile.loaders;

import app.util.SharedUtils;

import app.browse.XtreamApi;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

/**
 * Despite the loader's role on the home screen, its result is the credentials returned by
 * XtreamApi.loadCredentials for the activity.
 */
public final class FeaturedLoader extends f6.i_2 implements k6.p_2 {
    public final MobileHomeActivity activity;

    public FeaturedLoader(MobileHomeActivity mobileHomeActivity, d6.e_2 continuation) {
        this.activity = mobileHomeActivity;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object c(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((FeaturedLoader) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
        return obj3;
    }

    @Override // f6.i_2
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        // Each run is a new instance bound to the given continuation.
        return new FeaturedLoader(this.activity, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        c7.c0_2 client = XtreamApi.client;
        return XtreamApi.loadCredentials(this.activity);
    }
}
