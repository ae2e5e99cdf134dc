/*
 * Orders Download objects by startTimeMs, ascending through Long.compare, so downloads that
 * started earlier sort first. Both tag values give this same order, and any object that is not a
 * Download fails the cast.
 */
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
                return Long.compare(((Download) obj).startTimeMs, ((Download) obj2).startTimeMs);
            default:
                return Long.compare(((Download) obj).startTimeMs, ((Download) obj2).startTimeMs);
        }
    }
}
