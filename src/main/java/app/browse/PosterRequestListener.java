/*
 * Starts the card's own artwork lookup when a card image fails to load, and otherwise leaves
 * Glide's handling alone. Both callbacks return false, so Glide still sets its error or loaded
 * drawable on the target. The holder and item are captured when the listener is created, so a
 * failure always acts on the card it was built for.
 */
package app.browse;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Watches the artwork load of a TV row card (PosterAdapter, attached only when the adapter has a
 * scope; code 2). When a backdrop URL fails, the card's TMDB artwork lookup is started
 * (PosterViewHolder.launchLoad) so a working image can replace it; without a backdrop the adapter
 * has already started that lookup. Glide still shows its placeholder.
 */
public final class PosterRequestListener implements RequestListener<Drawable> {
    public final PosterViewHolder holder;
    public final ContentItem item;
    public final int code;

    public PosterRequestListener(PosterViewHolder holder, ContentItem item, int code) {
        this.holder = holder;
        this.item = item;
        this.code = code;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A non-empty backdrop is the case whose failure lands here. With an empty one, calling
        // launchLoad again would repeat a lookup that is already running.
        if (this.item.backdrop.length() > 0) {
            this.holder.launchLoad(this.item);
        }
        // Returning false lets Glide go on and show its error or placeholder drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        return false;
    }
}
