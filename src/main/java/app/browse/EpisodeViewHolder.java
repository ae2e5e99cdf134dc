/*
 * Keeps one episode card's binding along with the adapter that created it. The binding's root
 * becomes itemView, and the adapter reference lets binding reach the callbacks and fallback
 * thumbnail.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.EpisodeItemBinding;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter2 adapter;
    public final EpisodeItemBinding binding;
    public static final int EPISODE_VIEW_TYPE = 0;

    public EpisodeViewHolder(ContentAdapter2 adapter, EpisodeItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
