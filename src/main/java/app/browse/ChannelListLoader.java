package app.browse;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import app.async.TaskScope;
import app.collections.ListOps;
import app.continuation.Completion;
import app.coroutines.SuspendBlock;
import app.core.UnitValue;
import app.functions.Func2;
import app.util.SharedUtils;

import java.util.Collection;
import java.util.List;

// Loads the live categories from the local cache, falling back to the server and caching the sorted result.
public final class ChannelListLoader extends SuspendBlock implements Func2 {
  public final ChannelsActivity activity;
  public final Credentials server;
  public ChannelListLoader(ChannelsActivity activity, Credentials server, Completion completion) {
        super(2, completion);
        this.activity = activity;
        this.server = server;
    }

  @Override
  public Object invoke(Object scope, Object completion) {
        // Builds a fresh copy bound to the completion and runs it at once with the unit value.
        return ((ChannelListLoader) create((TaskScope) scope, (Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

  @Override
  public Completion create(Object value, Completion completion) {
        return new ChannelListLoader(activity, server, completion);
    }

  @Override
  public Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure, before any cache or network work.
        SharedUtils.throwOnFailure(result);
        // Loads saved categories into LiveTvCache.categories before it is read below.
        LiveTvCache.restoreCategories(activity);
        Collection categories = (Collection) LiveTvCache.categories;
        // The server is asked only when the cache holds nothing.
        if (categories.isEmpty()) {
            Iterable fetched = (Iterable) LiveApi.fetchCategories(server);
            List sorted = ListOps.sortedWith(fetched, new SelectorComparator(1, CategorySortKey.INSTANCE));
            categories = sorted;
            // An empty fetch is not stored, so the next run asks the server again; the empty list
            // is still returned.
            if (!categories.isEmpty()) {
                LiveTvCache.storeCategories(activity, sorted);
            }
        }
        return categories;
    }
}
