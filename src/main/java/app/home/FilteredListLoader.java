package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import d6.e_2;
import app.util.SharedUtils;
import f6.i_2;
import k6.p_2;

import java.util.List;

/**
 * Builds search rows from the given items for the given category. The list and category are held
 * as given and passed on unchanged.
 */
public final class FilteredListLoader extends i_2 implements p_2 {
   public final String category;
   public final HomeActivity activity;
   public final List items;

   public FilteredListLoader(HomeActivity activity, List items, String category, e_2 completion) {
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
   public final e_2 create(Object value, e_2 completion) {
      // Passes the same items and category on, so every run works on the same list.
      return new FilteredListLoader(this.activity, this.items, this.category, completion);
   }

   @Override
   public final Object c(Object scope, Object completion) {
      return ((FilteredListLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
