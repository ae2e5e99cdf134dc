package databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The part of a content row's view binding that a row holder needs (app.browse
 * .HorizontalRowViewHolder): the row's root view and its horizontal list. The TV browse rows bind
 * R.layout.item_content_row as app.databinding.ItemContentRowBinding, which extends this.
 */
public class RowBinding {
    public final View rootView;
    public final RecyclerView recyclerView;

    public RowBinding(View rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}
