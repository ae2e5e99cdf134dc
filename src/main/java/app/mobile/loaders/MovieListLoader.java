package app.mobile.loaders;

import app.util.SharedUtils;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import watch.ContinueWatchingStore;

/**
 * Loads the continue-watching entries of type "movie" for the home screen.
 */
public final class MovieListLoader extends f6.i_2 implements k6.p_2 {
    public final MobileHomeActivity activity;

    public MovieListLoader(MobileHomeActivity mobileHomeActivity, d6.e_2 continuation) {
        this.activity = mobileHomeActivity;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object c(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((MovieListLoader) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
        return obj3;
    }

    @Override // f6.i_2
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        return new MovieListLoader(this.activity, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        MobileHomeActivity mobileHomeActivity = this.activity;
        // The type string must match the one used when entries are saved, or this returns no movie
        // entries.
        return ContinueWatchingStore.getEntriesByType(mobileHomeActivity, "movie");
    }
}
