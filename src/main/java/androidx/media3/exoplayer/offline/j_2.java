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
                DownloadService.DownloadManagerHelper.a((DownloadService.DownloadManagerHelper) this.n, (DownloadService) this.o);
                return;
            case 1:
                DownloadHelper.c((DownloadHelper) this.n, (DownloadHelper.Callback) this.o);
                return;
            default:
                DownloadHelper.d((DownloadHelper) this.n, (IOException) this.o);
                return;
        }
    }
}
