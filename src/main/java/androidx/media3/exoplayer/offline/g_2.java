/*
 * Serves as both a requirements-watcher listener and a cache-writer progress listener while
 * holding one object m. Both callbacks return without acting, so a progress report or a change in
 * requirements state has no effect here.
 */
package androidx.media3.exoplayer.offline;

import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;


public final class g_2 implements RequirementsWatcher.Listener, CacheWriter.ProgressListener {
    public final Object m;

    public g_2(int i, Object obj) {
        this.m = obj;
    }

    // h(m.b4_2) of the unknown x3.e_2 is gone, and so are the calls to ProgressiveDownloader's and DownloadManager's private listeners

    public final void onProgress(long j, long j2, long j3) {
    }

    public final void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
    }

    public g_2(Object obj) {
        this.m = obj;
    }
}
