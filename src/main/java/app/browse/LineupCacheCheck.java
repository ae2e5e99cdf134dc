package app.browse;

import com.renlavex.tv.ui.browse.ChannelsActivity;

import app.async.TaskScope;
import app.continuation.Completion;
import app.coroutines.SuspendBlock;
import app.core.UnitValue;
import app.functions.Func2;
import app.util.SharedUtils;

// Reports whether a full lineup timestamp has ever been stored.
public final class LineupCacheCheck extends SuspendBlock implements Func2 {
  public final ChannelsActivity activity;
  public LineupCacheCheck(ChannelsActivity activity, Completion completion) {
    super(2, completion);
        this.activity = activity;
    }

  @Override
  public Object invoke(Object scope, Object completion) {
    return ((LineupCacheCheck) create((TaskScope) scope, (Completion) completion)).invokeSuspend(UnitValue.INSTANCE);
  }

  @Override
  public Completion create(Object value, Completion completion) {
    return new LineupCacheCheck(activity, completion);
  }

  @Override
  public Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        // Any nonzero stored timestamp counts, however old; freshness is not checked here.
        // Preferences mode 0 is private to the app.
        return activity.getApplicationContext().getSharedPreferences("kouddy_live_tv_cache", 0)
                .getLong("full_lineup_ts", 0L) != 0L;
    }
}
