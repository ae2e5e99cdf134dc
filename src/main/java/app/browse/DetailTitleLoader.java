/*
 * Coroutine body that fetches TMDB details for the item on the detail screen. invoke builds a
 * fresh copy through create and runs invokeSuspend, which either looks the item up by its stored
 * TMDB id or searches by title, for the given media type. The activity's item must be set before
 * the coroutine runs; otherwise each read of it throws.
 */
package app.browse;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.KotlinChecks;
import app.util.SharedUtils;
import com.renlavex.tv.ui.browse.DetailActivity;

public final class DetailTitleLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailActivity activity;
    /**
     * Media type passed unchanged to both TMDB calls.
     */
    public final String mediaType;

    public DetailTitleLoader(DetailActivity detailActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = detailActivity;
        this.mediaType = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DetailTitleLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DetailTitleLoader(this.activity, this.mediaType, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        DetailActivity detailActivity = this.activity;
        ContentItem contentItem = detailActivity.item;
        if (contentItem == null) {
            KotlinChecks.throwUninitializedProperty("item");
            throw null;
        }
        // An empty id such as "" gives length 0 and routes to the title search, while an id such
        // as "550" gives length 3 and a direct lookup.
        int length = contentItem.tmdbId.length();
        String type = this.mediaType;
        // look up by TMDB id when known, otherwise search by title
        if (length > 0) {
            ContentItem contentItem2 = detailActivity.item;
            if (contentItem2 == null) {
                KotlinChecks.throwUninitializedProperty("item");
                throw null;
            }
            return TmdbClient.fetchById(type, contentItem2.tmdbId);
        }
        ContentItem contentItem3 = detailActivity.item;
        if (contentItem3 == null) {
            KotlinChecks.throwUninitializedProperty("item");
            throw null;
        }
        // The search uses the item's display name as its query.
        return TmdbClient.searchByTitle(type, contentItem3.name);
    }
}
