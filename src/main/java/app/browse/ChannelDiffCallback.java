/*
 * Tells DiffUtil how to match channels between an old and a new list, so the adapter rebinds only
 * changed rows and animates moves.
 */
package app.browse;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Diff of two channel lists for ChannelAdapter: the same channel is the same stream id, and it is
 * unchanged when every field is equal. variant tells the callers of the shared shape apart; channel
 * lists use 0.
 */
public final class ChannelDiffCallback extends DiffUtil.ItemCallback<Channel> {
    public final int variant;

    public ChannelDiffCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public boolean areItemsTheSame(Channel oldItem, Channel newItem) {
        // The old channel's id must be non-null, because equals is called on it.
        return oldItem.id.equals(newItem.id);
    }

    @Override
    public boolean areContentsTheSame(Channel oldItem, Channel newItem) {
        // DiffUtil asks this only for pairs that areItemsTheSame has already matched.
        return oldItem.equals(newItem);
    }
}
