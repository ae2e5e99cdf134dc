/*
 * Holds the views of one mobile content row: its root LinearLayout, the horizontal RecyclerView
 * and the title above it.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for R.layout.item_mobile_content_row (app.mobile.loaders.RowAdapter): the row's title
 * (tvRowTitle) over its horizontal list (rvRowItems). variant is the merged-class tag (1).
 */
public final class ContentRowBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final int variant;

    /**
     * The list comes before the title here; a swap of those two fails to compile, but variant is
     * stored unchecked.
     */
    public ContentRowBinding(LinearLayout rootView, RecyclerView recyclerView, TextView titleView, int variant) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.variant = variant;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
