/*
 * Coroutine body for ChannelsActivity that reads a stored lineup timestamp from the app's private
 * preferences and returns the check's outcome as a Boolean.
 */
package app.browse;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.SharedUtils;

// Reports whether a full lineup timestamp has ever been stored.
public final class LineupCacheCheck extends SuspendLambda implements Function2<Object, Object, Object> {
  public final ChannelsActivity activity;
  public LineupCacheCheck(ChannelsActivity activity, Continuation completion) {
    super(2, completion);
        this.activity = activity;
    }

  @Override
  public Object invoke(Object scope, Object completion) {
    return ((LineupCacheCheck) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Continuation create(Object value, Continuation completion) {
    return new LineupCacheCheck(activity, completion);
  }

  @Override
  public Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        // Uses the application context with mode 0, which is Context.MODE_PRIVATE. A missing key
        // defaults to 0 and is treated the same as a stored 0; any other value, negative included,
        // counts as stored.
        return activity.getApplicationContext().getSharedPreferences("kouddy_live_tv_cache", 0)
                .getLong("full_lineup_ts", 0L) != 0L;
    }
}
