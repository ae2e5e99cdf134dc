/*
 * Adapts a list for a RecyclerView in one of two modes fixed by the constructor. Mode 0 shows
 * Episode items as item_episode cards, and mode 1 shows ContentItem entries as item_mobile_poster
 * cards. onCreateViewHolder inflates the layout for the mode, checks that each required child view
 * exists, and wraps them in a binding and a holder. onBindViewHolder fills a holder with text,
 * Glide images, a progress bar and listeners. Each holder keeps a reference to this adapter, which
 * is how binding reaches the callbacks and fallbackThumb. Listeners are set again on every bind,
 * so a recycled card acts on its current item.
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

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlavex.kouddy.mobile.R;

import app.mobile.loaders.RowViewHolder;
import app.util.KotlinChecks;
import databinding.PosterItemBinding;
import activation.PillFocusListener;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import viewbinding.EpisodeItemBinding;

public final class ContentAdapter2 extends ListAdapter {
    /**
     * Set only by a constructor: 1 from the Function1 constructor and 0 from the ActivityCallbacks
     * one. Every bind and create switches on this value.
     */
    public final int mode;
    public final Function1 onClick;
    public final Function1 onFocus;
    /**
     * Declared as Object. In mode 0 it starts as "" and is read as a String when an episode has no
     * thumb. In mode 1 it holds the CoroutineScope passed in.
     */
    public Object fallbackThumb;

    public ContentAdapter2(Function1 onClick, Function1 onFocus, CoroutineScope scope) {
        super(new ItemDiffCallback2(10));
        this.mode = 1;
        KotlinChecks.checkNotNullParameter("onClick", onClick);
        KotlinChecks.checkNotNullParameter("onFocus", onFocus);
        KotlinChecks.checkNotNullParameter("scope", scope);
        this.onClick = onClick;
        this.onFocus = onFocus;
        this.fallbackThumb = scope;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i2 = 1;
        switch (this.mode) {
            case 0: {
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
                KotlinChecks.checkNotNullParameter("holder", episodeViewHolder);
                Object item = getItem(position);
                KotlinChecks.checkNotNullExpressionValue("getItem(...)", item);
                Episode episode = (Episode) item;
                EpisodeItemBinding episodeBinding = episodeViewHolder.binding;
                ((TextView) episodeBinding.tvEpisodeNum).setText("E" + episode.num);
                ((TextView) episodeBinding.tvEpisodeTitle).setText(episode.title);
                String str = episode.thumb;
                ContentAdapter2 adapter = episodeViewHolder.adapter;
                // An empty episode thumb falls back to the adapter's fallbackThumb.
                if (str.length() == 0) {
                    str = (String) adapter.fallbackThumb;
                }
                // The placeholder shows while the image loads. If both the thumb and the fallback
                // are empty, the card gets the placeholder directly.
                if (str.length() > 0) {
                    Glide.with(episodeBinding.getRoot().getContext()).load(str).placeholder(R.drawable.bg_thumbnail_placeholder).centerCrop().into((ImageView) episodeBinding.ivThumb);
                } else {
                    // Cancels any load still pending from the card's earlier episode before the
                    // placeholder is set.
                    Glide.with(episodeBinding.getRoot().getContext()).clear((ImageView) episodeBinding.ivThumb);
                    ((ImageView) episodeBinding.ivThumb).setImageResource(R.drawable.bg_thumbnail_placeholder);
                }
                // The onFocus callback is called with the episode and its result is read as a
                // fraction. null hides the bar. 0.42 gives progress 42, and the int cast
                // truncates, so 0.999 gives 99.
                Float f = (Float) adapter.onFocus.invoke(episode);
                if (f != null) {
                    ((ProgressBar) episodeBinding.progressEpisode).setVisibility(0);
                    ((ProgressBar) episodeBinding.progressEpisode).setProgress((int) (f.floatValue() * 100));
                } else {
                    ((ProgressBar) episodeBinding.progressEpisode).setVisibility(8);
                }
                // A new listener on each bind makes the click carry this position's episode, not
                // the one the recycled view showed before.
                episodeBinding.getRoot().setOnClickListener(new ActionClickListener(adapter, 1, episode));
                episodeBinding.getRoot().setOnFocusChangeListener(new PillFocusListener(2));
                return;
            }
            default: {
                RowViewHolder rowViewHolder = (RowViewHolder) holder;
                KotlinChecks.checkNotNullParameter("holder", rowViewHolder);
                Object item = getItem(position);
                KotlinChecks.checkNotNullExpressionValue("getItem(...)", item);
                ContentItem contentItem = (ContentItem) item;
                // A resume state needs both a positive duration and positive remaining time. An
                // item with durationMs 0, or one watched to the end, shows no bar and no remaining
                // time.
                if (contentItem.durationMs <= 0 || contentItem.getRemainingMs() <= 0) {
                    i2 = 0;
                }
                PosterItemBinding posterItemBinding = rowViewHolder.binding;
                posterItemBinding.progressWatched.setVisibility(i2 != 0 ? 0 : 8);
                if (i2 != 0) {
                    posterItemBinding.progressWatched.setProgress(contentItem.getProgressPercent());
                }
                posterItemBinding.tvTitle.setText(contentItem.name);
                String str2 = contentItem.type;
                String meta;
                if (i2 != 0) {
                    // Remaining time is floored to whole minutes and raised to at least 1, so 20
                    // seconds reads "1min restantes". For example, 5,400,000 ms is 90 min and
                    // reads "1h 30min restantes". 7,200,000 ms reads "2h restantes", and 2,700,000
                    // ms reads "45min restantes".
                    long remainingMinutes = contentItem.getRemainingMs() / 60000;
                    if (remainingMinutes < 1) {
                        remainingMinutes = 1;
                    }
                    long hours = remainingMinutes / 60;
                    long minutes = remainingMinutes % 60;
                    if (hours > 0) {
                        if (minutes > 0) {
                            meta = hours + "h " + minutes + "min restantes";
                        } else {
                            meta = hours + "h restantes";
                        }
                    } else {
                        meta = remainingMinutes + "min restantes";
                    }
                } else {
                    // Without a resume state, the meta text falls back in order: rating plus "/10"
                    // (for example "8.1/10"), then year, then a label from type. "series" gives
                    // "Serie", "live" gives "En vivo", and any other type gives "Pelicula".
                    String str3 = contentItem.rating;
                    if (!(str3.length() > 0)) {
                        str3 = null;
                    }
                    if (str3 != null) {
                        str3 = str3.concat("/10");
                    }
                    if (str3 == null) {
                        String str4 = contentItem.year;
                        if (!(str4.length() > 0)) {
                            str4 = null;
                        }
                        if (str4 == null) {
                            if (KotlinChecks.areEqual(str2, "series")) {
                                str4 = "Serie";
                            } else if (KotlinChecks.areEqual(str2, "live")) {
                                str4 = "En vivo";
                            } else {
                                str4 = "Pelicula";
                            }
                        }
                        meta = str4;
                    } else {
                        meta = str3;
                    }
                }
                posterItemBinding.tvMeta.setText(meta);
                ImageView.ScaleType scaleType;
                // Live logos use CENTER_INSIDE so the whole logo stays visible. Other posters are
                // cropped to fill the card.
                if (KotlinChecks.areEqual(str2, "live")) {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE;
                } else {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }
                ImageView poster = posterItemBinding.ivPoster;
                poster.setScaleType(scaleType);
                // Tags the poster with the id and type joined by "|", so id 42 of type "movie"
                // gives "42|movie".
                poster.setTag(contentItem.id + "|" + str2);
                View rootView = posterItemBinding.rootView;
                if (KotlinChecks.areEqual(str2, "live")) {
                    // The letter avatar built from the name is shown at once when there is no logo
                    // URL. When there is one, it serves as both placeholder and error image.
                    LetterAvatarDrawable letterAvatarDrawable = new LetterAvatarDrawable(contentItem.name);
                    String logoUrl = contentItem.logoUrl;
                    if (logoUrl.length() == 0) {
                        // A load still pending from the card's previous item would overwrite it.
                        Glide.with(rootView.getContext()).clear(poster);
                        poster.setImageDrawable(letterAvatarDrawable);
                    } else {
                        Glide.with(rootView.getContext()).load(logoUrl).placeholder(letterAvatarDrawable).error(letterAvatarDrawable).into(poster);
                    }
                } else {
                    // Items that are not live prefer backdrop, then getPosterOrLogo. If both are
                    // empty, the card gets the placeholder after any pending load is cancelled.
                    String backdrop = contentItem.backdrop;
                    String str5;
                    if (backdrop.length() == 0) {
                        str5 = contentItem.getPosterOrLogo();
                    } else {
                        str5 = backdrop;
                    }
                    if (str5.length() == 0) {
                        Glide.with(rootView.getContext()).clear(poster);
                        poster.setImageResource(R.drawable.bg_thumbnail_placeholder);
                    } else {
                        // The PosterLoadListener built with mode 6 receives the outcome of the
                        // load for this holder and item.
                        Glide.with(rootView.getContext()).load(str5).placeholder(R.drawable.bg_thumbnail_placeholder).centerCrop().listener(new PosterLoadListener(rowViewHolder, contentItem, 6)).into(poster);
                    }
                    // Details are prefetched whenever backdrop is empty, even if a poster was
                    // found. This happens on each bind of such an item.
                    if (backdrop.length() == 0) {
                        rowViewHolder.prefetchDetails(contentItem);
                    }
                }
                // Listeners are built on the holder's owning adapter rather than on this, so they
                // reach that adapter's callbacks.
                ContentAdapter2 owner = rowViewHolder.owner;
                rootView.setOnClickListener(new ActionClickListener(owner, 10, contentItem));
                rootView.setOnFocusChangeListener(new FocusHandler(owner, contentItem, 2));
                return;
            }
        }
    }

    /**
     * viewType is not read. The mode alone decides which layout and holder are created.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0: {
                KotlinChecks.checkNotNullParameter("parent", viewGroup);
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode, viewGroup, false);
                // missingId always holds the id currently being looked up. When a lookup returns
                // null, the exception names that view. For example, a missing progressEpisode
                // gives "Missing required view with ID: " followed by its resource name.
                int missingId = R.id.ivThumb;
                ImageView imageView = inflate.findViewById(R.id.ivThumb);
                if (imageView != null) {
                    missingId = R.id.progressEpisode;
                    ProgressBar progressBar = inflate.findViewById(R.id.progressEpisode);
                    if (progressBar != null) {
                        missingId = R.id.tvEpisodeNum;
                        TextView textView = inflate.findViewById(R.id.tvEpisodeNum);
                        if (textView != null) {
                            missingId = R.id.tvEpisodeTitle;
                            TextView textView2 = inflate.findViewById(R.id.tvEpisodeTitle);
                            if (textView2 != null) {
                                EpisodeItemBinding episodeItemBinding = new EpisodeItemBinding((FrameLayout) inflate, imageView, progressBar, textView, textView2, 7);
                                return new EpisodeViewHolder(this, episodeItemBinding);
                            }
                        }
                    }
                }
                String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId));
                // A layout without every required child fails here, at creation, rather than later
                // during binding.
                throw new NullPointerException(concat);
            }
            default: {
                KotlinChecks.checkNotNullParameter("parent", viewGroup);
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mobile_poster, viewGroup, false);
                // The same tracking as in mode 0, over the five views that the poster binding
                // needs.
                int missingId = R.id.cardFrame;
                FrameLayout frameLayout = inflate2.findViewById(R.id.cardFrame);
                if (frameLayout != null) {
                    missingId = R.id.ivPoster;
                    ImageView imageView2 = inflate2.findViewById(R.id.ivPoster);
                    if (imageView2 != null) {
                        missingId = R.id.progressWatched;
                        ProgressBar progressBar2 = inflate2.findViewById(R.id.progressWatched);
                        if (progressBar2 != null) {
                            missingId = R.id.tvMeta;
                            TextView textView3 = inflate2.findViewById(R.id.tvMeta);
                            if (textView3 != null) {
                                missingId = R.id.tvTitle;
                                TextView textView4 = inflate2.findViewById(R.id.tvTitle);
                                if (textView4 != null) {
                                    PosterItemBinding posterItemBinding = new PosterItemBinding((LinearLayout) inflate2, frameLayout, imageView2, progressBar2, textView3, textView4, 0);
                                    return new RowViewHolder(this, posterItemBinding);
                                }
                            }
                        }
                    }
                }
                String concat2 = "Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingId));
                throw new NullPointerException(concat2);
            }
        }
    }

    /**
     * Builds mode 0. fallbackThumb starts as "", so until other code sets it, an episode without a
     * thumb gets the placeholder.
     */
    public ContentAdapter2(ActivityCallbacks onClick, ActivityCallbacks onFocus) {
        super(new EpisodeDiffCallback(new ItemDiffCallback2(1)));
        this.mode = 0;
        this.onClick = onClick;
        this.onFocus = onFocus;
        this.fallbackThumb = "";
    }
}
