/*
 * Holds a single poster item binding along with the MediaAdapter that owns it, using the binding's
 * root as the item view; VIEW_TYPE is always 0.
 */
package app.mobile.loaders;

import androidx.recyclerview.widget.RecyclerView;

import bindings.PosterItemBinding;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final PosterItemBinding binding;
    public final MediaAdapter owner;

    static {
        VIEW_TYPE = 0;
    }

    public PosterViewHolder(MediaAdapter mediaAdapter, PosterItemBinding posterItemBinding) {
        super(posterItemBinding.root);
        this.owner = mediaAdapter;
        this.binding = posterItemBinding;
    }
}
