/*
 * A Glide listener whose failure handling depends on code. The target field holds the activity for
 * code 0 and a row holder otherwise, and it is cast when a failure arrives. The item is the one
 * the request was made for. Both branches return false, so Glide's own failure handling still runs
 * after them, and onResourceReady leaves the image to Glide.
 */
package app.browse;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renlavex.tv.ui.browse.BrowseActivity;

import app.mobile.loaders.RowViewHolder;

/**
 * Watches an artwork load and handles its failure (the build merged these listeners into one class
 * told apart by a code). 0: the TV browse hero's title logo (BrowseItemRunnable) - the hero shows the
 * item's name as text instead. 6: a poster card of ContentAdapter2 - the card's TMDB artwork lookup
 * is started (RowViewHolder.prefetchDetails, unless the adapter already did) so a better image can replace the broken one. Glide
 * still shows its placeholder or error drawable in both cases.
 */
public final class PosterLoadListener implements RequestListener<Drawable> {
    /**
     * Untyped: the BrowseActivity for code 0, a RowViewHolder for every other code.
     */
    public final Object target;
    public final ContentItem item;
    public final int code;

    public PosterLoadListener(Object target, ContentItem item, int code) {
        this.target = target;
        this.item = item;
        this.code = code;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
        switch (this.code) {
            case 0: {
                BrowseActivity activity = (BrowseActivity) this.target;
                // Only the hero item still shown is touched: a late failure of an older logo is ignored.
                if (activity.selectedItem == this.item) {
                    activity.b.ivHeroTitleLogo.setVisibility(View.GONE);
                    activity.b.tvHeroTitle.setVisibility(View.VISIBLE);
                    activity.b.tvHeroTitle.setText(this.item.name);
                }
                return false;
            }
            // Every code other than 0 takes this branch and casts the target to RowViewHolder.
            default: {
                // Without a backdrop the adapter has already started the lookup.
                if (this.item.backdrop.length() > 0) {
                    ((RowViewHolder) this.target).prefetchDetails(this.item);
                }
                return false;
            }
        }
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> glideTarget, DataSource dataSource,
            boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on its target.
        return false;
    }
}
