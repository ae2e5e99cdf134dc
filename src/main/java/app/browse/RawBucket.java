/*
 * Immutable value for one bucket: an id, a display label, a rank, match terms and exclusion terms.
 * Equality, hashing and toString cover all five fields. The four-argument constructor supplies an
 * empty exclusion list.
 */
package app.browse;

import kotlin.collections.CollectionsKt;
import java.util.List;
import java.util.Objects;

public final /* data */ class RawBucket {

    public final String id;

    public final String label;

    public final int rank;

    public final List terms;

    public final List excludeIf;

    public RawBucket(String id, String label, int rank, List terms) {
        this(id, label, rank, terms, CollectionsKt.emptyList());
    }

    public RawBucket(String id, String label, int rank, List terms, List excludeIf) {
        this.id = id;
        this.label = label;
        this.rank = rank;
        this.terms = terms;
        this.excludeIf = excludeIf;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RawBucket)) {
            return false;
        }
        RawBucket bucket = (RawBucket) other;
        if (!Objects.equals(id, bucket.id)) {
            return false;
        }
        if (!Objects.equals(label, bucket.label)) {
            return false;
        }
        if (rank != bucket.rank) {
            return false;
        }
        // Term lists compare by list equality, so the same terms in another order make two buckets
        // unequal.
        if (!Objects.equals(terms, bucket.terms)) {
            return false;
        }
        if (!Objects.equals(excludeIf, bucket.excludeIf)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = id.hashCode() * 31;
        // Uses the same multiply-by-31 fold as the other value types, with rank added as its plain
        // int value.
        int withRank = ((result + label.hashCode()) * 31 + rank) * 31;
        int withTerms = (terms.hashCode() + withRank) * 31;
        return excludeIf.hashCode() + withTerms;
    }

    @Override
    public final String toString() {
        return "RawBucket(id=" + id + ", label=" + label + ", rank=" + rank + ", terms=" + terms + ", excludeIf="
                + excludeIf + ")";
    }
}
