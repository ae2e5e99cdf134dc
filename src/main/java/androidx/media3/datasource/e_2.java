/*
 * A Guava predicate whose constructor tag m picks the test: 0 keeps map entries with a non-null
 * key, 1 keeps non-null strings, and any other tag defers to HttpDataSource.REJECT_PAYWALL_TYPES.
 */
package androidx.media3.datasource;

import java.util.Map;

import com.google.common.base.Predicate;

public final class e_2 implements Predicate {
    public final int m;

    public e_2(int i) {
        this.m = i;
    }

    public final boolean apply(Object obj) {
        switch (this.m) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            case 1:
                return (String) obj != null;
            default:
                return HttpDataSource.REJECT_PAYWALL_TYPES.apply((String) obj);
        }
    }
}
