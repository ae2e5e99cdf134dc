package app.browse;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import app.async.TaskScope;
import app.continuation.Completion;
import app.coroutines.SuspendBlock;
import app.core.UnitValue;
import app.functions.Func2;
import app.util.SharedUtils;

public final class LineupAvailabilityCheck extends SuspendBlock implements Func2 {
  public final ChannelsActivity activity;
  public LineupAvailabilityCheck(ChannelsActivity activity, Completion completion) {
    super(2, completion);
        this.activity = activity;
    }

  @Override
  public Object invoke(Object scope, Object completion) {
    return ((LineupAvailabilityCheck) create((TaskScope) scope, (Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public Completion create(Object value, Completion completion) {
    return new LineupAvailabilityCheck(activity, completion);
  }

  @Override
  public Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        // Returns true when isFullLineupFresh reports false. Unlike LineupCacheCheck, this looks
        // at freshness, not just whether a timestamp exists.
        return !LiveTvCache.isFullLineupFresh(activity);
    }
}
