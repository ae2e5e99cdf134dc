package app.home;

import app.browse.TmdbClient;

import d6.e_2;
import app.util.SharedUtils;
import f6.i_2;
import k6.p_2;

/**
 * Despite the name, this fetches the TmdbClient trending list for the stored category id, not
 * channels.
 */
public final class ChannelLoader extends i_2 implements p_2 {
   public final String categoryId;

   public ChannelLoader(String categoryId, e_2 completion) {
      super(2, completion);
      this.categoryId = categoryId;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SharedUtils.throwOnFailure(result);
      return TmdbClient.fetchTrending(this.categoryId);
   }

   @Override
   public final e_2 create(Object value, e_2 completion) {
      return new ChannelLoader(this.categoryId, completion);
   }

   @Override
   public final Object c(Object scope, Object completion) {
      return ((ChannelLoader) this.create(scope, (e_2) completion)).invokeSuspend(z5.j_2.a);
   }
}
