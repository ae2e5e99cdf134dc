package app.mobile.loaders;

import app.util.SharedUtils;

import app.browse.TmdbClient;

/**
 * Runs a TMDB request for the given query, which is fixed when the loader is built.
 */
public final class SearchLoader extends f6.i_2 implements k6.p_2 {
    public final String $query;

    public SearchLoader(String str, d6.e_2 continuation) {
        this.$query = str;
        super(2, continuation);
    }

    @Override // k6.p_2
    public final Object c(Object obj, Object obj2) {
        Object obj3;
        obj3 = ((SearchLoader) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
        return obj3;
    }

    @Override // f6.i_2
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        return new SearchLoader(this.$query, continuation);
    }

    @Override // f6.i_2
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        c7.c0_2 client = TmdbClient.client;
        // The query is passed to TmdbClient.fetchTrending unchanged; no trimming or empty check
        // happens here.
        return TmdbClient.fetchTrending(this.$query);
    }
}
