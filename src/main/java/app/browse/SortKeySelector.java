/*
 * The two key selectors cast their argument to Pair and return one component cast to Comparable,
 * so that component must implement Comparable or the cast throws. The merge callback works only on
 * ContentSearch's static indexes and returns Unit, so it is called for its side effect.
 */
package app.browse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.KotlinChecks;

/**
 * Three shared callbacks. BY_FIRST and BY_SECOND return a pair's first or second component as a
 * sort key. MERGE_DELTA adds new items to the movie search index.
 */
public final class SortKeySelector extends Lambda implements Function1 {

    public static final SortKeySelector BY_FIRST = new SortKeySelector(0);
    public static final SortKeySelector BY_SECOND = new SortKeySelector(1);
    public static final SortKeySelector MERGE_DELTA = new SortKeySelector(2);
    public final int type;

    public SortKeySelector(int type) {
        super(1);
        this.type = type;
    }

    @Override
    public final Object invoke(Object value) {
        Comparable key;
        switch (this.type) {
            case 0: {
                Pair pair = (Pair) value;
                KotlinChecks.checkNotNullParameter("it", pair);
                // BY_FIRST returns here, while BY_SECOND leaves the switch and uses the shared
                // return at the end.
                return (Comparable) pair.getFirst();
            }

            case 1: {
                Pair pair = (Pair) value;
                KotlinChecks.checkNotNullParameter("it", pair);
                key = (Comparable) pair.getSecond();
                break;
            }
            default: {
                List delta = (List) value;
                KotlinChecks.checkNotNullParameter("delta", delta);
                List current = ContentSearch.seriesIndex;
                // An empty delta leaves movieIndex as it was, and no new list is built.
                if (!delta.isEmpty()) {
                    Collection existing = (Collection) ContentSearch.movieIndex;
                    Iterable items = (Iterable) delta;
                    ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (ContentItem item : (Iterable<ContentItem>) items) {
                        entries.add(ContentSearch.toSearchEntry(item));
                    }

                    // New entries go before the existing ones: a delta of 2 items merged into an
                    // index of 5 gives 7 entries, with the 2 new ones first. plus builds a new
                    // list, so movieIndex is replaced rather than modified in place.
                    ContentSearch.movieIndex = CollectionsKt.plus(entries, existing);
                }

                return Unit.INSTANCE;
            }
        }

        return key;
    }
}
