package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.TmdbClient;

import d6.e_2;
import app.util.SharedUtils;
import app.util.KotlinChecks;
import f6.i_2;
import k6.p_2;

/**
 * Picks the movie list to fetch from the section. Only "popular" and "kids" are ever requested.
 */
public final class MovieSectionLoader extends i_2 implements p_2 {
   public final HomeActivity activity;
   public final String section;

   public MovieSectionLoader(HomeActivity activity, String section, e_2 completion) {
      super(2, completion);
      this.activity = activity;
      this.section = section;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      // Any section that fails the check against "popular" loads the kids list. There is no third
      // choice.
      return KotlinChecks.areEqual(this.section, "popular") ? TmdbClient.fetchList("popular", "movie", "") : TmdbClient.fetchList("kids", "movie", "");
   }

   @Override
   public final e_2 create(Object value, e_2 completion) {
      return new MovieSectionLoader(this.activity, this.section, completion);
   }

   @Override
   public final Object c(Object scope, Object completion) {
      return ((MovieSectionLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
