package app.browse;

import java.util.HashMap;

import continuation.Resumable;
import core.UnitValue;
import functions.BiCallback;
import suspending.SuspendTask;
import app.util.SharedUtils;

/**
 * Loads the short EPG for one channel through the adapter's callbacks.
 */
public final class DictionaryLoader extends SuspendTask implements BiCallback {

    public final Channel key;
    public final ChannelAdapter repo;

    public DictionaryLoader(ChannelAdapter repo, Channel key, Resumable completion) {
        super(2, completion);
        this.repo = repo;
        this.key = key;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a fresh task bound to the given completion, then runs it at once.
        return ((DictionaryLoader) this.create(scope, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        ChannelAdapter repo = this.repo;
        Channel key = this.key;
        return new DictionaryLoader(repo, key, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the load.
        SharedUtils.throwOnFailure(result);
        HashMap cache = EpgClient.cache;
        return EpgClient.loadShortEpg(this.repo.callbacks, this.key.id);
    }
}
