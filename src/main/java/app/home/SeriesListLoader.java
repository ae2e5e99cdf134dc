package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import d6.e_2;
import app.util.SharedUtils;
import f6.i_2;
import k6.p_2;

import java.util.List;

/**
 * Builds search rows from the given items with the category fixed to "series".
 */
public final class SeriesListLoader extends i_2 implements p_2 {
   public final HomeActivity activity;
   public final List items;

   public SeriesListLoader(HomeActivity activity, List items, e_2 completion) {
      super(2, completion);
      this.activity = activity;
      this.items = items;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      return HomeActivity.buildSearchRows(this.activity, this.items, "series");
   }

   @Override
   public final e_2 create(Object value, e_2 completion) {
      // Passes the same item list on, so every run works on the same input.
      return new SeriesListLoader(this.activity, this.items, completion);
   }

   @Override
   public final Object c(Object scope, Object completion) {
      return ((SeriesListLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
