/*
 * A Runnable that carries a tag m and two objects. With tag 1 it gives n, as the DownloadHelper,
 * to the DownloadHelper.Callback in o through onPrepared, and with any other tag it returns at
 * once.
 */
package androidx.media3.exoplayer.offline;

import java.io.IOException;

public final class j_2 implements Runnable {
    public final Object n;
    public final int m;
    public final Object o;

    public j_2(Object obj, int i, Object obj2) {
        this.m = i;
        this.n = obj;
        this.o = obj2;
    }

    public final void run() {
        switch (this.m) {
            case 0:
                // DownloadManagerHelper.lambda$attachService$0 (private) is gone; so is DownloadHelper.lambda$onMediaPreparationFailed$5 (default), which needs the private callback
                return;
            case 1:
                ((DownloadHelper.Callback) this.o).onPrepared((DownloadHelper) this.n);
                return;
            default:
                return;
        }
    }
}
