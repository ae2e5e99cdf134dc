package androidx.media3.datasource;

import m3.r_2;

public final class d_2 implements r_2 {
    public final Object get() {
        return DataSourceBitmapLoader.a();
    }
}
