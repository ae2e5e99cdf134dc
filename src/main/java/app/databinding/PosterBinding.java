/*
 * Holds one poster card's views, filled in by the constructor. The card image is reachable under
 * three field names that all hold the same ImageView, so a change made through any one of them
 * shows under the others.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View binding for R.layout.item_poster, the landscape card of the TV browse rows
 * (app.browse.PosterAdapter). The last constructor argument is the build's merge code (1).
 */
public final class PosterBinding {
    public final LinearLayout root;
    public final FrameLayout cardFrame;
    public final ImageView ivPoster;
    public final ProgressBar progressWatched;
    public final TextView tvRemaining;
    public final TextView tvTitle;
    public final int code;
    // R.id.ivPoster under its second names: the first commit reads the card image as ivPoster
    // (PosterAdapter, PosterViewHolder), as posterView (ThumbnailLoadListener) and as thumbnail
    // (ThumbnailLoader.kt).
    public final ImageView posterView;
    public final ImageView thumbnail;

    public PosterBinding(LinearLayout root, FrameLayout cardFrame, ImageView ivPoster, ProgressBar progressWatched,
            TextView tvRemaining, TextView tvTitle, int code) {
        this.root = root;
        this.cardFrame = cardFrame;
        this.ivPoster = ivPoster;
        this.progressWatched = progressWatched;
        this.tvRemaining = tvRemaining;
        this.tvTitle = tvTitle;
        this.code = code;
        // Both aliases copy the same reference rather than creating new views, so setting an image
        // through thumbnail or posterView changes ivPoster too.
        this.posterView = ivPoster;
        this.thumbnail = ivPoster;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
