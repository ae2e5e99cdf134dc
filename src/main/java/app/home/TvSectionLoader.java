/*
 * Fetches a TV list from TmdbClient.fetchList for either the popular or the kids section, as a
 * two-argument suspend lambda that holds the activity and a section string. Only section affects
 * the result; create copies both fields and invoke runs the copy with Unit.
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

public final class TvSectionLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeActivity activity;
   public final String section;

   public TvSectionLoader(HomeActivity activity, String section, Continuation completion) {
      super(2, completion);
      this.activity = activity;
      this.section = section;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      // A section of "popular" requests fetchList("popular", "tv", ""); every other value requests
      // the "kids" list with the same media type and empty third argument.
      return KotlinChecks.areEqual(this.section, "popular") ? TmdbClient.fetchList("popular", "tv", "") : TmdbClient.fetchList("kids", "tv", "");
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new TvSectionLoader(this.activity, this.section, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((TvSectionLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
