/*
 * Binds Channel items into compact rows that show the channel name, a logo loaded by Glide or a
 * letter avatar when the URL is empty, and a programme line filled by a ProgramTextUpdater
 * coroutine launched in scope. Each holder keeps one job in holder.job. Binding cancels the
 * holder's previous job before launching a new one, and recycling cancels it too, so at most one
 * update runs per holder. Click, long-click and focus listeners are rebuilt on every bind so they
 * carry the bound channel. loadDictionary is the blocking lookup that the updater runs off the
 * main thread.
 */
package app.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.renlavex.kouddy.mobile.R;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import databinding.CompactItemBinding;
import kotlin.jvm.functions.Function1;
import handlers.DefaultFocusAction;
import app.util.KotlinChecks;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.Unit;

import java.util.List;

public final class ChannelAdapter extends ListAdapter {

    public final CoroutineScope scope;

    public final Credentials callbacks;

    public final Function1 onChannelFocus;

    public final Function1 onChannelClick;

    public final Function1 onChannelLongClick;

    public ChannelAdapter(LifecycleCoroutineScope scope, Credentials callbacks, ActivityCallbacks onChannelClick,
            ActivityCallbacks onChannelLongClick) {
        super(new ChannelDiffCallback(0));
        this.scope = scope;
        this.callbacks = callbacks;
        // Focus handling is fixed to DefaultFocusAction.INSTANCE, since the constructor takes no
        // focus callback.
        this.onChannelFocus = DefaultFocusAction.INSTANCE;
        this.onChannelClick = onChannelClick;
        this.onChannelLongClick = onChannelLongClick;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RailViewHolder holder = (RailViewHolder) viewHolder;
        Channel channel = (Channel) getItem(position);
        CompactItemBinding binding = holder.binding;
        TextView tvChannelName = binding.title;
        String name = channel.name;
        tvChannelName.setText(name);
        // Cleared so a reused holder shows none of its previous channel's programme text before
        // the new job runs.
        binding.subtitle.setText("");
        String logoUrl = channel.logoUrl;
        int length = logoUrl.length();
        ImageView ivLogo = binding.logo;
        View root = binding.root;
        // An empty logoUrl takes the letter-avatar branch. Any non-empty string goes to Glide,
        // which shows the placeholder drawable until the image arrives.
        if (length > 0) {
            Glide.with(root.getContext()).load(logoUrl).placeholder(R.drawable.ic_channel_placeholder).into(ivLogo);
        } else {
            // A load still pending from the holder's previous channel would overwrite the avatar.
            Glide.with(root.getContext()).clear(ivLogo);
            ivLogo.setImageDrawable(new LetterAvatarDrawable(name));
        }
        Job job = holder.job;
        // A rebound holder may still hold the job started for the channel it showed before.
        // Cancelling it first leaves only the new channel's job running.
        if (job != null) {
            job.cancel(null);
        }
        ChannelAdapter owner = holder.owner;
        holder.job = KotlinChecks.launch(owner.scope, null, new ProgramTextUpdater(holder, owner, channel, null), 3);
        // Listeners are replaced on every bind so each one fires with the channel now shown, not
        // with one the holder displayed earlier.
        root.setOnClickListener(new ActionClickListener(owner, 0, channel));
        root.setOnLongClickListener(new ChannelLongClickListener(owner, channel));
        root.setOnFocusChangeListener(new FocusHandler(owner, channel, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_compact, parent, false);
        // missingId always names the next view to look up, so the exception reports the first one
        // absent. For example, if ivLogo is found but tvChannelName is not, the message names
        // tvChannelName.
        int missingId = R.id.ivLogo;
        ImageView ivLogo = view.findViewById(R.id.ivLogo);
        if (ivLogo != null) {
            missingId = R.id.tvChannelName;
            TextView tvChannelName = view.findViewById(R.id.tvChannelName);
            if (tvChannelName != null) {
                missingId = R.id.tvNow;
                TextView tvNow = view.findViewById(R.id.tvNow);
                if (tvNow != null) {
                    // The inflated root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    LinearLayout layout = (LinearLayout) view;
                    CompactItemBinding binding = new CompactItemBinding(layout, ivLogo, tvChannelName, tvNow, 0);
                    return new RailViewHolder(this, binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * The short EPG of one channel, for its holder's programme line. Blocking: ProgramTextUpdater
     * calls it off the main thread. It runs DictionaryLoader's body in place, as that never suspends.
     */
    public final List loadDictionary(Channel channel) {
        return (List) new DictionaryLoader(this, channel, null).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        RailViewHolder holder = (RailViewHolder) viewHolder;
        Job job = holder.job;
        // Cancelled when the holder is recycled, so no update job keeps running for a row that has
        // left the list.
        if (job != null) {
            job.cancel(null);
        }
        super.onViewRecycled(holder);
    }
}
