/*
 * Pairs a CompositeMediaSource n with an int tag m. Both are fixed when the object is built and
 * exposed as public final fields.
 */
package androidx.media3.exoplayer.source;

import android.os.Handler;
import android.os.Message;

public final class b_2 {
    public final int m;
    public final CompositeMediaSource n;

    public b_2(CompositeMediaSource compositeMediaSource, int i) {
        this.m = i;
        this.n = compositeMediaSource;
    }

    // handleMessage is gone: it called ConcatenatingMediaSource's and ConcatenatingMediaSource2's private handleMessage, which no public API replaces
}
