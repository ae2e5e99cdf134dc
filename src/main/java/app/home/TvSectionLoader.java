package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.TmdbClient;

import d6.e_2;
import app.util.SharedUtils;
import app.util.KotlinChecks;
import f6.i_2;
import k6.p_2;

/**
 * Picks the TV list to fetch from the section. Only "popular" and "tv" kids lists are requested.
 */
public final class TvSectionLoader extends i_2 implements p_2 {
   public final HomeActivity activity;
   public final String section;

   public TvSectionLoader(HomeActivity activity, String section, e_2 completion) {
      super(2, completion);
      this.activity = activity;
      this.section = section;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      // Any section that fails the check against "popular" loads the kids list. There is no third
      // choice.
      return KotlinChecks.areEqual(this.section, "popular") ? TmdbClient.fetchList("popular", "tv", "") : TmdbClient.fetchList("kids", "tv", "");
   }

   @Override
   public final e_2 create(Object value, e_2 completion) {
      return new TvSectionLoader(this.activity, this.section, completion);
   }

   @Override
   public final Object c(Object scope, Object completion) {
      return ((TvSectionLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
