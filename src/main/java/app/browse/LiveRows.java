/*
 * Immutable value grouping the live-TV screen's rows: five named rows, each of which may be null,
 * plus a list of category rows. Equality, hashing and toString all cover the six fields in one
 * fixed order.
 */
package app.browse;

import app.util.KotlinChecks;

import java.util.ArrayList;
import java.util.List;

public final class LiveRows {
    /**
     * Hashed without a null check, so this list must be non-null; it is the last value hashed.
     */
    public final List categoryRows;
    public final ContentRow colombia;
    public final ContentRow deportes;
    public final ContentRow infantiles;
    public final ContentRow mostWatched;
    public final ContentRow noticias;

    /**
     * Two instances are equal only when all six fields compare equal; the fields are checked in
     * turn and the first mismatch stops the check.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveRows)) {
            return false;
        }
        LiveRows liveRows = (LiveRows) other;
        return KotlinChecks.areEqual(this.mostWatched, liveRows.mostWatched) && KotlinChecks.areEqual(this.deportes, liveRows.deportes) && KotlinChecks.areEqual(this.colombia, liveRows.colombia) && KotlinChecks.areEqual(this.noticias, liveRows.noticias) && KotlinChecks.areEqual(this.infantiles, liveRows.infantiles) && KotlinChecks.areEqual(this.categoryRows, liveRows.categoryRows);
    }

    @Override
    public final int hashCode() {
        ContentRow contentRow = this.mostWatched;
        // A null row contributes 0, so an absent row hashes the same as a row whose hash is 0; the
        // running total is multiplied by 31 after each row.
        int iHashCode = (contentRow == null ? 0 : contentRow.hashCode()) * 31;
        ContentRow contentRow2 = this.deportes;
        int iHashCode2 = (iHashCode + (contentRow2 == null ? 0 : contentRow2.hashCode())) * 31;
        ContentRow contentRow3 = this.colombia;
        int iHashCode3 = (iHashCode2 + (contentRow3 == null ? 0 : contentRow3.hashCode())) * 31;
        ContentRow contentRow4 = this.noticias;
        int iHashCode4 = (iHashCode3 + (contentRow4 == null ? 0 : contentRow4.hashCode())) * 31;
        ContentRow contentRow5 = this.infantiles;
        // The category list's hash is added last, without a further multiply. For example, if the
        // earlier total plus the last row's hash is 2 and the list hashes to 5, the result is
        // 2*31+5 = 67.
        return this.categoryRows.hashCode() + ((iHashCode4 + (contentRow5 != null ? contentRow5.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "LiveRows(mostWatched=" + this.mostWatched + ", deportes=" + this.deportes + ", colombia=" + this.colombia + ", noticias=" + this.noticias + ", infantiles=" + this.infantiles + ", categoryRows=" + this.categoryRows + ")";
    }

    public LiveRows(ContentRow contentRow, ContentRow contentRow2, ContentRow contentRow3, ContentRow contentRow4, ContentRow contentRow5, ArrayList list) {
        this.mostWatched = contentRow;
        this.deportes = contentRow2;
        this.colombia = contentRow3;
        this.noticias = contentRow4;
        this.infantiles = contentRow5;
        this.categoryRows = list;
    }
}
