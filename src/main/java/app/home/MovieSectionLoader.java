/*
 * Fetches a movie list from TmdbClient.fetchList for one of two sections, as a two-argument
 * suspend lambda holding the activity and a section string. The activity is only carried into
 * copies made by create; the body uses section alone.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.TmdbClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.util.SharedUtils;
import app.util.KotlinChecks;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MovieSectionLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;
   public final String section;

   public MovieSectionLoader(HomeActivity activity, String section, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.section = section;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      // Anything areEqual does not match to "popular" requests the "kids" list; both calls pass
      // "movie" and an empty third argument.
      return KotlinChecks.areEqual(this.section, "popular") ? TmdbClient.fetchList("popular", "movie", "") : TmdbClient.fetchList("kids", "movie", "");
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new MovieSectionLoader(this.activity, this.section, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((MovieSectionLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
