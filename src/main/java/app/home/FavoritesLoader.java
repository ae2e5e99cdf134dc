/*
 * Loads saved favorites as a two-argument suspend lambda that returns a list of at most 30
 * entries. invoke makes a fresh instance through create, holding only the activity, and runs it
 * with Unit; the body does its work directly without suspending.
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

/**
 * Reads the favorites saved in MyListStore and keeps the first 30 (CollectionsKt.take).
 */
public final class FavoritesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;

   public FavoritesLoader(HomeActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      // take returns the whole list when it has 30 or fewer entries, and an empty list stays
      // empty.
      return CollectionsKt.take(MyListStore.loadFavorites(this.activity), 30);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new FavoritesLoader(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((FavoritesLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
