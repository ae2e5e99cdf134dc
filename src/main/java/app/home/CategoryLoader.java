package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.XtreamApi;

import d6.e_2;
import app.util.SharedUtils;
import f6.i_2;
import k6.p_2;

/**
 * Despite the name, this returns the stored Xtream credentials for the activity.
 */
public final class CategoryLoader extends i_2 implements p_2 {
   public final HomeActivity activity;

   public CategoryLoader(HomeActivity activity, e_2 completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      return XtreamApi.loadCredentials(this.activity);
   }

   @Override
   public final e_2 create(Object value, e_2 completion) {
      return new CategoryLoader(this.activity, completion);
   }

   /**
    * Each run builds a fresh instance, so no state carries over between runs.
    */
   @Override
   public final Object c(Object scope, Object completion) {
      return ((CategoryLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
