package app.browse;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util.KotlinChecks;

import tasks.DelayedRetry;

/**
 * Image listener for one bound holder. Variant 0 casts the holder to ThumbnailViewHolder and any
 * other variant casts it to PosterViewHolder, so the two must match.
 */
public final class ThumbnailLoadListener implements e2.e_2 {
    public final int variant;
    public final boolean useNetworkFallback;
    public final androidx.recyclerview.widget.u1_2 holder;
    public final String tag;
    public final ContentItem item;

    public ThumbnailLoadListener(boolean useNetworkFallback, androidx.recyclerview.widget.u1_2 holder, String tag, ContentItem item, int variant) {
        this.variant = variant;
        this.useNetworkFallback = useNetworkFallback;
        this.holder = holder;
        this.tag = tag;
        this.item = item;
    }

    @Override
    public final boolean a(f2.e_2 target) {
        boolean handled = true;
        int variant = this.variant;
        ContentItem item = this.item;
        String tag = this.tag;
        androidx.recyclerview.widget.u1_2 holder = this.holder;
        boolean useNetworkFallback = this.useNetworkFallback;
        switch (variant) {
            case 0:
                KotlinChecks.checkNotNullParameter("target", target);
                // Without the fallback, the view retries after 1.5 s. 7 and 8 are the DelayedRetry
                // variants for the two holder types.
                if (!useNetworkFallback) {
                    ThumbnailViewHolder retryHolder = (ThumbnailViewHolder) holder;
                    ((ImageView) retryHolder.binding.mainView).postDelayed(new DelayedRetry(retryHolder, tag, item, 7), 1500L);
                    break;
                }
                ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
                // Draws the avatar only if the view's tag still equals this item's tag, because
                // the view may show another item by now.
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
                // This is the only path that returns false.
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Both variants pass the resource on and return false. A resource that is not a Drawable fails
     * the cast.
     */
    @Override
    public final boolean b(Object resource, Object model, f2.e_2 target, p1.a_2 dataSource, boolean isFirstResource) {
        switch (this.variant) {
            case 0:
                onResourceLoaded((Drawable) resource, model, dataSource);
                return false;
            default:
                onResourceLoaded((Drawable) resource, model, dataSource);
                return false;
        }
    }

    public final boolean onResourceLoaded(Drawable drawable, Object model, p1.a_2 dataSource) {
        return false;
    }
}
