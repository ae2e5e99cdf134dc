/*
 * Holds one ChannelAdapter item view with its binding and owning adapter, plus a mutable Job field
 * that starts out null.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import kotlinx.coroutines.Job;
import databinding.CompactItemBinding;

public final class RailViewHolder extends ViewHolder {
   public final CompactItemBinding binding;
   public Job job;
   public final ChannelAdapter owner;

   public RailViewHolder(ChannelAdapter owner, CompactItemBinding binding) {
      super(binding.root);
      this.owner = owner;
      this.binding = binding;
   }
}
