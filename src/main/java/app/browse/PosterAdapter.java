/*
 * RecyclerView list adapter that binds ContentItem entries into poster cards, showing watch
 * progress, title and artwork and wiring click and focus listeners. onCreateViewHolder inflates
 * item_poster and checks each required child view. Binding hands live items to
 * PosterViewHolder.loadPoster and loads artwork for other items with Glide directly. When a
 * coroutine scope is supplied, non-live items without a backdrop also start a background artwork
 * fetch, and Glide loads get a request listener; with no scope, neither happens.
 */
package app.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renlavex.kouddy.mobile.R;

import kotlinx.coroutines.CoroutineScope;
import app.databinding.PosterBinding;
import app.format.DurationFormat;
import kotlin.jvm.functions.Function1;
import app.util.KotlinChecks;

public final class PosterAdapter extends androidx.recyclerview.widget.ListAdapter {
    /**
     * Fraction of the screen width used for each card; when null, the layout's own card size is
     * kept. This constructor always sets it to null.
     */
    public final Float progressScale;
    public final Function1 onClick;
    public final Function1 onItemFocus;
    /**
     * Optional scope; when null, background artwork fetches are skipped and Glide requests get no
     * listener.
     */
    public final CoroutineScope scope;
    public final boolean showTitle;
    public static final DurationFormat DURATION_FORMAT = new DurationFormat(3, 0);

    public PosterAdapter(Function1 callback, Function1 callback2, CoroutineScope coroutineScope) {
        super(new ItemDiffCallback2(3));
        KotlinChecks.checkNotNullParameter("onClick", callback);
        this.onClick = callback;
        this.onItemFocus = callback2;
        // This constructor fixes titles on and card scaling off. Only onClick is null-checked, so
        // onItemFocus and the scope may be null.
        this.showTitle = true;
        this.progressScale = null;
        this.scope = coroutineScope;
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        PosterViewHolder posterViewHolder = (PosterViewHolder) viewHolder;
        KotlinChecks.checkNotNullParameter("holder", posterViewHolder);
        Object item = getItem(i);
        KotlinChecks.checkNotNullExpressionValue("getItem(...)", item);
        ContentItem contentItem = (ContentItem) item;
        PosterAdapter posterAdapter = posterViewHolder.owner;
        Number number = posterAdapter.progressScale;
        PosterBinding posterBinding = posterViewHolder.binding;
        if (number != null) {
            float floatValue = number.floatValue();
            int cardWidth = (int) (posterBinding.root.getResources().getDisplayMetrics().widthPixels * floatValue);
            View cardFrame = posterBinding.cardFrame;
            android.view.ViewGroup.LayoutParams layoutParams = cardFrame.getLayoutParams();
            layoutParams.width = cardWidth;
            // Keeps a 220:124 card shape: on a 1920 px wide screen at scale 0.2 the card is 384 px
            // wide and 384 × 124 / 220 = 216 px tall after truncation.
            layoutParams.height = (int) ((cardWidth * 124.0f) / 220.0f);
            cardFrame.setLayoutParams(layoutParams);
        }
        long durationMs = contentItem.durationMs;
        TextView textView = posterBinding.tvRemaining;
        ProgressBar progressBar = posterBinding.progressWatched;
        // Hides both the remaining-time label and the progress bar (8 is View.GONE) when the item
        // has no known duration or no time left. Otherwise both are shown (0 is View.VISIBLE) with
        // the formatted remaining time and the percent watched.
        if (durationMs <= 0 || contentItem.getRemainingMs() <= 0) {
            textView.setVisibility(8);
            progressBar.setVisibility(8);
        } else {
            textView.setVisibility(0);
            textView.setText(DURATION_FORMAT.formatRemaining(contentItem.getRemainingMs()));
            progressBar.setVisibility(0);
            progressBar.setProgress(contentItem.getProgressPercent());
        }
        posterBinding.tvTitle.setVisibility(posterAdapter.showTitle ? 0 : 8);
        String str = contentItem.name;
        posterBinding.tvTitle.setText(str);
        String str2 = contentItem.type;
        // Live logos are shown whole with CENTER_INSIDE; other artwork fills the card with
        // CENTER_CROP.
        ImageView.ScaleType scaleType = KotlinChecks.areEqual(str2, "live") ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP;
        ImageView imageView = posterBinding.ivPoster;
        imageView.setScaleType(scaleType);
        // PosterViewHolder builds the same id|type tag and passes it to its loaders, which gives
        // each bound view a key for the item it currently shows.
        imageView.setTag(contentItem.id + "|" + str2);
        boolean isLive = KotlinChecks.areEqual(str2, "live");
        View view = posterBinding.root;
        if (isLive) {
            posterViewHolder.loadPoster(contentItem, false);
        } else {
            String str3 = contentItem.backdrop;
            // Uses the backdrop when it is non-empty and falls back to getPosterOrLogo otherwise;
            // if both are empty, the placeholder branch runs.
            String posterOrLogo = str3.length() == 0 ? contentItem.getPosterOrLogo() : str3;
            int length = posterOrLogo.length();
            CoroutineScope coroutineScope = posterAdapter.scope;
            if (length == 0) {
                // Clears any pending Glide request on this recycled view before setting the
                // placeholder, so an older load does not replace it.
                Glide.with(imageView).clear(imageView);
                imageView.setImageResource(R.drawable.bg_thumbnail_placeholder);
            } else {
                ((RequestBuilder) ((RequestBuilder) Glide.with(view.getContext()).load(posterOrLogo)
                        .placeholder(R.drawable.bg_thumbnail_placeholder)).centerCrop())
                        .listener(coroutineScope == null ? null : new PosterRequestListener(posterViewHolder, contentItem, 2))
                        .into(imageView);
            }
            // A background fetch starts only for items with no backdrop, and only when a scope
            // exists. It runs even when a non-empty poster URL was already requested above.
            if (coroutineScope != null && str3.length() == 0) {
                posterViewHolder.launchLoad(contentItem);
            }
        }
        // Listeners are set again on every bind so they refer to the item now in this holder, not
        // one bound earlier.
        view.setOnClickListener(new ActionClickListener(posterAdapter, 3, contentItem));
        view.setOnFocusChangeListener(new FocusScaleListener(posterViewHolder, posterAdapter, contentItem, 0));
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        KotlinChecks.checkNotNullParameter("parent", viewGroup);
        // attachToRoot is false because RecyclerView adds the item view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_poster, viewGroup, false);
        // missingId is moved forward before each lookup, so if that view is absent the exception
        // names exactly the ID that failed.
        int missingId = R.id.cardFrame;
        FrameLayout frameLayout = inflate.findViewById(R.id.cardFrame);
        if (frameLayout != null) {
            missingId = R.id.ivPoster;
            ImageView imageView = inflate.findViewById(R.id.ivPoster);
            if (imageView != null) {
                missingId = R.id.progressWatched;
                ProgressBar progressBar = inflate.findViewById(R.id.progressWatched);
                if (progressBar != null) {
                    missingId = R.id.tvRemaining;
                    TextView textView = inflate.findViewById(R.id.tvRemaining);
                    if (textView != null) {
                        missingId = R.id.tvTitle;
                        TextView textView2 = inflate.findViewById(R.id.tvTitle);
                        if (textView2 != null) {
                            return new PosterViewHolder(this, new PosterBinding((LinearLayout) inflate, frameLayout, imageView, progressBar, textView, textView2, 1));
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
