package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import watch.ContinueWatchingStore;

import d6.e_2;
import app.util.SharedUtils;
import f6.i_2;
import k6.p_2;

/**
 * Returns the continue-watching entries of type "movie" for the activity.
 */
public final class MovieLoader extends i_2 implements p_2 {
   public final HomeActivity activity;

   public MovieLoader(HomeActivity activity, e_2 completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      return ContinueWatchingStore.getEntriesByType(this.activity, "movie");
   }

   @Override
   public final e_2 create(Object value, e_2 completion) {
      return new MovieLoader(this.activity, completion);
   }

   /**
    * Each run builds a fresh instance, so no state carries over between runs.
    */
   @Override
   public final Object c(Object scope, Object completion) {
      return ((MovieLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
