/*
 * Continuation object for the suspend function fetchLineup. It keeps that call's locals and resume
 * point between suspensions, and on resume it stores the result and calls back into fetchLineup
 * with itself.
 */
package app.browse;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LiveTvPrefetchContinuation extends ContinuationImpl {
    public LiveTvPrefetch2 prefetch;
    public Context context;
    public Credentials creds;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final LiveTvPrefetch2 owner;

    public LiveTvPrefetchContinuation(LiveTvPrefetch2 liveTvPrefetch2, Continuation continuation) {
        super(continuation);
        this.owner = liveTvPrefetch2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the resumed state before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Passes null for the context and credentials arguments on this re-entry path.
        return LiveTvPrefetch2.fetchLineup(this.owner, null, null, this);
    }
}
