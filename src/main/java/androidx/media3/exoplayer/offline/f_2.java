package androidx.media3.exoplayer.offline;

import android.os.Handler;
import android.os.Message;

public final class f_2 implements Handler.Callback {
    public final int m;
    public final Object n;

    public f_2(int i, Object obj) {
        this.m = i;
        this.n = obj;
    }

    public final boolean handleMessage(Message message) {
        switch (this.m) {
            case 0:
                return DownloadHelper.MediaPreparer.a((DownloadHelper.MediaPreparer) this.n, message);
            default:
                return DownloadManager.a((DownloadManager) this.n, message);
        }
    }
}
