package app.mobile.loaders;

import app.util.SharedUtils;

import app.util.KotlinChecks;

import app.browse.Category;
import app.browse.Credentials;
import app.browse.XtreamApi;

import com.renlavex.tv.ui.mobile.MobileBrowseActivity;

import java.util.List;

/**
 * Loads the items of one category, either series or VOD streams depending on the activity's
 * browseType.
 */
public final class BrowseItemsLoader extends f6.i_2 implements k6.p_2 {
    public final MobileBrowseActivity activity;
    public final Credentials $credentials;
    public final Category $category;

    public BrowseItemsLoader(MobileBrowseActivity mobileBrowseActivity, Credentials credentials, Category category, d6.e_2 continuation) {
        this.activity = mobileBrowseActivity;
        this.$credentials = credentials;
        this.$category = category;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object c(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((BrowseItemsLoader) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
        return obj3;
    }

    @Override // f6.i_2
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        // The copy keeps the same credentials and category, so every run fetches the same
        // category.
        return new BrowseItemsLoader(this.activity, this.$credentials, this.$category, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        List list;
        SharedUtils.throwOnFailure(obj);
        // browseType is read when the body runs, not when the loader is built, so a later change
        // to it affects runs that have not started yet.
        boolean isSeries = KotlinChecks.areEqual(this.activity.browseType, "series");
        Category category = this.$category;
        Credentials credentials = this.$credentials;
        if (isSeries) {
            c7.c0_2 client = XtreamApi.client;
            list = XtreamApi.getSeries(credentials, category.id);
        } else {
            c7.c0_2 client = XtreamApi.client;
            list = XtreamApi.getVodStreams(credentials, category.id);
        }
        return list;
    }
}
