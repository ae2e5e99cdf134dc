package app.browse;

import java.util.HashMap;

import continuation.Resumable;
import core.UnitValue;
import functions.BiCallback;
import suspending.SuspendTask;
import app.util.SharedUtils;

/**
 * Looks up the programme airing now for one item's stream.
 */
public final class ItemLookup extends SuspendTask implements BiCallback {

    public final ContentItem item;
    public final Credentials repo;

    public ItemLookup(Credentials repo, ContentItem item, Resumable completion) {
        super(2, completion);
        this.repo = repo;
        this.item = item;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ItemLookup) this.create(scope, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        // A fresh instance per run, sharing repo and item.
        return new ItemLookup(this.repo, this.item, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        HashMap cache = EpgClient.cache;
        String streamId = this.item.streamId;
        // Only the current entry is returned. The next entry from the pair is dropped.
        return EpgClient.currentAndNext(EpgClient.loadShortEpg(this.repo, streamId)).first;
    }
}
