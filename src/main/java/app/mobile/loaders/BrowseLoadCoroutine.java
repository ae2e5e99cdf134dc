/*
 * Coroutine body that loads the category list for the mobile browse screen. It picks series
 * categories when the activity's browseType equals "series" and VOD categories for any other
 * value. The activity and credentials are captured in the constructor and copied into each new
 * instance by create. invokeSuspend does no suspending work of its own and returns the category
 * list directly as the coroutine's result.
 */
package app.mobile.loaders;

import app.util.SharedUtils;

import app.util.KotlinChecks;

import app.browse.Credentials;
import app.browse.XtreamApi;

import com.renlavex.tv.ui.mobile.MobileBrowseActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BrowseLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileBrowseActivity activity;
    public final Credentials credentials;

    public BrowseLoadCoroutine(MobileBrowseActivity mobileBrowseActivity, Credentials credentials, Continuation continuation) {
        this.activity = mobileBrowseActivity;
        this.credentials = credentials;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        // Builds a fresh instance for this call through create, then runs it with Unit as its
        // input.
        obj3 = ((BrowseLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return obj3;
    }

    @Override // f6.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        // Passes the captured activity and credentials on, so every run sees the same inputs with
        // a new continuation.
        return new BrowseLoadCoroutine(this.activity, this.credentials, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        Credentials credentials;
        SharedUtils.throwOnFailure(obj);
        // Returning inside the branch means the VOD call below runs only when browseType is not
        // "series".
        if (KotlinChecks.areEqual(this.activity.browseType, "series")) {
            credentials = this.credentials;
            return XtreamApi.getSeriesCategories(credentials);
        }
        credentials = this.credentials;
        return XtreamApi.getVodCategories(credentials);
    }
}
