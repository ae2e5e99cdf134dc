package app.mobile.loaders;

import app.util.SharedUtils;

import app.util.MyListStore;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

/**
 * Loads the home favorites row from MyListStore, passing the result through a6.l_2.y0 with 30.
 */
public final class HomeFavoritesLoader extends f6.i_2 implements k6.p_2 {
    public final MobileHomeActivity activity;

    public HomeFavoritesLoader(MobileHomeActivity mobileHomeActivity, d6.e_2 continuation) {
        this.activity = mobileHomeActivity;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object c(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((HomeFavoritesLoader) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
        return obj3;
    }

    @Override // f6.i_2
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        return new HomeFavoritesLoader(this.activity, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        int i2 = MobileHomeActivity.NONE;
        MobileHomeActivity mobileHomeActivity = this.activity;
        // Favorites are read from the activity's context on every run, so changes made elsewhere
        // appear the next time this runs.
        return a6.l_2.y0(MyListStore.loadFavorites(mobileHomeActivity), 30);
    }
}
