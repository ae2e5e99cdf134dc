/*
 * Coroutine body that answers, for ChannelsActivity, whether the full channel lineup held by
 * LiveTvCache is not fresh.
 */
package app.browse;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.SharedUtils;

public final class LineupAvailabilityCheck extends SuspendLambda implements Function2<Object, Object, Object> {
  public final ChannelsActivity activity;
  public LineupAvailabilityCheck(ChannelsActivity activity, Continuation completion) {
    super(2, completion);
        this.activity = activity;
    }

  @Override
  public Object invoke(Object scope, Object completion) {
    return ((LineupAvailabilityCheck) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Continuation create(Object value, Continuation completion) {
    return new LineupAvailabilityCheck(activity, completion);
  }

  @Override
  public Object invokeSuspend(Object result) {
        // Rethrows a failure result before reading the cache.
        SharedUtils.throwOnFailure(result);
        // The negation is the whole result: a fresh lineup gives false and any other state gives
        // true, boxed as a Boolean for the coroutine.
        return !LiveTvCache.isFullLineupFresh(activity);
    }
}
