package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import d6.e_2;
import f6.c_2;

/**
 * Holds the state and result for re-entering HomeActivity.loadRowsSuspend with this activity.
 */
public final class LoadContinuation extends c_2 {
   public int state;
   public final HomeActivity activity;
   public Object result;
   public int label;

   public LoadContinuation(HomeActivity activity, e_2 completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label is set before loadRowsSuspend receives this object and its stored
      // result.
      this.label |= Integer.MIN_VALUE;
      return HomeActivity.loadRowsSuspend(this.activity, this);
   }
}
