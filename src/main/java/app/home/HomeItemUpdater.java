/*
 * Runnable that updates the home hero for one content item in two chained stages picked by the
 * action code. Stage 0 records the item as the activity's last hero item and fills the title or
 * logo, meta line and description. It may hide the hero, then fades the info block in. When that
 * fade ends, it posts stage 1 for the same item. Stage 1 (any code but 0) loads the backdrop image
 * through Glide, falling back across several image fields and finally a placeholder drawable.
 */
package app.home;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.ContentItem;
import browse.ImageLoadListener;
import app.browse.TopCropTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import kotlin.collections.CollectionsKt;
import databinding.HomeBinding;
import app.util.KotlinChecks;

import java.util.Set;

public final class HomeItemUpdater implements Runnable {

    public final HomeActivity activity;

    public final ContentItem item;
    /**
     * 0 runs the text stage; every other value runs the backdrop stage.
     */
    public final int action;

    public HomeItemUpdater(HomeActivity homeActivity, ContentItem contentItem, int action) {
        this.action = action;
        this.activity = homeActivity;
        this.item = contentItem;
    }

    @Override
    public final void run() {
        int action = this.action;
        ContentItem contentItem = this.item;
        HomeActivity homeActivity = this.activity;
        switch (action) {
            case 0:
                Set set = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                KotlinChecks.checkNotNullParameter("$item", contentItem);
                // Stored first so the hero click handlers in HomeNavigationClickListener can open
                // this item even while images are still loading.
                homeActivity.lastHeroItem = contentItem;
                String titleLogo = contentItem.titleLogo;
                // A non-empty logo URL hides the text title and shows the logo image instead.
                if (titleLogo.length() > 0) {
                    HomeBinding homeBinding = homeActivity.binding;
                    if (homeBinding == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    homeBinding.heroTitle.setVisibility(8);
                    HomeBinding homeBinding2 = homeActivity.binding;
                    if (homeBinding2 == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    homeBinding2.heroLogo.setVisibility(0);
                    // Glide treats Integer.MIN_VALUE as SIZE_ORIGINAL, so the logo loads at its
                    // own pixel size.
                    RequestBuilder request = Glide.with(homeActivity).load(titleLogo).override(Integer.MIN_VALUE, Integer.MIN_VALUE).listener(new ImageLoadListener(homeActivity, contentItem, 3));
                    HomeBinding homeBinding3 = homeActivity.binding;
                    if (homeBinding3 == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    request.into(homeBinding3.heroLogo);
                } else {
                    // With no logo, the plain text title shows the item name and the logo view is
                    // removed from layout.
                    HomeBinding homeBinding4 = homeActivity.binding;
                    if (homeBinding4 == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    homeBinding4.heroTitle.setVisibility(0);
                    HomeBinding homeBinding5 = homeActivity.binding;
                    if (homeBinding5 == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    homeBinding5.heroLogo.setVisibility(8);
                    HomeBinding homeBinding6 = homeActivity.binding;
                    if (homeBinding6 == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    homeBinding6.heroTitle.setText(contentItem.name);
                }
                HomeBinding homeBinding7 = homeActivity.binding;
                if (homeBinding7 == null) {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
                String meta;
                // Live items show a fixed label; other items join year, "* rating" and genre with
                // " | ".
                if (KotlinChecks.areEqual(contentItem.type, "live")) {
                    meta = "En vivo";
                } else {
                    String year = contentItem.year;
                    if (year.length() <= 0) {
                        year = null;
                    }
                    String rating = contentItem.rating;
                    if (rating.length() <= 0) {
                        rating = null;
                    }
                    // Each empty field becomes null so listOfNotNull drops it, e.g. year "2021",
                    // rating "7.5", genre "" gives "2021 | * 7.5"; all three empty gives "".
                    String ratingText = rating != null ? "* ".concat(rating) : null;
                    String genre = contentItem.genre;
                    if (genre.length() <= 0) {
                        genre = null;
                    }
                    meta = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{year, ratingText, genre}), " | ", "", "", -1, "...", null);
                }
                homeBinding7.heroMeta.setText(meta);
                HomeBinding homeBinding8 = homeActivity.binding;
                if (homeBinding8 == null) {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
                String plot = contentItem.plot;
                // An empty plot is replaced with a fixed promotional sentence, so the description
                // is never blank.
                if (plot.length() == 0) {
                    plot = "Seleccionada para ver ahora en Nubeplay+.";
                }
                homeBinding8.heroDescription.setText(plot);
                homeActivity.navHidden = true;
                // The hero is hidden only if it is still shown and the movie, series and recent
                // rows all exist.
                if (!homeActivity.heroHidden && homeActivity.movieRow != null && homeActivity.seriesRow != null && homeActivity.recentRow != null) {
                    homeActivity.hideHero();
                }
                HomeBinding homeBinding9 = homeActivity.binding;
                if (homeBinding9 != null) {
                    // Over 250 ms the info block fades to full opacity, and the backdrop stage
                    // runs only after the text is visible.
                    homeBinding9.heroInfo.animate().alpha(1.0f).setDuration(250L).withEndAction(new HomeItemUpdater(homeActivity, contentItem, 1)).start();
                    return;
                } else {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
            default:
                Set set2 = HomeActivity.navKeyCodes;
                KotlinChecks.checkNotNullParameter("this$0", homeActivity);
                KotlinChecks.checkNotNullParameter("$item", contentItem);
                // The first non-empty value of heroBackdrop, then backdrop, then getPosterOrLogo()
                // is used.
                String backdrop = contentItem.heroBackdrop;
                if (backdrop.length() == 0) {
                    backdrop = contentItem.backdrop;
                    if (backdrop.length() == 0) {
                        backdrop = contentItem.getPosterOrLogo();
                    }
                }
                if (backdrop.length() > 0) {
                    // The image is cropped from the top and cross-fades in over 300 ms.
                    RequestBuilder request = Glide.with(homeActivity).load(backdrop).transform(new TopCropTransformation()).transition(DrawableTransitionOptions.withCrossFade(300));
                    HomeBinding homeBinding10 = homeActivity.binding;
                    if (homeBinding10 == null) {
                        KotlinChecks.throwUninitializedProperty("b");
                        throw null;
                    }
                    request.into(homeBinding10.heroBackdrop);
                    return;
                }
                HomeBinding homeBinding11 = homeActivity.binding;
                if (homeBinding11 != null) {
                    // The placeholder is used only when all three image sources are empty.
                    homeBinding11.heroBackdrop.setImageResource(R.drawable.bg_thumbnail_placeholder);
                    return;
                } else {
                    KotlinChecks.throwUninitializedProperty("b");
                    throw null;
                }
        }
    }
}
