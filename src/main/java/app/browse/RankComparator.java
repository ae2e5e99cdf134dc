/*
 * Wraps ChannelCategorizer.compareNames as a two-argument Kotlin function, so category lists can
 * be sorted with it; every caller shares the single instance KEY_TWO.
 */
package app.browse;

import java.io.Serializable;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

/**
 * KEY_TWO orders two live categories as ChannelCategorizer ranks their names: by bucket rank, then
 * alphabetically.
 */
public final class RankComparator extends Lambda implements Function2, Serializable {
    public static final RankComparator KEY_TWO = new RankComparator();

    public RankComparator() {
        super(2);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Both arguments must be Category, or the cast throws ClassCastException. The int from
        // compareNames comes back boxed.
        return ChannelCategorizer.compareNames(((Category) a).name, ((Category) b).name);
    }
}
