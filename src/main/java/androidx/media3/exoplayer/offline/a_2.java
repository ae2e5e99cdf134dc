/*
 * An Executor that runs each task at once on the calling thread for every tag m, so execute
 * returns only after the runnable finishes and its exceptions reach the caller.
 */
package androidx.media3.exoplayer.offline;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {
    public final int m;

    public a_2(int i) {
        this.m = i;
    }

    public final void execute(Runnable runnable) {
        switch (this.m) {
            case 0:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
