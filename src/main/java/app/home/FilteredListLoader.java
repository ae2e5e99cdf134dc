/*
 * Builds rows with HomeActivity.buildSearchRows from a given item list and category string, run as
 * a two-argument suspend lambda. The activity, list and category are fixed at construction; create
 * copies all three into a new instance, and invoke runs that copy with Unit so the caller's list
 * goes straight to buildSearchRows.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.util.SharedUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class FilteredListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String category;
   public final HomeActivity activity;
   /**
    * The list is held by reference, so changes made to it before the lambda runs are seen by
    * buildSearchRows.
    */
   public final List items;

   public FilteredListLoader(HomeActivity activity, List items, String category, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.items = items;
      this.category = category;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      HomeActivity activity = this.activity;
      List items = this.items;
      String category = this.category;
      return HomeActivity.buildSearchRows(activity, items, category);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new FilteredListLoader(this.activity, this.items, this.category, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((FilteredListLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
