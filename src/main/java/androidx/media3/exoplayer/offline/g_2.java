package androidx.media3.exoplayer.offline;

import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

import m.b4_2;

public final class g_2 implements RequirementsWatcher.Listener, CacheWriter.ProgressListener, x3.e_2 {
    public final Object m;

    public g_2(int i, Object obj) {
        this.m = obj;
    }

    @Override
    public final Object h(b4_2 owner) {
        return this.m;
    }

    public final void onProgress(long j, long j2, long j3) {
        ProgressiveDownloader.a((ProgressiveDownloader) this.m, j, j2, j3);
    }

    public final void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
        DownloadManager.b((DownloadManager) this.m, requirementsWatcher, i);
    }

    public g_2(Object obj) {
        this.m = obj;
    }
}
