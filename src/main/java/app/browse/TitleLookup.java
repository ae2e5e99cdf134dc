package app.browse;

import app.util.SharedUtils;

/**
 * Resolves a poster for the item from TMDB using the given media type.
 */
public final class TitleLookup extends f6.i_2 implements k6.p_2 {
    public final ContentItem source;
    public final String mediaType;

    public TitleLookup(ContentItem contentItem, String str, d6.e_2 continuation) {
        super(2, continuation);
        this.source = contentItem;
        this.mediaType = str;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        return ((TitleLookup) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
    }

    @Override
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        return new TitleLookup(this.source, this.mediaType, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);

        {
            ContentItem source = this.source;
            String mediaType = this.mediaType;
            TmdbResult tmdbResult;

            // Look up by TMDB id when one is known, else search by title.
            if (source.tmdbId.length() > 0) {
                c7.c0_2 streamConfig = TmdbClient.httpClient;
                tmdbResult = TmdbClient.fetchById(mediaType, source.tmdbId);
            } else {
                c7.c0_2 streamConfig = TmdbClient.httpClient;
                tmdbResult = TmdbClient.searchByTitle(mediaType, source.name);
            }

            // Returns null when neither lookup found a result; otherwise returns the result's
            // poster, which may itself be null.
            return tmdbResult != null ? tmdbResult.poster : null;
        }
    }
}
