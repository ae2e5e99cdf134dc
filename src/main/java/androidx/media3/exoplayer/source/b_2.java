package androidx.media3.exoplayer.source;

import android.os.Handler;
import android.os.Message;

public final class b_2 implements Handler.Callback {
    public final int m;
    public final CompositeMediaSource n;

    public b_2(CompositeMediaSource compositeMediaSource, int i) {
        this.m = i;
        this.n = compositeMediaSource;
    }

    public final boolean handleMessage(Message message) {
        switch (this.m) {
            case 0:
                return ConcatenatingMediaSource.b((ConcatenatingMediaSource) this.n, message);
            default:
                return ConcatenatingMediaSource2.b((ConcatenatingMediaSource2) this.n, message);
        }
    }
}
