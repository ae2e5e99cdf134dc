/*
 * A RecyclerView ListAdapter that draws one of three row layouts, chosen once by variant: 0 for
 * ranked cards, 1 for mobile ranked cards with rating meta, and any other value for episodes.
 * onCreateViewHolder inflates the layout, checks that each required child view exists and wraps
 * them in an ItemBinding inside the matching holder. onBindViewHolder then fills that binding from
 * getItem and attaches click and focus listeners built from the holder's owning adapter. The
 * shared extra field holds the focus callback for the first constructor, or the fallback episode
 * thumbnail URL for the second.
 */
package app.browse;

import app.util.KotlinChecks;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.renlavex.kouddy.mobile.R;

import app.mobile.loaders.ChannelViewHolder;
import app.mobile.loaders.GridViewHolder;
import databinding.ItemBinding;

public final class ContentAdapter extends ListAdapter {
    public final int variant;
    public final Function1 clickListener;
    // Focus callback for the ranked variants, fallback thumbnail url for episodes
    public Object extra;

    public ContentAdapter(Function1 clickListener, Function1 focusListener, int type) {
        super(new ItemDiffCallback2(type == 1 ? 11 : 4));
        this.variant = type;
        KotlinChecks.checkNotNullParameter("onClick", clickListener);
        // onFocus is null-checked only for type 1; other types may pass null, which is then stored
        // in extra.
        if (type == 1) {
            KotlinChecks.checkNotNullParameter("onFocus", focusListener);
        }
        this.clickListener = clickListener;
        this.extra = focusListener;
    }

