package app.browse;

import android.widget.ImageView;

import app.text.regex.StringOps;
import app.util.KotlinChecks;

import binding.LoadingViews;

import com.renlavex.kouddy.mobile.R;

public final class ThumbnailViewHolder extends androidx.recyclerview.widget.u1_2 {
    public static final int TYPE_ITEM = 0;
    public final PosterAdapter2 adapter;
    public final LoadingViews binding;

    public ThumbnailViewHolder(PosterAdapter2 adapter, LoadingViews binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * Does nothing without an adapter scope or with a blank name. The loader gets the same
     * copy|type tag that bindThumbnail builds.
     */
    public final void requestThumbnail(ContentItem item) {
        t6.b0_2 scope = this.adapter.scope;
        if (scope == null || StringOps.isBlank(item.name)) {
            return;
        }
        KotlinChecks.launch(scope, null, new ThumbnailLoader2(item, this, item.copy + '|' + item.type, null), 3);
    }

    public final void bindThumbnail(ContentItem item, boolean useNetworkFallback) {
        // Copy "12" with type "movie" gives the tag "12|movie".
        String tag = item.copy + '|' + item.type;
        String logoUrl = item.logoUrl;
        // An empty logo URL gets the letter avatar with no image request.
        if (logoUrl.length() == 0) {
            ((ImageView) this.binding.mainView).setImageDrawable(new LetterAvatarDrawable(item.name));
            return;
        }
        ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.e(this.binding.getRoot().getContext()).n(logoUrl)
                .k(R.drawable.bg_thumbnail_placeholder)).B(new ThumbnailLoadListener(useNetworkFallback, this, tag, item, 0)).z((ImageView) this.binding.mainView);
    }
}
