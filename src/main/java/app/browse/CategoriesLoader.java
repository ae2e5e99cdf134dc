/*
 * Runs as a two-argument coroutine body that fetches one category list in a single step. create
 * copies the credentials and type into a fresh instance bound to the given continuation, and
 * invoke builds that instance and starts invokeSuspend, which calls the matching XtreamApi
 * category fetch synchronously and returns its list.
 */
package app.browse;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import app.util.SharedUtils;

import app.util.KotlinChecks;

// Coroutine body that loads series or VOD categories depending on the type
public final class CategoriesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String type;
    public final Credentials creds;

    public CategoriesLoader(Credentials creds, String type, Continuation completion) {
        super(2, completion);
        this.type = type;
        this.creds = creds;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CategoriesLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        String str = this.type;
        return new CategoriesLoader(this.creds, str, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        // Only the exact string "series" selects series categories; any other type, including
        // null, falls through to VOD categories.
        boolean isSeries = KotlinChecks.areEqual(type, "series");
        Credentials localCreds = this.creds;
        return isSeries ? XtreamApi.getSeriesCategories(localCreds) : XtreamApi.getVodCategories(localCreds);
    }
}
