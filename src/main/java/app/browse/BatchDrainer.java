package app.browse;

import app.util.SharedUtils;

import app.util.KotlinChecks;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Coroutine body that drains the shared category queue, fetches VOD streams for each category and
 * feeds them into the item lists, flushing pending items to onBatch in throttled batches.
 */
public final class BatchDrainer extends f6.i_2 implements k6.p_2 {
    public final ConcurrentLinkedQueue queue;
    public final Credentials repository;
    public final List items;
    public final List pending;
    public final k6.l_2 onBatch;
    public final Object lock;
    public final l6.o_2 state;

    public BatchDrainer(ConcurrentLinkedQueue concurrentLinkedQueue, Credentials credentials, List list, List list2, k6.l_2 callback, Object obj, l6.o_2 batchState, d6.e_2 continuation) {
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
    public final Object c(Object obj, Object obj2) {
        return ((BatchDrainer) create((t6.b0_2) obj, (d6.e_2) obj2)).invokeSuspend(z5.j_2.a);
    }

    @Override
    public final d6.e_2 create(Object obj, d6.e_2 continuation) {
        return new BatchDrainer(this.queue, this.repository, this.items, this.pending, this.onBatch, this.lock, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        // Stops only once poll() returns null, so several drainers can share one queue and each
        // category is fetched once.
        while (true) {
            Category cat = (Category) this.queue.poll();
            if (cat == null) break;
            c7.c0_2 streamConfig = XtreamApi.httpClient;

            Collection streams = (Collection) XtreamApi.getVodStreams(this.repository, cat.id);
            // Categories with no streams change nothing and cannot trigger a flush.
            if (!streams.isEmpty()) {
                this.items.addAll(streams);
                this.pending.addAll(streams);
                k6.l_2 callback = this.onBatch;
                if (callback != null) {
                    long now = System.currentTimeMillis();
                    List toFlush = null;
                    // Hand pending items to the callback at most every 400 ms.
                    synchronized (this.lock) {
                        // state.m is the shared time of the last flush; items arriving within 400
                        // ms of it stay in pending until a later batch passes the window.
                        if (now - this.state.m >= 400) {
                            List list = this.pending;
                            KotlinChecks.checkNotNull(list);
                            if (!((Collection) list).isEmpty()) {
                                this.state.m = now;
                                // The copy and the clear both happen under the lock, so the
                                // callback can run outside it on a snapshot that no other drainer
                                // will flush again.
                                toFlush = a6.l_2.A0((Iterable) list);
                                list.clear();
                            }
                        }
                    }
                    if (toFlush != null) {
                        callback.invoke(toFlush);
                    }
                }
            }
        }
        return z5.j_2.a;
    }
}
