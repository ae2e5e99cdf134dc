/*
 * Runnable that defers one call on a ChannelsActivity, chosen by kind when the action is built and
 * applied to a row index captured at the same time.
 */
package app.browse;

import app.util.KotlinChecks;
import com.renlavex.tv.ui.browse.ChannelsActivity;

import java.util.Set;

/* ChannelsAction — runs one of three ChannelsActivity calls for a row index; kinds other than 0 and 1 use the index before it. */
public final class ChannelsAction implements Runnable {
    /**
     * 0 resets the header timer, 1 focuses the row's first item, and any other value takes the
     * default branch.
     */
    public final int kind;
    public final ChannelsActivity activity;
    public final int index;

    public ChannelsAction(ChannelsActivity channelsActivity, int index, int kind) {
        this.kind = kind;
        this.activity = channelsActivity;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        ChannelsActivity channelsActivity = this.activity;
        switch (kind) {
            case 0: {
                // These reads of navigationKeyCodes are not used by any branch.
                Set keyCodes = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", channelsActivity);
                // Passes the captured index together with the fixed argument 4.
                channelsActivity.resetHeaderTimer(index, 4);
                return;
            }
            case 1: {
                Set keyCodes = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", channelsActivity);
                channelsActivity.focusFirstItemOfRow(index);
                return;
            }
            default: {
                Set keyCodes = ChannelsActivity.navigationKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", channelsActivity);
                // The default branch targets the previous position: an index of 3 calls
                // focusRowItemAt(2), and an index of 0 passes -1.
                index--;
                channelsActivity.focusRowItemAt(index);
                return;
            }
        }
    }
}
