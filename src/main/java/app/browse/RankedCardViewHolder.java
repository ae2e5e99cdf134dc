/*
 * Holds a variant-0 ranked card for ContentAdapter, keeping the owning adapter and the ItemBinding
 * whose root becomes the item view. onBindViewHolder reads both to fill the card and build its
 * listeners.
 */
package app.browse;

import databinding.ItemBinding;

public final class RankedCardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final ContentAdapter adapter;
    public final ItemBinding binding;

    static {
        VIEW_TYPE = 0;
    }

    public RankedCardViewHolder(ContentAdapter adapter, ItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
