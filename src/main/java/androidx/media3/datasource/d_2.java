/*
 * Each get builds a new Guava listening executor over a single worker thread, so its tasks run one
 * at a time in submission order.
 */
package androidx.media3.datasource;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

public final class d_2 implements Supplier {
    public final Object get() {
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    }
}
