/*
 * Coroutine body that fetches the items of one category for the category screen. It uses the
 * credentials given at construction and the activity's categoryId. The activity's contentType
 * decides which endpoint is called, so the same coroutine serves both series listings and
 * video-on-demand listings.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileCategoryActivity;

import app.browse.Credentials;
import app.browse.XtreamApi;
import app.util.KotlinChecks;
import app.util.SharedUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadCategoryItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileCategoryActivity activity;
    public final Credentials credentials;

    public LoadCategoryItemsCoroutine(MobileCategoryActivity mobileCategoryActivity, Credentials credentials, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileCategoryActivity;
        this.credentials = credentials;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        MobileCategoryActivity mobileCategoryActivity = this.activity;
        // Only an exact "series" selects getSeries. Any other contentType, for example "movie",
        // goes to getVodStreams.
        boolean isSeries = KotlinChecks.areEqual(mobileCategoryActivity.contentType, "series");
        Credentials credentials = this.credentials;
        if (isSeries) {
            return XtreamApi.getSeries(credentials, mobileCategoryActivity.categoryId);
        }
        return XtreamApi.getVodStreams(credentials, mobileCategoryActivity.categoryId);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Both captured fields are copied into the new instance, and the value argument is unused.
        return new LoadCategoryItemsCoroutine(this.activity, this.credentials, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance is made per call and started with Unit.
        return ((LoadCategoryItemsCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
