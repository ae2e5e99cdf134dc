/*
 * Coroutine body that empties a shared queue of categories, fetching the VOD streams of each one
 * and collecting them. Every stream list is added to items and to pending. pending is then passed
 * in batches to onBatch, at most once per 400 ms window. create copies all captured references, so
 * several drainers can share one queue, one lock and one last-flush time. Each drainer then takes
 * its own categories and throttles flushes against the others.
 */
package app.browse;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;

import app.util.SharedUtils;

import app.util.KotlinChecks;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BatchDrainer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConcurrentLinkedQueue queue;
    public final Credentials repository;
    public final List items;
    public final List pending;
    public final Function1 onBatch;
    public final Object lock;
    public final Ref.LongRef state;

    public BatchDrainer(ConcurrentLinkedQueue concurrentLinkedQueue, Credentials credentials, List list, List list2, Function1 callback, Object obj, Ref.LongRef batchState, Continuation continuation) {
        super(2, continuation);
        this.queue = concurrentLinkedQueue;
        this.repository = credentials;
        this.items = list;
        this.pending = list2;
        this.onBatch = callback;
        this.lock = obj;
        this.state = batchState;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy tied to the given completion and runs it at once with Unit as its
        // input.
        return ((BatchDrainer) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BatchDrainer(this.queue, this.repository, this.items, this.pending, this.onBatch, this.lock, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        while (true) {
            // ConcurrentLinkedQueue.poll removes the head atomically and returns null once the
            // queue is empty. That ends the loop, and no two drainers receive the same category.
            Category cat = (Category) this.queue.poll();
            if (cat == null) break;

            // An empty stream list adds nothing and skips the flush check entirely.
            Collection streams = (Collection) XtreamApi.getVodStreams(this.repository, cat.id);
            if (!streams.isEmpty()) {
                this.items.addAll(streams);
                // pending is only read or changed while holding lock, because other drainers may
                // flush it at the same time.
                synchronized (this.lock) { this.pending.addAll(streams); }
                Function1 callback = this.onBatch;
                // With no callback, streams pile up in pending and are never cleared here.
                if (callback != null) {
                    long now = System.currentTimeMillis();
                    List toFlush = null;
                    // Hand pending items to the callback at most every 400 ms.
                    synchronized (this.lock) {
                        // state.element is the shared time of the last flush; items arriving within 400
                        // ms of it stay in pending until a later batch passes the window.
                        if (now - this.state.element >= 400) {
                            List list = this.pending;
                            KotlinChecks.checkNotNull(list);
                            if (!((Collection) list).isEmpty()) {
                                // Example: if the last flush was at 1000 and now is 1300, nothing
                                // is sent. At 1450 the whole pending list goes out and 1450
                                // becomes the new mark.
                                this.state.element = now;
                                // A copy is taken before clear, so the callback gets a fixed
                                // snapshot while pending is emptied for later streams.
                                toFlush = CollectionsKt.toList(list);
                                list.clear();
                            }
                        }
                    }
                    if (toFlush != null) {
                        // The callback runs outside the lock, so a slow callback does not block
                        // other drainers from adding to pending.
                        callback.invoke(toFlush);
                    }
                }
            }
        }
        // Streams that arrived inside the last window stay in pending after the queue runs dry.
        return Unit.INSTANCE;
    }
}
