package activation;

import app.browse.TmdbClient;
import app.browse.TrendingItem;
import kotlin.collections.CollectionsKt;
import okhttp3.OkHttpClient;
import kotlin.Unit;
import app.util.SharedUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Builds a randomly ordered list of every non-empty poster URL from the tv and movie catalogs. The body
 * has no suspension points.
 */
public final class ShuffleTitlesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShuffleTitlesCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value is ignored. Each start gets a fresh instance bound to the given continuation.
        return new ShuffleTitlesCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any catalog is loaded.
        SharedUtils.throwOnFailure(result);
        OkHttpClient config = TmdbClient.httpClient;
        Collection movies = (Collection) TmdbClient.loadCatalog("movie");
        List combined = CollectionsKt.plus((Iterable) TmdbClient.loadCatalog("tv"), movies);
        ArrayList titles = new ArrayList<>();
        for (TrendingItem item : (List<TrendingItem>) combined) {
            String title = item.poster;
            // Empty posters are skipped, so the list can be shorter than the catalogs. Empty
            // catalogs give an empty list.
            if (title.length() == 0) {
                title = null;
            }
            if (title != null) {
                titles.add(title);
            }
        }
        List shuffled = CollectionsKt.toMutableList(titles);
        // The order differs on every run.
        Collections.shuffle(shuffled);
        return shuffled;
    }

    public ShuffleTitlesCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
