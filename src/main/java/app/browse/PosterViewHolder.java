/*
 * Holds the poster card binding for one PosterAdapter row and does its image loading: launchLoad
 * starts a background fetch task, and loadPoster loads a logo with a letter-avatar fallback. Both
 * build the same id|type tag that PosterAdapter sets on the image view.
 */
package app.browse;

import kotlinx.coroutines.CoroutineScope;
import app.databinding.PosterBinding;
import kotlin.text.StringsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.util.KotlinChecks;

public final class PosterViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public static final int DEFAULT_INDEX = 0;
    public final PosterAdapter owner;
    public final PosterBinding binding;

    public PosterViewHolder(PosterAdapter adapter, PosterBinding binding) {
        super(binding.root);
        this.owner = adapter;
        this.binding = binding;
    }

    // Starts a background lookup for the item's artwork when the adapter has a scope.
    public void launchLoad(ContentItem item) {
        CoroutineScope exit = this.owner.scope;
        if (exit == null) return;
        // Skips items whose name is empty or whitespace only, as it does when the adapter has no
        // scope.
        if (StringsKt.isBlank(item.name)) return;
        String tag = item.id + "|" + item.type;
        KotlinChecks.launch(exit, null, new PosterFetchTask(item, this, tag, null), 3);
    }

    /**
     * Loads item.logoUrl, showing a LetterAvatarDrawable of the item name both while loading and
     * on error. An empty URL clears any pending request and shows the avatar at once. isRetry is
     * passed through to ThumbnailLoadListener.
     */
    public void loadPoster(ContentItem item, boolean isRetry) {
        String tag = item.id + "|" + item.type;
        LetterAvatarDrawable placeholder = new LetterAvatarDrawable(item.name);
        String poster = item.logoUrl;
        if (poster.length() == 0) {
            Glide.with(this.binding.ivPoster).clear(this.binding.ivPoster);
            this.binding.ivPoster.setImageDrawable(placeholder);
        } else {
            ((RequestBuilder) ((RequestBuilder) Glide.with(this.binding.root.getContext())
                    .load(poster).placeholder(placeholder)).error(placeholder))
                    .listener(new ThumbnailLoadListener(isRetry, this, tag, item, 1)).into(this.binding.ivPoster);
        }
    }
}
