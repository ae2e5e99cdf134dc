/*
 * A Glide listener attached to the title-logo request of the TV home hero. On failure it swaps the
 * logo image for the item's name shown as text; on success it leaves the result to Glide. The
 * check against lastHeroItem uses ==, so it matches only the very ContentItem object the hero last
 * showed, not an equal copy.
 */
package browse;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.ContentItem;

/**
 * Watches the TV home hero's title-logo load (code 3, from HomeItemUpdater): when the logo can't be
 * loaded, the hero shows the item's name as text in its place. Same job as app.browse.LogoLoadListener
 * does for the mobile heroes.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final HomeActivity activity;
    public final ContentItem item;
    public final int code;

    public ImageLoadListener(HomeActivity activity, ContentItem item, int code) {
        this.activity = activity;
        this.item = item;
        this.code = code;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The hero may have moved on to another item meanwhile; only its own logo is replaced.
        if (this.activity.lastHeroItem == this.item) {
            // Hides the logo and shows the title together, so the hero never shows both of them or
            // neither.
            this.activity.binding.heroLogo.setVisibility(View.GONE);
            this.activity.binding.heroTitle.setVisibility(View.VISIBLE);
            this.activity.binding.heroTitle.setText(this.item.name);
        }
        // Returning false lets Glide go on with its usual failure handling on the target, after
        // the text has been put in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the logo drawable on the target as usual.
        return false;
    }
}
