/*
 * Runs TmdbClient.fetchTrending with the stored categoryId string and returns its result as is, as
 * a two-argument suspend lambda. invoke copies the lambda through create, which ignores the scope
 * value and keeps only categoryId, then runs that copy with Unit.
 */
package app.home;

import app.browse.TmdbClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.util.SharedUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChannelLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String categoryId;

   public ChannelLoader(String categoryId, Continuation completion) {
      // The 2 passed to super is the arity, matching Function2.
      super(2, completion);
      this.categoryId = categoryId;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      return TmdbClient.fetchTrending(this.categoryId);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ChannelLoader(this.categoryId, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ChannelLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
