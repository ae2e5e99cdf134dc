/*
 * Holds one poster item binding and the MediaAdapter that created it, with the binding's root as
 * the item view; VIEW_TYPE is always 0.
 */
package app.mobile.loaders;

import androidx.recyclerview.widget.RecyclerView;

import bindings.PosterItemBinding;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final PosterItemBinding binding;
    public final MediaAdapter owner;

    static {
        VIEW_TYPE = 0;
    }

    public BannerViewHolder(MediaAdapter mediaAdapter, PosterItemBinding posterItemBinding) {
        super(posterItemBinding.root);
        this.owner = mediaAdapter;
        this.binding = posterItemBinding;
    }
}
