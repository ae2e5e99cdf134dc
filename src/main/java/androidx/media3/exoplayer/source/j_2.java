/*
 * A Runnable that delivers one load event to the MediaSourceEventListener o. It takes the window
 * index and media period id from the EventDispatcher n and passes along the LoadEventInfo p and
 * MediaLoadData q. The tag m picks the callback: 0 is started, 1 is completed and anything else is
 * canceled.
 */
package androidx.media3.exoplayer.source;

public final class j_2 implements Runnable {
    public final int m;
    public final MediaSourceEventListener.EventDispatcher n;
    public final MediaSourceEventListener o;
    public final LoadEventInfo p;
    public final MediaLoadData q;

    public j_2(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.m = i;
        this.n = eventDispatcher;
        this.o = mediaSourceEventListener;
        this.p = loadEventInfo;
        this.q = mediaLoadData;
    }

    public final void run() {
        switch (this.m) {
            case 0:
                this.o.onLoadStarted(this.n.windowIndex, this.n.mediaPeriodId, this.p, this.q);
                return;
            // For example, tag 1 with a dispatcher at window 3 calls onLoadCompleted(3, that
            // dispatcher's period id, p, q).
            case 1:
                this.o.onLoadCompleted(this.n.windowIndex, this.n.mediaPeriodId, this.p, this.q);
                return;
            default:
                this.o.onLoadCanceled(this.n.windowIndex, this.n.mediaPeriodId, this.p, this.q);
                return;
        }
    }
}
