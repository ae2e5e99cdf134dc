package app.browse;

import app.continuation.SuspendContinuation;
import app.coroutines.TaskScope;
import app.functions.Callback2;
import app.lang.UnitValue;
import app.net.StreamConfig;
import app.tasks.SuspendBlock;
import app.util.KotlinChecks;
import app.util.SharedUtils;
import com.renlavex.tv.ui.browse.DetailActivity;

/**
 * A coroutine block that fetches TMDB details for the activity's item, using the given media type.
 */
public final class DetailTitleLoader extends SuspendBlock implements Callback2 {
    public final DetailActivity activity;
    public final String mediaType;

    public DetailTitleLoader(DetailActivity detailActivity, String str, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = detailActivity;
        this.mediaType = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DetailTitleLoader) create((TaskScope) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new DetailTitleLoader(this.activity, this.mediaType, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        DetailActivity detailActivity = this.activity;
        ContentItem contentItem = detailActivity.item;
        // item is late-initialised. Reading it before it is set throws, naming "item".
        if (contentItem == null) {
            KotlinChecks.throwUninitializedProperty("item");
            throw null;
        }
        // tmdbId is dereferenced directly, so it must be non-null. Only its length chooses the
        // lookup path.
        int length = contentItem.tmdbId.length();
        String type = this.mediaType;
        // look up by TMDB id when known, otherwise search by title
        if (length > 0) {
            StreamConfig streamConfig = TmdbClient.httpClient;
            // item is read again here instead of reusing the earlier local.
            ContentItem contentItem2 = detailActivity.item;
            if (contentItem2 == null) {
                KotlinChecks.throwUninitializedProperty("item");
                throw null;
            }
            return TmdbClient.fetchById(type, contentItem2.tmdbId);
        }
        StreamConfig streamConfig2 = TmdbClient.httpClient;
        ContentItem contentItem3 = detailActivity.item;
        if (contentItem3 == null) {
            KotlinChecks.throwUninitializedProperty("item");
            throw null;
        }
        // The title search uses the same media type as the lookup by id.
        return TmdbClient.searchByTitle(type, contentItem3.name);
    }
}
