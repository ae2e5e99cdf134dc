/*
 * Coroutine body run for ChannelsActivity that yields the category collection to display. It reads
 * the static LiveTvCache.categories field right after calling loadCategories, so that call must
 * populate the field for a cache hit to be seen.
 */
package app.browse;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.SharedUtils;

import java.util.Collection;
import java.util.List;

// Loads the live categories from the local cache, falling back to the server and caching the sorted result.
public final class ChannelListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
  public final ChannelsActivity activity;
  public final Credentials server;
  public ChannelListLoader(ChannelsActivity activity, Credentials server, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.server = server;
    }

  @Override
  public Object invoke(Object scope, Object completion) {
        return ((ChannelListLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

  @Override
  public Continuation create(Object value, Continuation completion) {
        return new ChannelListLoader(activity, server, completion);
    }

  @Override
  public Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        LiveTvCache.loadCategories(activity);
        Collection categories = (Collection) LiveTvCache.categories;
        // An empty cache is the only trigger for the server call. A non-empty cache is returned as
        // it is, without sorting it again.
        if (categories.isEmpty()) {
            Iterable fetched = XtreamApi.getLiveCategories(server);
            // The server list is sorted with the shared SortComparator before it is saved, so the
            // saved copy holds this order.
            List sorted = CollectionsKt.sortedWith(fetched, new SortComparator(2, RankComparator.KEY_TWO));
            categories = sorted;
            // An empty server result is still returned but is not saved, leaving the cache empty
            // so the next run asks the server again.
            if (!categories.isEmpty()) {
                LiveTvCache.saveCategories(activity, sorted);
            }
        }
        return categories;
    }
}
