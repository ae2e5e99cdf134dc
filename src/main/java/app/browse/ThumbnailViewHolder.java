/*
 * Binds a content item's logo into a grid card through Glide. It can also start a background
 * artwork lookup for the card through the adapter's coroutine scope.
 */
package app.browse;

import android.widget.ImageView;

import kotlin.text.StringsKt;
import app.util.KotlinChecks;

import binding.LoadingViews;

import com.renlavex.kouddy.mobile.R;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlinx.coroutines.CoroutineScope;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_ITEM = 0;
    public final PosterAdapter2 adapter;
    public final LoadingViews binding;

    public ThumbnailViewHolder(PosterAdapter2 adapter, LoadingViews binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }

    public final void requestThumbnail(ContentItem item) {
        CoroutineScope scope = this.adapter.scope;
        // With no scope, or with a blank item name, the lookup is skipped and nothing is launched.
        if (scope == null || StringsKt.isBlank(item.name)) {
            return;
        }
        // The task gets the same "id|type" key that bindThumbnail builds; for example, id 12 and
        // type series give "12|series".
        KotlinChecks.launch(scope, null, new ThumbnailFetchTask(item, this, item.id + '|' + item.type, null), 3);
    }

    public final void bindThumbnail(ContentItem item, boolean useNetworkFallback) {
        String tag = item.id + '|' + item.type;
        String logoUrl = item.logoUrl;
        // An empty URL skips the network. Clearing cancels any earlier Glide request on the view,
        // so that request cannot overwrite the avatar later.
        if (logoUrl.length() == 0) {
            Glide.with(this.binding.mainView).clear(this.binding.mainView);
            ((ImageView) this.binding.mainView).setImageDrawable(new LetterAvatarDrawable(item.name));
            return;
        }
        ((RequestBuilder) Glide.with(this.binding.getRoot().getContext()).load(logoUrl)
                .placeholder(R.drawable.bg_thumbnail_placeholder)).listener(new ThumbnailLoadListener(useNetworkFallback, this, tag, item, 0)).into(this.binding.mainView);
    }
}
