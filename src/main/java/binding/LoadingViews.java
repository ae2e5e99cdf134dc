/*
 * Holds the views of one portrait poster card, all passed in already found; the constructor does
 * no lookup and no null check. ivPoster, mainView and thumbnailImage are one ImageView under three
 * field names, so an image set through any of them shows on the same card. code is only stored.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View binding for R.layout.item_poster_vertical, the portrait poster of the TV category grid
 * (app.browse.PosterAdapter2). The last constructor argument is the build's merge code (8).
 */
public final class LoadingViews {
    private final FrameLayout root;
    public final ImageView ivPoster;
    public final ProgressBar progressWatched;
    public final View scrimBottom;
    public final TextView tvRemaining;
    public final TextView tvTitle;
    public final int code;
    // R.id.ivPoster under its second names: the first commit reads the poster view as ivPoster
    // (PosterAdapter2), as mainView (ThumbnailViewHolder, ThumbnailLoadListener) and as
    // thumbnailImage (GridThumbnailLoader.kt).
    public final ImageView mainView;
    public final ImageView thumbnailImage;

    public LoadingViews(FrameLayout root, ImageView ivPoster, ProgressBar progressWatched, View scrimBottom,
            TextView tvRemaining, TextView tvTitle, int code) {
        this.root = root;
        this.ivPoster = ivPoster;
        this.progressWatched = progressWatched;
        this.scrimBottom = scrimBottom;
        this.tvRemaining = tvRemaining;
        this.tvTitle = tvTitle;
        this.code = code;
        // Both aliases are copied from ivPoster, and all three fields are final, so they stay the
        // same object for the life of the holder.
        this.mainView = ivPoster;
        this.thumbnailImage = ivPoster;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
