/*
 * Runs XtreamApi.loadCredentials for the held HomeActivity as a two-argument suspend lambda and
 * returns its result unchanged. invoke builds a fresh copy through create and runs invokeSuspend
 * on it with Unit, so each call starts from new state.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.XtreamApi;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.util.SharedUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CategoryLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;

   public CategoryLoader(HomeActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The resume value only passes through SharedUtils.throwOnFailure before the load and is not
      // otherwise used.
      SharedUtils.throwOnFailure(result);
      return XtreamApi.loadCredentials(this.activity);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new CategoryLoader(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CategoryLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
