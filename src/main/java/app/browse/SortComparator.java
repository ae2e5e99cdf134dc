/*
 * Comparator whose behavior is fixed by the kind given at construction. Kinds 0 to 3 treat the
 * selector as a two-argument function that returns the comparison as a number. Any other kind
 * treats it as an array of single-argument key selectors that are compared in turn.
 */
package app.browse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.startup.CommonUtilsKt;
import app.util.KotlinChecks;
import com.renlavex.tv.ui.browse.ChannelsActivity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Set;

public final class SortComparator implements Comparator {
    public final int kind;
    /**
     * Holds either a Function2 or a Function1 array depending on kind; a mismatch fails with a
     * ClassCastException on the first compare.
     */
    public final Object selector;

    public SortComparator(int i, Serializable serializable) {
        this.kind = i;
        this.selector = serializable;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i2 = this.kind;
        Object obj3 = this.selector;
        switch (i2) {
            case 0:
                Function2 callback2 = (Function2) obj3;
                Set set = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkNotNullParameter("$tmp0", callback2);
                return ((Number) callback2.invoke(obj, obj2)).intValue();
            case 1:
                return ((Number) ((Function2) obj3).invoke(obj, obj2)).intValue();
            case 2:
                return ((Number) ((Function2) obj3).invoke(obj, obj2)).intValue();
            case 3:
                return ((Number) ((Function2) obj3).invoke(obj, obj2)).intValue();
            default:
                Function1[] callbackArr = (Function1[]) obj3;
                KotlinChecks.checkNotNullParameter("$selectors", callbackArr);
                // the first selector whose values differ decides the order
                int result = 0;
                for (Function1 callback : callbackArr) {
                    // For example, with selectors for title and then rating, two items titled "A"
                    // with ratings 7 and 5 tie on title and are ordered by rating. If every key
                    // ties, or the array is empty, the result stays 0.
                    int iCompareNullable = CommonUtilsKt.compareNullable((Comparable) callback.invoke(obj), (Comparable) callback.invoke(obj2));
                    if (iCompareNullable != 0) {
                        result = iCompareNullable;
                        break;
                    }
                }
                return result;
        }
    }
}
