/*
 * Coroutine body that loads the short EPG for one channel: it passes the adapter's callbacks and
 * the channel's id to EpgClient.loadShortEpg and returns that result. Each invoke creates a fresh
 * instance bound to the given completion, which runs straight through without suspending.
 */
package app.browse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.SharedUtils;

public final class DictionaryLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Channel key;
    public final ChannelAdapter repo;

    public DictionaryLoader(ChannelAdapter repo, Channel key, Continuation completion) {
        super(2, completion);
        this.repo = repo;
        this.key = key;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DictionaryLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ChannelAdapter repo = this.repo;
        Channel key = this.key;
        return new DictionaryLoader(repo, key, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        HashMap cache = EpgClient.cache;
        return EpgClient.loadShortEpg(this.repo.callbacks, this.key.id);
    }
}
