/*
 * Loads up to the first 30 entries returned by MyListStore.loadFavorites for the held activity, as
 * a two-argument suspend lambda. invoke builds a fresh instance with create and runs it with Unit;
 * nothing inside suspends, so the list is returned directly.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.util.MyListStore;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import app.util.SharedUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RecentItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;

   public RecentItemsLoader(HomeActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      // With 45 stored entries the result holds the first 30 in stored order; with 12 it holds all
      // 12.
      return CollectionsKt.take(MyListStore.loadFavorites(this.activity), 30);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new RecentItemsLoader(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RecentItemsLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
