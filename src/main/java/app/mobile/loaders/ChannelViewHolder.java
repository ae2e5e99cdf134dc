/*
 * Holds one card binding and the ContentAdapter that created it, with the binding's frame root as
 * the item view; VIEW_TYPE is always 0.
 */
package app.mobile.loaders;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.ContentAdapter;
import databinding.ItemBinding;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final ItemBinding binding;
    public final ContentAdapter owner;

    static {
        VIEW_TYPE = 0;
    }

    public ChannelViewHolder(ContentAdapter adapter, ItemBinding cardBinding) {
        super(cardBinding.getFrameRoot());
        this.owner = adapter;
        this.binding = cardBinding;
    }
}
