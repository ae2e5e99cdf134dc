/*
 * Renders one of three list styles in a RecyclerView, and the style is fixed for the whole adapter
 * by the viewType given at construction. viewType 0 shows category names as text rows, 1 shows
 * content posters in the detail-poster layout, and any other value shows them in the grid-poster
 * layout. onCreateViewHolder builds the matching holder and binding, and onBindViewHolder fills it
 * from the current list item and attaches an ActionClickListener. submit feeds new lists through
 * ListAdapter's diffing. Both methods switch on the field, not on the type argument RecyclerView
 * passes, so every row in one adapter takes the same branch.
 */
package app.mobile.loaders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.kouddy.mobile.R;

import com.bumptech.glide.Glide;

import app.browse.ActionClickListener;
import app.browse.ActivityCallbacks;
import app.browse.Category;
import app.browse.ContentItem;
import app.browse.ItemDiffCallback2;
import bindings.PosterItemBinding;
import app.shared.CategoryItemBinding;
import app.util.KotlinChecks;
import kotlin.jvm.functions.Function1;

public final class MediaAdapter extends ListAdapter {
    /**
     * Holds the ActivityCallbacks passed to the constructor. The bind code here does not read it
     * directly; it hands the adapter or the holder's owner to each listener instead.
     */
    public final Function1 onItemClick;
    public final int viewType;

    public MediaAdapter(int viewType, ActivityCallbacks activityCallbacks) {
        // The diff callback gets a code derived from viewType: 1 maps to 7, 2 maps to 9, and any
        // other value, including 0, maps to 6. For viewTypes 0, 1 and 2, these codes equal the
        // kind the bind step gives ActionClickListener for that style.
        super(new ItemDiffCallback2(viewType == 1 ? 7 : viewType == 2 ? 9 : 6));
        this.viewType = viewType;
        this.onItemClick = activityCallbacks;
    }

    /**
     * Shows list (categories or content items, after this adapter's style), diffed against the
     * current one. The browse screen submits its categories and its popular grid through this.
     */
    public final void submit(java.util.List list) {
        submitList(list);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the adapter's fixed style. Each branch casts the holder to the class that
        // the matching onCreateViewHolder branch returns.
        switch (this.viewType) {
            case 0:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                KotlinChecks.checkNotNullParameter("holder", categoryViewHolder);
                Object item = getItem(position);
                KotlinChecks.checkNotNullExpressionValue("getItem(...)", item);
                Category category = (Category) item;
                CategoryItemBinding categoryItemBinding = categoryViewHolder.binding;
                ((TextView) categoryItemBinding.name).setText(category.name);
                ((TextView) categoryItemBinding.root).setOnClickListener(new ActionClickListener(categoryViewHolder.adapter, 6, category));
                break;
            case 1:
                PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
                KotlinChecks.checkNotNullParameter("holder", posterViewHolder);
                Object item2 = getItem(position);
                KotlinChecks.checkNotNullExpressionValue("getItem(...)", item2);
                ContentItem contentItem = (ContentItem) item2;
                // The image falls back in order: poster URL, then logoUrl, then the placeholder
                // drawable. For example, poster "" with logoUrl "a.png" loads "a.png", and with
                // both empty the placeholder shows.
                String imageUrl = contentItem.poster;
                if (imageUrl.length() == 0) {
                    imageUrl = contentItem.logoUrl;
                }
                PosterItemBinding posterItemBinding = posterViewHolder.binding;
                if (imageUrl.length() > 0) {
                    Glide.with(posterItemBinding.root.getContext()).load(imageUrl).placeholder(R.drawable.bg_thumbnail_placeholder).centerCrop().into(posterItemBinding.poster);
                } else {
                    posterItemBinding.poster.setImageResource(R.drawable.bg_thumbnail_placeholder);
                }
                // The click listener gets kind 7 for this style, along with the holder's owner and
                // the bound item.
                posterItemBinding.root.setOnClickListener(new ActionClickListener(posterViewHolder.owner, 7, contentItem));
                break;
            default:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                KotlinChecks.checkNotNullParameter("holder", bannerViewHolder);
                Object item3 = getItem(position);
                KotlinChecks.checkNotNullExpressionValue("getItem(...)", item3);
                ContentItem contentItem2 = (ContentItem) item3;
                // Uses the same poster-then-logo fallback as the style 1 branch, but into the grid
                // layout's binding.
                String imageUrl2 = contentItem2.poster;
                if (imageUrl2.length() == 0) {
                    imageUrl2 = contentItem2.logoUrl;
                }
                PosterItemBinding posterItemBinding2 = bannerViewHolder.binding;
                if (imageUrl2.length() > 0) {
                    Glide.with(posterItemBinding2.root.getContext()).load(imageUrl2).placeholder(R.drawable.bg_thumbnail_placeholder).centerCrop().into(posterItemBinding2.poster);
                } else {
                    posterItemBinding2.poster.setImageResource(R.drawable.bg_thumbnail_placeholder);
                }
                // Kind 9 marks clicks that come from this style.
                posterItemBinding2.root.setOnClickListener(new ActionClickListener(bannerViewHolder.owner, 9, contentItem2));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.viewType) {
            case 0:
                KotlinChecks.checkNotNullParameter("parent", parent);
                // The inflated root is cast to TextView and passed twice to the binding. The bind
                // step later reads both name and root as TextViews.
                View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_category, parent, false);
                // A null root throws here, before any cast.
                if (categoryView == null) {
                    throw new NullPointerException("rootView");
                }
                TextView textView = (TextView) categoryView;
                return new CategoryViewHolder(this, new CategoryItemBinding(textView, 26, textView));
            case 1:
                KotlinChecks.checkNotNullParameter("parent", parent);
                View detailPosterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_detail_poster, parent, false);
                // A layout without ivPoster throws here, with that ID's resource name, rather than
                // failing later during binding.
                ImageView imageView = detailPosterView.findViewById(R.id.ivPoster);
                if (imageView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(detailPosterView.getResources().getResourceName(R.id.ivPoster)));
                }
                FrameLayout frameLayout = (FrameLayout) detailPosterView;
                return new PosterViewHolder(this, new PosterItemBinding(frameLayout, imageView, 0));
            default:
                KotlinChecks.checkNotNullParameter("parent", parent);
                View gridPosterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_grid_poster, parent, false);
                ImageView imageView2 = gridPosterView.findViewById(R.id.ivPoster);
                if (imageView2 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(gridPosterView.getResources().getResourceName(R.id.ivPoster)));
                }
                FrameLayout frameLayout2 = (FrameLayout) gridPosterView;
                // Grid-poster rows get a BannerViewHolder. Only viewType 1 gets a
                // PosterViewHolder.
                return new BannerViewHolder(this, new PosterItemBinding(frameLayout2, imageView2, 1));
        }
    }
}
