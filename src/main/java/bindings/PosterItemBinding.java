/*
 * Holds the frame and poster image of one MediaAdapter card, passed in ready. Both card layouts
 * fill the same two fields, so code using root and poster works for either card, and variant only
 * records which layout was used.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * View binding for R.layout.item_mobile_detail_poster (variant 0) and R.layout.item_mobile_grid_poster
 * (variant 1), the two poster cards of MediaAdapter: a FrameLayout holding ivPoster.
 */
public final class PosterItemBinding {
    public final FrameLayout root;
    public final ImageView poster;
    public final int variant;

    public PosterItemBinding(FrameLayout root, ImageView poster, int variant) {
        this.root = root;
        this.poster = poster;
        this.variant = variant;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
