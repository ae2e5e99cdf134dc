package tasks;

import app.browse.ContentItem;
import app.browse.PosterViewHolder;
import app.browse.ThumbnailViewHolder;
import app.util.KotlinChecks;

/**
 * Second try of a failed channel-logo load, posted 1.5 s later by app.browse.ThumbnailLoadListener
 * (the build merged these retries into one class told apart by a code). The retry runs only while
 * the card still shows the same item (its image view's tag), and as a retry: a second failure shows
 * the letter avatar (7, a grid poster) or Glide's error drawable (8, a row card).
 */
public final class DelayedRetry implements Runnable {
    public final Object holder;
    public final String tag;
    public final ContentItem item;
    public final int code;

    public DelayedRetry(Object holder, String tag, ContentItem item, int code) {
        this.holder = holder;
        this.tag = tag;
        this.item = item;
        this.code = code;
    }

    @Override
    public void run() {
        switch (this.code) {
            case 7: {
                ThumbnailViewHolder grid = (ThumbnailViewHolder) this.holder;
                if (KotlinChecks.areEqual(grid.binding.ivPoster.getTag(), this.tag)) {
                    grid.bindThumbnail(this.item, true);
                }
                return;
            }
            default: {
                PosterViewHolder card = (PosterViewHolder) this.holder;
                if (KotlinChecks.areEqual(card.binding.ivPoster.getTag(), this.tag)) {
                    card.loadPoster(this.item, true);
                }
                return;
            }
        }
    }
}
