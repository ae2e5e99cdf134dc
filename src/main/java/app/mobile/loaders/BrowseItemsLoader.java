/*
 * Coroutine body that fetches the items of one category for the mobile browse screen. It returns
 * series when the activity's browseType is exactly "series" and VOD streams otherwise. The
 * activity, credentials and category are captured at construction, and create copies them into
 * each new instance. invoke builds that instance and runs invokeSuspend once; with no suspension
 * point, the fetched list is returned directly as the result.
 */
package app.mobile.loaders;

import app.util.SharedUtils;

import app.util.KotlinChecks;

import app.browse.Category;
import app.browse.Credentials;
import app.browse.XtreamApi;

import com.renlavex.tv.ui.mobile.MobileBrowseActivity;

import java.util.List;

import okhttp3.OkHttpClient;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BrowseItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileBrowseActivity activity;
    public final Credentials $credentials;
    public final Category $category;

    public BrowseItemsLoader(MobileBrowseActivity mobileBrowseActivity, Credentials credentials, Category category, Continuation continuation) {
        this.activity = mobileBrowseActivity;
        this.$credentials = credentials;
        this.$category = category;
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((BrowseItemsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return obj3;
    }

    @Override // f6.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        return new BrowseItemsLoader(this.activity, this.$credentials, this.$category, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        List list;
        SharedUtils.throwOnFailure(obj);
        // Any other browseType value, such as "movie", takes the VOD branch.
        boolean isSeries = KotlinChecks.areEqual(this.activity.browseType, "series");
        Category category = this.$category;
        Credentials credentials = this.$credentials;
        if (isSeries) {
            OkHttpClient client = XtreamApi.httpClient;
            // Both calls take the same credentials and category id, so only the content type
            // differs between the branches.
            list = XtreamApi.getSeries(credentials, category.id);
        } else {
            OkHttpClient client = XtreamApi.httpClient;
            list = XtreamApi.getVodStreams(credentials, category.id);
        }
        return list;
    }
}
