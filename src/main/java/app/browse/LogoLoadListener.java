/*
 * A Glide listener attached to a hero's title-logo load. On failure it hides the logo view and
 * shows the item's name in the hero's text view; on success it adds nothing. activity is untyped
 * and is cast by code only when a failure arrives, so the code must match the activity passed in.
 */
package app.browse;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renlavex.tv.ui.mobile.MobileBrowseActivity;
import com.renlavex.tv.ui.mobile.MobileHomeActivity;

/**
 * Watches a hero's title-logo load: when the logo can't be loaded, the title text is shown in its
 * place. Code 4 is the mobile browse hero, 5 the mobile home hero.
 */
public final class LogoLoadListener implements RequestListener<Drawable> {
    public final Object activity;
    public final ContentItem item;
    public final int code;

    public LogoLoadListener(Object activity, ContentItem item, int code) {
        this.activity = activity;
        this.item = item;
        this.code = code;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Only 4 is tested, so every other code, 5 included, takes the home branch and its cast.
        if (this.code == 4) {
            MobileBrowseActivity browse = (MobileBrowseActivity) this.activity;
            browse.binding.logoImage.setVisibility(View.GONE);
            browse.binding.primaryText.setVisibility(View.VISIBLE);
            // The name comes from the item captured when the request was built.
            browse.binding.primaryText.setText(this.item.name);
        } else {
            MobileHomeActivity home = (MobileHomeActivity) this.activity;
            home.binding.logoImage.setVisibility(View.GONE);
            home.binding.homePrimaryText.setVisibility(View.VISIBLE);
            home.binding.homePrimaryText.setText(this.item.name);
        }
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the logo to the target as usual.
        return false;
    }
}
