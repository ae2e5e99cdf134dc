package app.mobile.loaders;

import androidx.recyclerview.widget.u1_2;

import databinding.CastItemBinding;

/**
 * Holds the cast item binding so its views stay reachable from the holder.
 */
public final class PlaceholderViewHolder extends u1_2 {
    public final CastItemBinding binding;

    public PlaceholderViewHolder(CastItemBinding castItemBinding) {
        super(castItemBinding.root);
        this.binding = castItemBinding;
    }
}
