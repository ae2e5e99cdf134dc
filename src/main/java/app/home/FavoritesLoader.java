package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.util.MyListStore;

import d6.e_2;
import app.util.SharedUtils;
import f6.i_2;
import k6.p_2;

/**
 * Reads the favorites saved in MyListStore and passes them through a6.l_2.y0 with 30.
 */
public final class FavoritesLoader extends i_2 implements p_2 {
   public final HomeActivity activity;

   public FavoritesLoader(HomeActivity activity, e_2 completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      return a6.l_2.y0(MyListStore.getFavorites(this.activity), 30);
   }

   @Override
   public final e_2 create(Object value, e_2 completion) {
      return new FavoritesLoader(this.activity, completion);
   }

   /**
    * Each run builds a fresh instance, so no state carries over between runs.
    */
   @Override
   public final Object c(Object scope, Object completion) {
      return ((FavoritesLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
