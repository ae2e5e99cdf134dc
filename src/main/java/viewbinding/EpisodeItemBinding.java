package viewbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View binding for R.layout.item_episode, the episode card of the TV detail screen
 * (app.browse.ContentAdapter2 episode mode). The last constructor argument is the build's merge
 * code (7).
 */
public final class EpisodeItemBinding {
    private final FrameLayout root;
    public final ImageView ivThumb;
    public final ProgressBar progressEpisode;
    public final TextView tvEpisodeNum;
    public final TextView tvEpisodeTitle;
    public final int code;

    public EpisodeItemBinding(FrameLayout root, ImageView ivThumb, ProgressBar progressEpisode,
            TextView tvEpisodeNum, TextView tvEpisodeTitle, int code) {
        this.root = root;
        this.ivThumb = ivThumb;
        this.progressEpisode = progressEpisode;
        this.tvEpisodeNum = tvEpisodeNum;
        this.tvEpisodeTitle = tvEpisodeTitle;
        this.code = code;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
