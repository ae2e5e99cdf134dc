/*
 * Holds the resume state for HomeActivity.loadRowsSuspend and, when resumed, calls back into it
 * with itself.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
   public int state;
   public final HomeActivity activity;
   public Object result;
   public int label;

   public LoadContinuation(HomeActivity activity, Continuation completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // result keeps the resume value and the top bit of label is set before re-entry, so
      // loadRowsSuspend reads both from this same object.
      this.label |= Integer.MIN_VALUE;
      return HomeActivity.loadRowsSuspend(this.activity, this);
   }
}
