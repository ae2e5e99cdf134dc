package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.ContentItem;

import d6.e_2;
import app.util.SharedUtils;
import f6.i_2;
import k6.p_2;

/**
 * Fills the hero details for one item through HomeActivity.fillHeroDetails.
 */
public final class ItemActionLoader extends i_2 implements p_2 {
   public final HomeActivity activity;
   public final ContentItem item;

   public ItemActionLoader(HomeActivity activity, ContentItem item, e_2 completion) {
      super(2, completion);
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      return HomeActivity.fillHeroDetails(this.activity, this.item);
   }

   @Override
   public final e_2 create(Object value, e_2 completion) {
      // Keeps the same activity and item, so every run fills the same item.
      return new ItemActionLoader(this.activity, this.item, completion);
   }

   @Override
   public final Object c(Object scope, Object completion) {
      return ((ItemActionLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
