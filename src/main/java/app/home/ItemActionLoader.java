/*
 * Runs HomeActivity.fillHeroDetails for one ContentItem on the held activity, packaged as a
 * two-argument suspend lambda, and returns whatever that call returns. create rebuilds the lambda
 * with the same activity and item for a new completion, and invoke runs that rebuilt copy with
 * Unit.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.ContentItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.util.SharedUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ItemActionLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;
   public final ContentItem item;

   public ItemActionLoader(HomeActivity activity, ContentItem item, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The item used is the one fixed at construction; the resume value only goes through
      // SharedUtils.throwOnFailure.
      SharedUtils.throwOnFailure(result);
      return HomeActivity.fillHeroDetails(this.activity, this.item);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ItemActionLoader(this.activity, this.item, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ItemActionLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
