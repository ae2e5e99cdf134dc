package androidx.media3.datasource;

import java.util.Map;

import m3.l_2;

public final class e_2 implements l_2 {
    public final int m;

    public e_2(int i) {
        this.m = i;
    }

    public final boolean apply(Object obj) {
        switch (this.m) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.c((Map.Entry) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((String) obj);
            default:
                return f_2.a((String) obj);
        }
    }
}
