/*
 * Glide request listener for thumbnail and poster images that decides what happens when a load
 * fails. It can retry after a delay, fall back to a letter avatar, start an artwork lookup, or
 * leave the failure to Glide. The constructor used sets startsLookup, and the variant picks
 * between ThumbnailViewHolder and PosterViewHolder handling.
 */
package app.browse;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util.KotlinChecks;

import tasks.DelayedRetry;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ThumbnailLoadListener implements RequestListener {
    public final int variant;
    /**
     * When false, a failed load is retried after 1.5 seconds. When true, the failure is final and
     * the fallback applies.
     */
    public final boolean useNetworkFallback;
    /**
     * A ThumbnailViewHolder for variant 0 and for the lookup constructor, and a PosterViewHolder
     * for other variants. The casts in onLoadFailed depend on this pairing.
     */
    public final RecyclerView.ViewHolder holder;
    /**
     * The "id|type" key of the item the request was made for. It is compared with the view's tag
     * before a fallback is painted.
     */
    public final String tag;
    public final ContentItem item;
    /** True for a grid poster's listener (the three-argument constructor). */
    public final boolean startsLookup;

    public ThumbnailLoadListener(boolean useNetworkFallback, RecyclerView.ViewHolder holder, String tag, ContentItem item, int variant) {
        this.variant = variant;
        this.useNetworkFallback = useNetworkFallback;
        this.holder = holder;
        this.tag = tag;
        this.item = item;
        this.startsLookup = false;
    }

    /**
     * PosterAdapter2's listener for a grid poster's own artwork, attached only when the adapter has
     * a scope: when the poster fails to load, the card's TMDB artwork lookup starts
     * (ThumbnailViewHolder.requestThumbnail), as PosterRequestListener does for the row cards.
     */
    public ThumbnailLoadListener(ThumbnailViewHolder holder, ContentItem item, int variant) {
        this.variant = variant;
        this.useNetworkFallback = false;
        this.holder = holder;
        this.tag = null;
        this.item = item;
        this.startsLookup = true;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        if (this.startsLookup) {
            // Glide still shows the placeholder until the lookup finds a backdrop.
            ((ThumbnailViewHolder) this.holder).requestThumbnail(this.item);
            return false;
        }
        // Returning true tells Glide the failure was handled here, so Glide does not apply its own
        // error handling to the target.
        boolean handled = true;
        int variant = this.variant;
        ContentItem item = this.item;
        String tag = this.tag;
        RecyclerView.ViewHolder holder = this.holder;
        boolean useNetworkFallback = this.useNetworkFallback;
        switch (variant) {
            case 0:
                KotlinChecks.checkNotNullParameter("target", target);
                if (!useNetworkFallback) {
                    // Posts a DelayedRetry (variant 7) on the image view 1500 ms later, so the
                    // reload runs on the UI thread after a pause.
                    ThumbnailViewHolder retryHolder = (ThumbnailViewHolder) holder;
                    ((ImageView) retryHolder.binding.mainView).postDelayed(new DelayedRetry(retryHolder, tag, item, 7), 1500L);
                    break;
                }
                ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
                // The avatar is painted only if the view still carries this request's tag, so a
                // holder already rebound to another item keeps its image.
                if (KotlinChecks.areEqual(((ImageView) thumbnailViewHolder.binding.mainView).getTag(), tag)) {
                    ((ImageView) thumbnailViewHolder.binding.mainView).setImageDrawable(new LetterAvatarDrawable(item.name));
                    break;
                }
                break;
            default:
                KotlinChecks.checkNotNullParameter("target", target);
                if (!useNetworkFallback) {
                    PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
                    posterViewHolder.binding.posterView.postDelayed(new DelayedRetry(posterViewHolder, tag, item, 8), 1500L);
                    break;
                }
                // For posters with the fallback flag set, false leaves the failure to Glide's
                // normal handling.
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Both variants return false, so Glide still sets the drawable on the target itself.
        switch (this.variant) {
            case 0:
                onResourceLoaded((Drawable) resource, model, dataSource);
                return false;
            default:
                onResourceLoaded((Drawable) resource, model, dataSource);
                return false;
        }
    }

    /**
     * Does nothing with the resource and returns false. onResourceReady ignores the result.
     */
    public final boolean onResourceLoaded(Drawable drawable, Object model, DataSource dataSource) {
        return false;
    }
}
