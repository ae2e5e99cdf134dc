/*
 * A Runnable that keeps a ProgressiveMediaPeriod n and a tag m, but run returns immediately for
 * tag 0, tag 1 and any other value without touching the period.
 */
package androidx.media3.exoplayer.source;

public final class n_2 implements Runnable {
    public final int m;
    public final ProgressiveMediaPeriod n;

    public n_2(ProgressiveMediaPeriod progressiveMediaPeriod, int i) {
        this.m = i;
        this.n = progressiveMediaPeriod;
    }

    public final void run() {
        switch (this.m) {
            case 0:
                // ProgressiveMediaPeriod's maybeFinishPrepare, onContinueLoadingRequested lambda and onLengthKnown lambda are private: the calls are gone
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
