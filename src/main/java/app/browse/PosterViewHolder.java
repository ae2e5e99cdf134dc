package app.browse;

import app.async.TaskScope;
import app.continuation.Completion;
import app.databinding.PosterBinding;
import app.text.regex.StringOps;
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
        // Without a scope or with a blank name nothing is launched.
        TaskScope exit = this.owner.scope;
        if (exit == null) return;
        if (StringOps.isBlank(item.name)) return;
        // Same "copy|type" key the adapter stores as the poster view's tag.
        String str = item.copy + "|" + item.type;
        KotlinChecks.launch(exit, null, new PosterFetchTask(item, this, str, (Completion) null), 3);
    }

    /**
     * isRetry is handed on to the load listener.
     */
    public void loadPoster(ContentItem item, boolean isRetry) {
        String tag = item.copy + "|" + item.type;
        LetterAvatarDrawable placeholder = new LetterAvatarDrawable(item.name);
        String poster = item.logoUrl;
        // An empty logoUrl shows the letter avatar directly and starts no image request.
        if (poster.length() == 0) {
            this.binding.ivPoster.setImageDrawable(placeholder);
        } else {
            ((com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.e(this.binding.root.getContext())
                    .n(poster).l(placeholder)).f(placeholder))
                    .B(new ThumbnailLoadListener(isRetry, this, tag, item, 1)).z(this.binding.ivPoster);
        }
    }
}