    /**
     * Episode adapter: variant is fixed at 2, and extra starts empty, so episodes without a thumb
     * show the placeholder until extra is set to a URL.
     */
    public ContentAdapter(Function1 clickListener) {
        super(new EpisodeDiffCallback(new ItemDiffCallback2(8)));
        this.variant = 2;
        this.clickListener = clickListener;
        this.extra = "";
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The branch order (1, then non-zero, then 0) must match onBindViewHolder, which casts the
        // holder to the class created here.
        if (variant == 1) {
            KotlinChecks.checkNotNullParameter("parent", parent);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_ranked_card, parent, false);
            // i always holds the id currently being looked up, so the exception names the first
            // missing child view.
            int i = R.id.ivArt;
            ImageView ivArt = view.findViewById(i);
            if (ivArt != null) {
                i = R.id.tvMeta;
                TextView tvMeta = view.findViewById(i);
                if (tvMeta != null) {
                    i = R.id.tvRank;
                    TextView tvRank = view.findViewById(i);
                    if (tvRank != null) {
                        i = R.id.tvTitle;
                        TextView tvTitle = view.findViewById(i);
                        if (tvTitle != null) {
                            // Slots are filled as art, meta, rank, title, and bind reads them back
                            // as view1 to view4 in that order.
                            ItemBinding binding = new ItemBinding((LinearLayout) view, ivArt, tvMeta, tvRank, tvTitle, 9);
                            return new GridViewHolder(this, binding);
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        } else if (variant != 0) {
            KotlinChecks.checkNotNullParameter("parent", parent);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_episode, parent, false);
            int id = R.id.ivThumb;
            ImageView ivThumb = view.findViewById(id);
            if (ivThumb != null) {
                id = R.id.tvEpisodeMeta;
                TextView tvMeta = view.findViewById(id);
                if (tvMeta != null) {
                    id = R.id.tvEpisodeNum;
                    TextView tvNum = view.findViewById(id);
                    if (tvNum != null) {
                        id = R.id.tvEpisodeTitle;
                        TextView tvTitle = view.findViewById(id);
                        if (tvTitle != null) {
                            // Same slot order for episodes: thumbnail, meta, number, title.
                            ItemBinding binding = new ItemBinding((FrameLayout) view, ivThumb, tvMeta, tvNum, tvTitle, 8);
                            return new ChannelViewHolder(this, binding);
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } else {
            KotlinChecks.checkNotNullParameter("parent", parent);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranked_card, parent, false);
            int i = R.id.cardFrame;
            FrameLayout cardFrame = view.findViewById(i);
            if (cardFrame != null) {
                i = R.id.ivArt;
                ImageView ivArt = view.findViewById(i);
                if (ivArt != null) {
                    i = R.id.tvRank;
                    TextView tvRank = view.findViewById(i);
                    if (tvRank != null) {
                        i = R.id.tvTitle;
                        TextView tvTitle = view.findViewById(i);
                        if (tvTitle != null) {
                            // Here the first slot is the card frame, so this layout's image sits
                            // in view2, unlike the other two layouts.
                            ItemBinding binding = new ItemBinding((LinearLayout) view, cardFrame, ivArt, tvRank, tvTitle, 10);
                            return new RankedCardViewHolder(this, binding);
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderObj, int position) {
        int viewType = this.variant;
        if (viewType == 1) {
            GridViewHolder holder = (GridViewHolder) holderObj;
            KotlinChecks.checkNotNullParameter("holder", holder);
            Object itemObj = getItem(position);
            KotlinChecks.checkNotNullExpressionValue("getItem(...)", itemObj);
            ContentItem item = (ContentItem) itemObj;
            ItemBinding binding = holder.binding;
            ((TextView) binding.view3).setText(String.valueOf(position + 1));
            ((TextView) binding.view4).setText(item.name);
            TextView meta = (TextView) binding.view2;
            String ratingText = item.rating;
            // A non-empty rating such as "7.5" shows as "7.5/10"; an empty rating falls back to
            // the year, which may itself be empty.
            String metaText = ratingText.length() > 0 ? ratingText : null;
            if (metaText != null) {
                metaText = metaText.concat("/10");
            }
            if (metaText == null) {
                metaText = item.year;
            }
            meta.setText(metaText);
            // The backdrop is preferred, then the poster or logo; if both are empty, the image is
            // cleared and set to the placeholder.
            String posterUrl = item.backdrop;
            if (posterUrl.length() == 0) {
                posterUrl = item.getPosterOrLogo();
            }
            if (posterUrl.length() > 0) {
                Context context = binding.getRoot().getContext();
                RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(posterUrl).placeholder(R.drawable.bg_thumbnail_placeholder)).centerCrop();
                request.into((ImageView) binding.view1);
            } else {
                // Clearing cancels any pending Glide load, so a recycled row does not later
                // receive the previous item's image.
                Glide.with(binding.view1).clear(binding.view1);
                ((ImageView) binding.view1).setImageResource(R.drawable.bg_thumbnail_placeholder);
            }
            // Listeners are rebuilt on every bind so they capture this row's item rather than one
            // from an earlier binding.
            binding.getRoot().setOnClickListener(new ActionClickListener(holder.owner, 11, item));
            binding.getRoot().setOnFocusChangeListener(new FocusHandler(holder.owner, item, 3));
        } else if (viewType != 0) {
            ChannelViewHolder holder = (ChannelViewHolder) holderObj;
            KotlinChecks.checkNotNullParameter("holder", holder);
            Object itemObj = getItem(position);
            KotlinChecks.checkNotNullExpressionValue("getItem(...)", itemObj);
            Episode item = (Episode) itemObj;
            ItemBinding binding = holder.binding;
            ((TextView) binding.view3).setText("E" + item.num);
            ((TextView) binding.view4).setText(item.title);
            TextView meta = (TextView) binding.view2;
            String[] metaParts = new String[2];
            // An empty duration or air date becomes null and is dropped, and the air date is cut
            // to its first 10 characters. The remaining parts are joined with two spaces, for
            // example "45m" plus those 10 characters; if both are empty, the text is empty.
            metaParts[0] = item.duration.length() <= 0 ? null : item.duration;
            String airDate = item.airDate.length() <= 0 ? null : item.airDate;
            metaParts[1] = airDate != null ? StringsKt.take(airDate, 10) : null;
            meta.setText(CollectionsKt.joinToString(ArraysKt.filterNotNull(metaParts), "  ", "", "", -1, "...", null));
            String thumb = item.thumb;
            ContentAdapter owner = holder.owner;
            if (thumb.length() == 0) {
                // Episodes without their own thumb use the adapter-wide extra, cast to String,
                // which starts as "".
                thumb = (String) owner.extra;
            }
            if (thumb.length() > 0) {
                Context context = binding.getFrameRoot().getContext();
                RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(thumb).placeholder(R.drawable.bg_thumbnail_placeholder)).centerCrop();
                request.into((ImageView) binding.view1);
            } else {
                Glide.with(binding.view1).clear(binding.view1);
                ((ImageView) binding.view1).setImageResource(R.drawable.bg_thumbnail_placeholder);
            }
            // Episode rows get only a click listener; no focus listener is attached.
            binding.getFrameRoot().setOnClickListener(new ActionClickListener(owner, 8, item));
        } else {
            RankedCardViewHolder holder = (RankedCardViewHolder) holderObj;
            KotlinChecks.checkNotNullParameter("holder", holder);
            Object itemObj = getItem(position);
            KotlinChecks.checkNotNullExpressionValue("getItem(...)", itemObj);
            ContentItem item = (ContentItem) itemObj;
            ItemBinding binding = holder.binding;
            ((TextView) binding.view3).setText("#" + (position + 1));
            ((TextView) binding.view4).setText(item.name);
            String posterUrl = item.backdrop;
            if (posterUrl.length() == 0) {
                posterUrl = item.getPosterOrLogo();
            }
            if (posterUrl.length() > 0) {
                Context context = binding.getRoot().getContext();
                RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(posterUrl).placeholder(R.drawable.bg_thumbnail_placeholder)).centerCrop();
                request.into((ImageView) binding.view2);
            } else {
                Glide.with(binding.view2).clear(binding.view2);
                ((ImageView) binding.view2).setImageResource(R.drawable.bg_thumbnail_placeholder);
            }
            // The listener uses the holder's adapter, which is this adapter, since the holder was
            // created with this.
            binding.getRoot().setOnClickListener(new ActionClickListener(holder.adapter, 4, item));
            binding.getRoot().setOnFocusChangeListener(new FocusScaleListener(holder, holder.adapter, item, 1));
        }
    }
}
