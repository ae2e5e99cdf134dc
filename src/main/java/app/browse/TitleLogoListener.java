/*
 * Replaces the detail screen's title logo with its plain text title when the logo fails to load.
 * It reaches into the activity's binding b and its current item.
 */
package app.browse;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renlavex.tv.ui.browse.DetailActivity;

/**
 * Watches the TV detail screen's title-logo load (DetailActivity.bindHero): when the logo can't be
 * loaded, the text title (the item's name) is shown in its place.
 */
public final class TitleLogoListener implements RequestListener<Drawable> {
    public final DetailActivity activity;

    public TitleLogoListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        DetailActivity activity = this.activity;
        // GONE rather than INVISIBLE frees the logo's space, so the text title takes its place in
        // the layout.
        activity.b.ivTitleLogo.setVisibility(View.GONE);
        activity.b.tvTitle.setVisibility(View.VISIBLE);
        // The activity's item must already be set by the time the logo load fails, because its
        // name becomes the title text as stored.
        activity.b.tvTitle.setText(activity.item.name);
        // Returning false keeps Glide's own failure handling, which now applies to the hidden logo
        // view.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        return false;
    }
}
