/*
 * A Guava Supplier that creates a MediaSource.Factory on demand. For any tag m, get reflectively
 * calls the public constructor of the Class held in n that takes one DataSource.Factory, and
 * passes it o. Each get builds a new factory, so a caller that wants a single instance must keep
 * the first one.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;

import com.google.common.base.Supplier;

public final class d_2 implements Supplier {
    public final int m;
    public final Object n;
    public final DataSource.Factory o;

    public d_2(Object obj, DataSource.Factory factory, int i) {
        this.m = i;
        this.n = obj;
        this.o = factory;
    }

    public final Object get() {
        switch (this.m) {
            case 0:
                return newInstance((Class) this.n, this.o);
            case 1:
                return newInstance((Class) this.n, this.o);
            // case 2 lands here too; the old default, DelegateFactoryLoader's private lambda$loadSupplier$4 (a ProgressiveMediaSource.Factory with the loader's private extractorsFactory), has no public equivalent and is gone
            default:
                return newInstance((Class) this.n, this.o);
        }
    }

    // What DefaultMediaSourceFactory's private newInstance(Class, DataSource.Factory) does
    private static MediaSource.Factory newInstance(Class<? extends MediaSource.Factory> clazz, DataSource.Factory dataSourceFactory) {
        try {
            // getConstructor finds only a public constructor with exactly this parameter type. A
            // missing constructor, an abstract class or a constructor that throws each raises an
            // exception here.
            return clazz.getConstructor(DataSource.Factory.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            // Every such checked failure leaves as an unchecked IllegalStateException that wraps
            // the cause.
            throw new IllegalStateException(e);
        }
    }
}
