/*
 * Holds the three views of one compact channel row plus an int tag; every field is stored exactly
 * as passed, and getRoot returns the row's LinearLayout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of layout item_channel_compact (one live channel: logo, name and the programme on air).
 * ChannelAdapter looks the views up itself and builds this with the ids ivLogo, tvChannelName and
 * tvNow.
 */
public final class CompactItemBinding {
    public final LinearLayout root;
    public final ImageView logo;
    public final TextView title;
    /** The programme on air, or a message when the guide has none. */
    public final TextView subtitle;
    /** Which layout of the shared binding shape this is; item_channel_compact is 0. */
    public final int variant;

    /**
     * variant is stored as given and never checked against the layout, so a wrong tag changes only
     * this field.
     */
    public CompactItemBinding(LinearLayout root, ImageView logo, TextView title, TextView subtitle, int variant) {
        this.root = root;
        this.logo = logo;
        this.title = title;
        this.subtitle = subtitle;
        this.variant = variant;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
