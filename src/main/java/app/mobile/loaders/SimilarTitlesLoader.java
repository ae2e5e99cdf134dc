/*
 * Coroutine body that returns titles similar to the one on the detail screen: the list
 * TmdbClient.fetchList gives for the "similar" request, or an empty list when the screen has no
 * TMDB id. The id is read from the activity when the body runs, not when the loader is built, so
 * an id set later is picked up.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileDetailActivity;

import java.util.List;

import app.browse.TmdbClient;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.util.KotlinChecks;
import app.util.SharedUtils;

public final class SimilarTitlesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MobileDetailActivity activity;
    public final String type;

    public SimilarTitlesLoader(MobileDetailActivity mobileDetailActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileDetailActivity;
        this.type = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SimilarTitlesLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SimilarTitlesLoader(this.activity, this.type, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        MobileDetailActivity mobileDetailActivity = this.activity;
        List emptyList;
        // Without an id, no request is sent and Kotlin's shared EmptyList is returned.
        if (mobileDetailActivity.tmdbId.length() > 0) {
            String str = mobileDetailActivity.tmdbId;
            String str2 = this.type;
            KotlinChecks.checkNotNullParameter("type", str2);
            KotlinChecks.checkNotNullParameter("tmdbId", str);
            emptyList = TmdbClient.fetchList("similar", str2, str);
        } else {
            emptyList = EmptyList.INSTANCE;
        }
        return emptyList;
    }
}
