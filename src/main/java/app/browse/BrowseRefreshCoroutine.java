package app.browse;

import com.renlavex.tv.ui.browse.BrowseActivity;

import app.async.TaskScope;
import app.continuation.Completion;
import app.coroutines.SuspendBlock;
import app.core.UnitValue;
import app.functions.Func2;
import app.util.SharedUtils;

/**
 * Runs BrowseActivity.enrichItem for one item as a suspend block. invoke builds a copy bound to
 * the completion and runs it at once.
 */
public final class BrowseRefreshCoroutine extends SuspendBlock implements Func2 {
  public final BrowseActivity activity;
  public final ContentItem item;
  public BrowseRefreshCoroutine(BrowseActivity activity, ContentItem item, Completion completion) {
    super(2, completion);
        this.activity = activity;
        this.item = item;
    }

  @Override
  public Object invoke(Object scope, Object completion) {
    return ((BrowseRefreshCoroutine) create((TaskScope) scope, (Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public Completion create(Object value, Completion completion) {
    return new BrowseRefreshCoroutine(activity, item, completion);
  }

  @Override
  public Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure, before the item is enriched.
        SharedUtils.throwOnFailure(result);
        return BrowseActivity.enrichItem(activity, item);
    }
}
