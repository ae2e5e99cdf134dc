/*
 * Refreshes the browse screen's hero area for one item in two stages, picked by mode. Stage 0
 * records the item as the activity's selection, shows either the title-logo image or the plain
 * name, fills the meta line and plot, and then fades the hero content in. When that fade ends, it
 * starts a new instance with mode 1. Stage 1 loads a backdrop image, or shows the placeholder when
 * the item has no usable image. Each read of the activity field b that finds it null ends the run
 * through throwUninitializedPropertyAccessException.
 */
package app.browse;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.browse.BrowseActivity;

import java.util.Set;

import app.util.KotlinChecks;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import databinding.BrowseBinding;

public final class BrowseItemRunnable implements Runnable {
    /**
     * Picks the stage that run performs: 0 fills the text and fades in, and any other value loads
     * the backdrop.
     */
    public final int mode;
    public final BrowseActivity activity;
    public final ContentItem item;

    public BrowseItemRunnable(BrowseActivity browseActivity, ContentItem contentItem, int mode) {
        this.mode = mode;
        this.activity = browseActivity;
        this.item = contentItem;
    }

    public final void run() {
        String postOrLogo;
        int i = this.mode;
        ContentItem contentItem = this.item;
        BrowseActivity browseActivity = this.activity;
        switch (i) {
            case 0: {
                Set set = BrowseActivity.navigationKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", browseActivity);
                KotlinChecks.checkNotNullParameter("$item", contentItem);
                // The selection is recorded before any view is touched, so it is set even if a
                // later step throws.
                browseActivity.selectedItem = contentItem;
                String str = contentItem.titleLogo;
                // A non-empty titleLogo shows the logo: heroTitle goes GONE (8) and heroLogo
                // VISIBLE (0). Otherwise the two swap, and the name is written as text.
                if (str.length() > 0) {
                    BrowseBinding binding = browseActivity.b;
                    if (binding == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding.heroTitle.setVisibility(8);
                    BrowseBinding binding2 = browseActivity.b;
                    if (binding2 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding2.heroLogo.setVisibility(0);
                    // SIZE_ORIGINAL on both axes makes Glide decode the logo at its source size
                    // instead of fitting it to the view. The PosterLoadListener built with mode 0
                    // receives the outcome of this load.
                    RequestBuilder logoRequest = Glide.with(browseActivity).load(str).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).listener(new PosterLoadListener(browseActivity, contentItem, 0));
                    BrowseBinding binding3 = browseActivity.b;
                    if (binding3 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    logoRequest.into(binding3.heroLogo);
                } else {
                    BrowseBinding binding = browseActivity.b;
                    if (binding == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding.heroTitle.setVisibility(0);
                    BrowseBinding binding2 = browseActivity.b;
                    if (binding2 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding2.heroLogo.setVisibility(8);
                    BrowseBinding binding3 = browseActivity.b;
                    if (binding3 == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding3.heroTitle.setText(contentItem.name);
                }
                BrowseBinding metaBinding = browseActivity.b;
                if (metaBinding == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView textView = metaBinding.heroMeta;
                // Year, rating and genre are each turned into null when empty before they are
                // joined.
                String str2 = contentItem.year;
                if (!(str2.length() > 0)) {
                    str2 = null;
                }
                String str3 = contentItem.rating;
                if (!(str3.length() > 0)) {
                    str3 = null;
                }
                if (str3 != null) {
                    // The rating gets a star prefix, so "7.5" becomes "★ 7.5".
                    postOrLogo = "★ ".concat(str3);
                } else {
                    postOrLogo = null;
                }
                String str4 = contentItem.genre;
                String str5 = str4.length() > 0 ? str4 : null;
                // The three parts are joined with " · ". A limit of -1 means the "..." truncation
                // is never applied.
                textView.setText(CollectionsKt.joinToString(ArraysKt.asList(new String[]{str2, postOrLogo, str5}), " · ", "", "", -1, "...", null));
                BrowseBinding plotBinding = browseActivity.b;
                if (plotBinding == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                plotBinding.heroPlot.setText(contentItem.plot);
                BrowseBinding contentBinding = browseActivity.b;
                if (contentBinding == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Fades heroContent to full opacity over 250 ms. The end action runs stage 1, so
                // the backdrop load begins only after the fade completes.
                contentBinding.heroContent.animate().alpha(1.0f).setDuration(250).withEndAction(new BrowseItemRunnable(browseActivity, contentItem, 1)).start();
                return;
            }
            default: {
                Set set2 = BrowseActivity.navigationKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", browseActivity);
                KotlinChecks.checkNotNullParameter("$item", contentItem);
                // The image source falls back in order: heroBackdrop, then backdrop, then
                // getPosterOrLogo. For example, an empty heroBackdrop with backdrop "b.jpg" loads
                // "b.jpg".
                String imageUrl = contentItem.heroBackdrop;
                if (imageUrl.length() == 0) {
                    imageUrl = contentItem.backdrop;
                    if (imageUrl.length() == 0) {
                        imageUrl = contentItem.getPosterOrLogo();
                    }
                }
                if (imageUrl.length() > 0) {
                    // The backdrop is cropped from the top by TopCropTransformation and
                    // cross-fades in over 300 ms.
                    RequestBuilder backdropRequest = Glide.with(browseActivity).load(imageUrl).transform(new TopCropTransformation()).transition(DrawableTransitionOptions.withCrossFade(300));
                    BrowseBinding binding = browseActivity.b;
                    if (binding == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    backdropRequest.into(binding.heroBackdrop);
                } else {
                    BrowseBinding binding = browseActivity.b;
                    if (binding == null) {
                        KotlinChecks.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Clearing cancels any pending Glide load on the view, so a late result for an
                    // earlier item cannot cover the placeholder set next.
                    Glide.with(browseActivity).clear(binding.heroBackdrop);
                    binding.heroBackdrop.setImageResource(R.drawable.bg_thumbnail_placeholder);
                }
                return;
            }
        }
    }
}
