/*
 * A Runnable that holds a tag m and an object n. Its run returns at once for every tag and reads
 * neither field.
 */
package androidx.media3.exoplayer.offline;

public final class k_2 implements Runnable {
    public final int m;
    public final Object n;

    public k_2(int i, Object obj) {
        this.m = i;
        this.n = obj;
    }

    public final void run() {
        switch (this.m) {
            case 0:
                // ForegroundNotificationUpdater.update and DownloadHelper.lambda$onMediaPrepared$4 (default) are private: both calls are gone
                return;
            default:
                return;
        }
    }
}
