/*
 * Two builders chosen by type. BUCKETS (0) turns each raw category in
 * ChannelCategorizer.CATEGORIES into a CompiledBucket. It copies id, label and rank and passes
 * every term and exclude term through ChannelCategorizer.normalizeKey, keeping list order.
 * COLLATOR (any other type) returns a Collator for the Spanish locale. Nothing is cached here, so
 * each invoke builds a new result.
 */
package app.browse;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchIndexFactory extends Lambda implements Function0 {

    public static final SearchIndexFactory BUCKETS = new SearchIndexFactory(0);
    public static final SearchIndexFactory COLLATOR = new SearchIndexFactory(1);
    public final int type;

    public SearchIndexFactory(int type) {
        super(0);
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                Iterable rawBuckets = (Iterable) ChannelCategorizer.CATEGORIES;
                // The output is presized to the category count when CATEGORIES is a Collection,
                // and to 10 otherwise.
                ArrayList compiled = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rawBuckets, 10));
                for (RawBucket rawBucket : (Iterable<RawBucket>) rawBuckets) {
                    String id = rawBucket.id;
                    String label = rawBucket.label;
                    int rank = rawBucket.rank;
                    Iterable terms = (Iterable) rawBucket.terms;
                    Bucket otherCategory = ChannelCategorizer.OTHER_CATEGORY;
                    ArrayList normalizedTerms = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(terms, 10));
                    for (String term : (Iterable<String>) terms) {
                        normalizedTerms.add(ChannelCategorizer.normalizeKey(term));
                    }

                    Iterable excludeIf = (Iterable) rawBucket.excludeIf;
                    Bucket otherCategoryAgain = ChannelCategorizer.OTHER_CATEGORY;
                    ArrayList normalizedExcludes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(excludeIf, 10));
                    for (String term : (Iterable<String>) excludeIf) {
                        normalizedExcludes.add(ChannelCategorizer.normalizeKey(term));
                    }

                    // One CompiledBucket per raw category, in source order, so compiled.get(i)
                    // matches the i-th raw category.
                    compiled.add(new CompiledBucket(id, label, rank, normalizedTerms, normalizedExcludes));
                }

                return compiled;
            }
            default:
                // A Spanish collator sorts accented letters together with their base letters
                // instead of by raw character codes.
                return Collator.getInstance(new Locale("es"));
        }
    }
}
