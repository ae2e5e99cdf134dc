/*
 * Reads ContinueWatchingStore entries of type "series" for the held activity, as a two-argument
 * suspend lambda, and returns them unchanged. invoke makes a fresh instance through create, which
 * ignores the scope value, and runs it with Unit; the body never suspends.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import watch.ContinueWatchingStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.util.SharedUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SeriesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;

   public SeriesLoader(HomeActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      // No cap or ordering is applied here, unlike the loaders that take 30 favorites.
      return ContinueWatchingStore.getEntriesByType(this.activity, "series");
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SeriesLoader(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SeriesLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
