/*
 * Binds the two views of one browse row and also hands the root and list to RowBinding. Row code
 * written against the base type reaches the same views as code using these fields.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.RowBinding;

/**
 * View binding for R.layout.item_content_row, one titled row of the TV browse screen
 * (app.browse.RowAdapter): the title and the row's horizontal list. variant is the build's merge
 * code (0). As a RowBinding its root is rootView and rvRowItems is recyclerView (HorizontalRowViewHolder
 * reads them under those names).
 */
public final class ItemContentRowBinding extends RowBinding {
    public final LinearLayout root;
    public final RecyclerView rvRowItems;
    public final TextView tvRowTitle;
    public final int variant;

    public ItemContentRowBinding(LinearLayout root, RecyclerView rvRowItems, TextView tvRowTitle, int variant) {
        // The superclass receives the same root and list before the fields here are set, so each
        // view is reachable under two names.
        super(root, rvRowItems);
        this.root = root;
        this.rvRowItems = rvRowItems;
        this.tvRowTitle = tvRowTitle;
        this.variant = variant;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
