/*
 * Holds the six views of one poster card, with each reference set once in the constructor and
 * never changed. A caller fills the card through these fields and attaches the card through
 * getRoot.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View binding for R.layout.item_mobile_poster, the poster card of app.browse.ContentAdapter2's
 * poster mode. The last constructor argument is the build's merge code (0).
 */
public final class PosterItemBinding {
    public final LinearLayout rootView;
    public final FrameLayout cardFrame;
    public final ImageView ivPoster;
    public final ProgressBar progressWatched;
    public final TextView tvMeta;
    public final TextView tvTitle;
    /**
     * Keeps the merge code passed in at construction. Nothing in this class branches on it.
     */
    public final int code;

    public PosterItemBinding(LinearLayout rootView, FrameLayout cardFrame, ImageView ivPoster,
            ProgressBar progressWatched, TextView tvMeta, TextView tvTitle, int code) {
        this.rootView = rootView;
        this.cardFrame = cardFrame;
        this.ivPoster = ivPoster;
        this.progressWatched = progressWatched;
        this.tvMeta = tvMeta;
        this.tvTitle = tvTitle;
        this.code = code;
    }

    /**
     * Returns the card's root LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
