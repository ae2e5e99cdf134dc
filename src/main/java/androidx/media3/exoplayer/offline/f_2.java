/*
 * Keeps an int tag m and an object n, both set once by the constructor and never changed
 * afterwards.
 */
package androidx.media3.exoplayer.offline;

import android.os.Handler;
import android.os.Message;

public final class f_2 {
    public final int m;
    public final Object n;

    public f_2(int i, Object obj) {
        this.m = i;
        this.n = obj;
    }

    // handleMessage is gone: it called DownloadHelper.MediaPreparer's and DownloadManager's private message handlers, which no public API replaces
}
