/*
 * Builds rows with HomeActivity.buildSearchRows from a fixed item list and the category string
 * "series", run as a two-argument suspend lambda. create copies the activity and list into a new
 * instance for each completion, and invoke runs that copy with Unit, returning the result of
 * buildSearchRows unchanged.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.util.SharedUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class SeriesListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;
   public final List items;

   public SeriesListLoader(HomeActivity activity, List items, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      // The list is kept by reference; this class never modifies it.
      this.items = items;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      return HomeActivity.buildSearchRows(this.activity, this.items, "series");
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SeriesListLoader(this.activity, this.items, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SeriesListLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
