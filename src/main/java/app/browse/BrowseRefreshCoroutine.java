/*
 * Coroutine body that runs BrowseActivity.enrichWithTmdb for one activity and item and returns
 * that call's result as the coroutine's value.
 */
package app.browse;

import com.renlavex.tv.ui.browse.BrowseActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.SharedUtils;

public final class BrowseRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final BrowseActivity activity;
  public final ContentItem item;
  public BrowseRefreshCoroutine(BrowseActivity activity, ContentItem item, Continuation completion) {
    super(2, completion);
        this.activity = activity;
        this.item = item;
    }

  @Override
  public Object invoke(Object scope, Object completion) {
    // Builds a fresh instance through create, so each launch gets its own continuation, then
    // starts it with Unit as the resumed value.
    return ((BrowseRefreshCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Continuation create(Object value, Continuation completion) {
    return new BrowseRefreshCoroutine(activity, item, completion);
  }

  @Override
  public Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result, before any work is done.
        SharedUtils.throwOnFailure(result);
        return BrowseActivity.enrichWithTmdb(activity, item);
    }
}
