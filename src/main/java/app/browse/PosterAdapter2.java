/*
 * RecyclerView adapter for vertical poster cards of content items, diffed with ItemDiffCallback2
 * in mode 2. Each bind shows a remaining-time label and progress bar only for partly watched
 * items, shows titles when showTitles is set, and picks scale and image source by item type. Live
 * items go through the holder's own thumbnail path. Other items load their poster or logo through
 * Glide, or fall back to a placeholder plus a thumbnail request when no URL exists. Click and
 * focus listeners bound to the item are installed on every bind.
 */
package app.browse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import binding.LoadingViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renlavex.kouddy.mobile.R;

import kotlinx.coroutines.CoroutineScope;
import app.format.DurationFormat;
import kotlin.jvm.functions.Function1;
import app.util.KotlinChecks;

public final class PosterAdapter2 extends ListAdapter {
   public final Function1 onItemClick;
   public final Function1 onItemFocus;
   public final boolean showTitles;
   public final CoroutineScope scope;
   /**
    * Shared by all instances; formats remaining milliseconds for the tvRemaining label.
    */
   public static final DurationFormat durationFormat = new DurationFormat(1, 0);

   public PosterAdapter2(ActivityCallbacks onItemClick, Function1 onItemFocus, boolean showTitles, CoroutineScope scope) {
      super(new ItemDiffCallback2(2));
      this.onItemClick = onItemClick;
      this.onItemFocus = onItemFocus;
      this.showTitles = showTitles;
      this.scope = scope;
   }

   @Override
   public final void onBindViewHolder(ViewHolder viewHolder, int position) {
      ThumbnailViewHolder holder = (ThumbnailViewHolder)viewHolder;
      KotlinChecks.checkNotNullParameter("holder", holder);
      Object value = this.getItem(position);
      KotlinChecks.checkNotNullExpressionValue("getItem(...)", value);
      ContentItem item = (ContentItem)value;
      // Progress shows only when the duration is known and time remains: durationMs of 0 or a
      // remaining time of 0 both hide the label and bar.
      boolean hasProgress = item.durationMs > 0L && item.getRemainingMs() > 0L;
      LoadingViews binding = holder.binding;
      // Visibility 0 is View.VISIBLE and 8 is View.GONE, which removes the views from layout
      // instead of only hiding them.
      if (hasProgress) {
         ((TextView)binding.tvRemaining).setVisibility(0);
         ((TextView)binding.tvRemaining).setText(PosterAdapter2.durationFormat.format(item.getRemainingMs()));
         ((ProgressBar)binding.progressWatched).setVisibility(0);
         ((ProgressBar)binding.progressWatched).setProgress(item.getProgressPercent());
      } else {
         ((TextView)binding.tvRemaining).setVisibility(8);
         ((ProgressBar)binding.progressWatched).setVisibility(8);
      }

      PosterAdapter2 adapter = holder.adapter;
      if (adapter.showTitles) {
         ((TextView)binding.tvTitle).setVisibility(0);
         ((TextView)binding.tvTitle).setText(item.name);
         ((View)binding.scrimBottom).setVisibility(0);
      } else {
         ((TextView)binding.tvTitle).setVisibility(8);
         // Without titles, the bottom scrim stays only behind the remaining-time label, so it
         // shows exactly when hasProgress is true.
         int scrimVisibility;
         if (hasProgress) {
            scrimVisibility = 0;
         } else {
            scrimVisibility = 8;
         }

         ((View)binding.scrimBottom).setVisibility(scrimVisibility);
      }

      String type = item.type;
      ImageView poster = (ImageView)binding.ivPoster;
      ScaleType scaleType;
      // Live items are scaled to fit inside the view uncropped; every other type is center-cropped
      // to fill it.
      if (KotlinChecks.areEqual(type, "live")) {
         scaleType = ScaleType.CENTER_INSIDE;
      } else {
         scaleType = ScaleType.CENTER_CROP;
      }

      // The tag set next marks which item the recycled image view now shows, for example
      // "42|movie", and it is rewritten on every bind.
      poster.setScaleType(scaleType);
      ((ImageView)binding.ivPoster).setTag(item.id + "|" + type);
      if (KotlinChecks.areEqual(type, "live")) {
         // Live items skip Glide here; the holder's bindThumbnail handles them, with false as its
         // second argument.
         holder.bindThumbnail(item, false);
      } else {
         String imageUrl = item.getPosterOrLogo();
         // An empty URL means the item has no poster or logo. Any pending Glide request for this
         // recycled view is cleared first, so a late result cannot replace the placeholder, and
         // then a thumbnail is requested for the item.
         if (imageUrl.length() == 0) {
            Glide.with(binding.ivPoster).clear(binding.ivPoster);
            ((ImageView)binding.ivPoster).setImageResource(R.drawable.bg_thumbnail_placeholder);
            holder.requestThumbnail(item);
         } else {
            ThumbnailLoadListener listener;
            // Without a coroutine scope, Glide loads the image with no load listener attached.
            if (adapter.scope == null) {
               listener = null;
            } else {
               listener = new ThumbnailLoadListener(holder, item, 1);
            }

            // Loads with the root view's context and shows the placeholder until the image
            // arrives; centerCrop crops the loaded bitmap itself.
            Glide.with(binding.getRoot().getContext()).load(imageUrl).placeholder(R.drawable.bg_thumbnail_placeholder).centerCrop().listener(listener).into((ImageView)binding.ivPoster);
         }
      }

      // Listeners are set again on every bind so a recycled view always acts on its current item;
      // type 1 in FocusHandler is the PosterAdapter2 branch.
      binding.getRoot().setOnClickListener(new ActionClickListener(adapter, 2, item));
      binding.getRoot().setOnFocusChangeListener(new FocusHandler(adapter, item, 1));
   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      KotlinChecks.checkNotNullParameter("parent", parent);
      // Inflates without attaching, because RecyclerView adds the item view to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_vertical, parent, false);
      // Each lookup first records the id it is about to need, so when a lookup returns null,
      // missingId names the first absent view in the error below.
      int missingId = R.id.ivPoster;
      ImageView ivPoster = view.findViewById(R.id.ivPoster);
      if (ivPoster != null) {
         missingId = R.id.progressWatched;
         ProgressBar progressWatched = view.findViewById(R.id.progressWatched);
         if (progressWatched != null) {
            missingId = R.id.scrimBottom;
            View scrimBottom = view.findViewById(R.id.scrimBottom);
            if (scrimBottom != null) {
               missingId = R.id.tvRemaining;
               TextView tvRemaining = view.findViewById(R.id.tvRemaining);
               if (tvRemaining != null) {
                  missingId = R.id.tvTitle;
                  TextView tvTitle = view.findViewById(R.id.tvTitle);
                  if (tvTitle != null) {
                     // The layout root must be a FrameLayout, or this cast throws
                     // ClassCastException.
                     FrameLayout layout = (FrameLayout)view;
                     LoadingViews binding = new LoadingViews(layout, ivPoster, progressWatched, scrimBottom, tvRemaining, tvTitle, 8);
                     return new ThumbnailViewHolder(this, binding);
                  }
               }
            }
         }
      }

      // Reports the missing view by its full resource name rather than its numeric id.
      String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
      throw new NullPointerException(message);
   }
}
