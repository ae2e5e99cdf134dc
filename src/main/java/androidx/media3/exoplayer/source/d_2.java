package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;

import m3.r_2;

public final class d_2 implements r_2 {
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
                return DefaultMediaSourceFactory.DelegateFactoryLoader.e((Class) this.n, this.o);
            case 1:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.a((Class) this.n, this.o);
            case 2:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.d((Class) this.n, this.o);
            default:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.b((DefaultMediaSourceFactory.DelegateFactoryLoader) this.n, this.o);
        }
    }
}
