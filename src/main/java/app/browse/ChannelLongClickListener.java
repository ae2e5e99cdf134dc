/*
 * Forwards a long press on a channel row to the adapter's long-click callback, passing the channel
 * bound to that row.
 */
package app.browse;

import android.view.View;

import app.util.KotlinChecks;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelAdapter adapter;
    public final Channel channel;

    public ChannelLongClickListener(ChannelAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChannelAdapter adapter = this.adapter;
        KotlinChecks.checkNotNullParameter("this$0", adapter);
        Channel channel = this.channel;
        KotlinChecks.checkNotNullParameter("$ch", channel);
        adapter.onChannelLongClick.invoke(channel);
        // Returning true consumes the long press, so the view does not also report a normal click
        // for it.
        return true;
    }
}
