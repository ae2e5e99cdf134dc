package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.util.MyListStore;

import d6.e_2;
import app.util.SharedUtils;
import f6.i_2;
import k6.p_2;

/**
 * Despite the name, this reads favorites from MyListStore, the same as FavoritesLoader, with 30.
 */
public final class RecentItemsLoader extends i_2 implements p_2 {
   public final HomeActivity activity;

   public RecentItemsLoader(HomeActivity activity, e_2 completion) {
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
      return new RecentItemsLoader(this.activity, completion);
   }

   @Override
   public final Object c(Object scope, Object completion) {
      return ((RecentItemsLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
