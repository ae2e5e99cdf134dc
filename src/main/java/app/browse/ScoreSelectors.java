/*
 * Provides two key selectors over the same scored-hit Triple, chosen by type: 0 reads the second
 * element, and any other value reads the third.
 */
package app.browse;

import kotlin.Triple;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Sort keys of a scored search hit, a Triple of (item, score, key length): BY_SCORE gives the
 * score and BY_LENGTH the length, so hits order by score, then by shorter key.
 */
public final class ScoreSelectors extends Lambda implements Function1 {
    public static final ScoreSelectors BY_SCORE = new ScoreSelectors(0);
    public static final ScoreSelectors BY_LENGTH = new ScoreSelectors(1);
    public final int type;

    public ScoreSelectors(int type) {
        super(1);
        this.type = type;
    }

    @Override
    public final Object invoke(Object value) {
        Triple hit = (Triple) value;
        // The chosen element is returned as a Comparable so it can serve as a sort key. For a hit
        // (item, 5, 12), BY_SCORE gives 5 and BY_LENGTH gives 12.
        return (Comparable) (this.type == 0 ? hit.getSecond() : hit.getThird());
    }
}
