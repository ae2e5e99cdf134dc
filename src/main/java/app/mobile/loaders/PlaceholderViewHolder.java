/*
 * RecyclerView holder that wraps a cast-item binding, using the binding's root as the item view
 * and keeping the binding for later access.
 */
package app.mobile.loaders;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CastItemBinding;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public final CastItemBinding binding;

    public PlaceholderViewHolder(CastItemBinding castItemBinding) {
        super(castItemBinding.root);
        this.binding = castItemBinding;
    }
}
