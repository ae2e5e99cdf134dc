/*
 * Compares the rows an adapter currently holds with a new list of ContentRow, for DiffUtil. Mode 0
 * reads old rows from this package's RowAdapter, and any other mode reads them from
 * app.mobile.loaders.RowAdapter; the comparisons are otherwise the same. Two rows count as the
 * same row when title, categoryId and ranked all match. Their contents count as the same when the
 * items lists are equal. Old rows are read live from the adapter, so its rows list must not be
 * replaced while the diff is being computed.
 */
package app.browse;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.KotlinChecks;

public final class ItemDiffCallback extends DiffUtil.Callback {
    public final int mode;
    public final RecyclerView.Adapter oldAdapter;
    public final List newList;

    public ItemDiffCallback(RecyclerView.Adapter oldAdapter, List newList, int mode) {
        this.mode = mode;
        this.oldAdapter = oldAdapter;
        this.newList = newList;
    }

    /**
     * i indexes the adapter's old rows and i2 indexes newList. DiffUtil only asks this for pairs
     * that areItemsTheSame has already matched.
     */
    public final boolean areContentsTheSame(int i, int i2) {
        switch (this.mode) {
            case 0:
                return KotlinChecks.areEqual(((ContentRow) ((RowAdapter) this.oldAdapter).rows.get(i)).items, ((ContentRow) this.newList.get(i2)).items);
            default:
                return KotlinChecks.areEqual(((ContentRow) ((app.mobile.loaders.RowAdapter) this.oldAdapter).rows.get(i)).items, ((ContentRow) this.newList.get(i2)).items);
        }
    }

    public final boolean areItemsTheSame(int i, int i2) {
        boolean z;
        switch (this.mode) {
            case 0:
                ContentRow contentRow = (ContentRow) ((RowAdapter) this.oldAdapter).rows.get(i);
                ContentRow contentRow2 = (ContentRow) this.newList.get(i2);
                // For example, a row titled "Top" whose ranked flag flips counts as a different
                // row, so it is removed and inserted rather than updated.
                if (!KotlinChecks.areEqual(contentRow.title, contentRow2.title) || !KotlinChecks.areEqual(contentRow.categoryId, contentRow2.categoryId) || contentRow.ranked != contentRow2.ranked) {
                    z = false;
                } else {
                    z = true;
                }
                break;
            default:
                ContentRow contentRow3 = (ContentRow) ((app.mobile.loaders.RowAdapter) this.oldAdapter).rows.get(i);
                ContentRow contentRow4 = (ContentRow) this.newList.get(i2);
                if (!KotlinChecks.areEqual(contentRow3.title, contentRow4.title) || !KotlinChecks.areEqual(contentRow3.categoryId, contentRow4.categoryId) || contentRow3.ranked != contentRow4.ranked) {
                    z = false;
                } else {
                    z = true;
                }
                break;
        }
        return z;
    }

    /**
     * Returns the new row count, while getOldListSize returns the old one.
     */
    public final int getNewListSize() {
        switch (this.mode) {
            case 0:
                return this.newList.size();
            default:
                return this.newList.size();
        }
    }

    /**
     * The size comes from the adapter's rows as they are at the moment DiffUtil asks.
     */
    public final int getOldListSize() {
        switch (this.mode) {
            case 0:
                return ((RowAdapter) this.oldAdapter).rows.size();
            default:
                return ((app.mobile.loaders.RowAdapter) this.oldAdapter).rows.size();
        }
    }
}
