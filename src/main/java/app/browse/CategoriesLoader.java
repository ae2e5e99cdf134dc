package app.browse;

import app.util.SharedUtils;

import app.util.KotlinChecks;

// Coroutine body that loads series or VOD categories depending on the type
public final class CategoriesLoader extends f6.i_2 implements k6.p_2 {
    public final String type;
    public final Credentials creds;

    public CategoriesLoader(Credentials creds, String type, d6.e_2 completion) {
        super(2, completion);
        this.type = type;
        this.creds = creds;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        return ((CategoriesLoader) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
    }

    @Override
    public final d6.e_2 create(Object obj, d6.e_2 completion) {
        String str = this.type;
        return new CategoriesLoader(this.creds, str, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        // Only the exact string "series" loads series categories. Any other value, including null,
        // loads VOD categories.
        boolean isSeries = KotlinChecks.areEqual(type, "series");
        Credentials localCreds = this.creds;
        // The network call runs directly in this body. A parse failure from the API call
        // propagates out of the coroutine.
        return isSeries ? XtreamApi.getSeriesCategories(localCreds) : XtreamApi.getVodCategories(localCreds);
    }
}
