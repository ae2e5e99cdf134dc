package app.browse;

import androidx.recyclerview.widget.u1_2;

import viewbinding.EpisodeItemBinding;

/**
 * Keeps its adapter so binding can reach that adapter's fallback thumbnail and onFocus lookup.
 */
public final class EpisodeViewHolder extends u1_2 {
    public final ContentAdapter2 adapter;
    public final EpisodeItemBinding binding;
    public static final int EPISODE_VIEW_TYPE = 0;

    public EpisodeViewHolder(ContentAdapter2 adapter, EpisodeItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
