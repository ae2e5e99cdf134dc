package androidx.media3.exoplayer.offline;

import java.util.Comparator;

public final class h_2 implements Comparator {
    public final int m;

    public h_2(int i) {
        this.m = i;
    }

    public final int compare(Object obj, Object obj2) {
        switch (this.m) {
            case 0:
                return DownloadManager.InternalHandler.a((Download) obj, (Download) obj2);
            default:
                return DownloadManager.InternalHandler.a((Download) obj, (Download) obj2);
        }
    }
}
