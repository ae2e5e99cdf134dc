package app.mobile.loaders;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.ContentAdapter;
import databinding.ItemBinding;

/**
 * Holds a card binding for ContentAdapter, with itemView taken from the binding's getRoot().
 * VIEW_TYPE is 0.
 */
public final class GridViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final ItemBinding binding;
    public final ContentAdapter owner;

    static {
        VIEW_TYPE = 0;
    }

    public GridViewHolder(ContentAdapter adapter, ItemBinding cardBinding) {
        super(cardBinding.getRoot());
        this.owner = adapter;
        this.binding = cardBinding;
    }
}
