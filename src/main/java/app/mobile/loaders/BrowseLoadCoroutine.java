package app.mobile.loaders;

import app.util.SharedUtils;

import app.util.KotlinChecks;

import app.browse.Credentials;
import app.browse.XtreamApi;

import com.renlavex.tv.ui.mobile.MobileBrowseActivity;

/**
 * Loads the category list for the browse screen, choosing series or VOD categories from the
 * activity's browseType.
 */
public final class BrowseLoadCoroutine extends f6.i_2 implements k6.p_2 {
    public final MobileBrowseActivity activity;
    public final Credentials credentials;

    public BrowseLoadCoroutine(MobileBrowseActivity mobileBrowseActivity, Credentials credentials, d6.e_2 continuation) {
        this.activity = mobileBrowseActivity;
        this.credentials = credentials;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object c(Object obj, Object obj2) {
        Object obj3;
        // Builds a fresh instance for this call through create, then runs it with z5.j_2.a as its
        // input.
        obj3 = ((BrowseLoadCoroutine) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
        return obj3;
    }

    @Override // f6.i_2
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        // Each run gets its own copy bound to the given continuation, sharing only the activity
        // and credentials.
        return new BrowseLoadCoroutine(this.activity, this.credentials, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        Credentials credentials;
        SharedUtils.throwOnFailure(obj);
        // Only the exact value "series" selects series categories; any other browseType loads VOD
        // categories.
        if (KotlinChecks.areEqual(this.activity.browseType, "series")) {
            credentials = this.credentials;
            return XtreamApi.getSeriesCategories(credentials);
        }
        credentials = this.credentials;
        return XtreamApi.getVodCategories(credentials);
    }
}
