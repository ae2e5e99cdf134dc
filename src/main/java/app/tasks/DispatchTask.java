/*
 * A single Runnable carries a numeric selector and two untyped slots, target and payload. When it
 * runs, it casts those slots to the types the selector expects and performs one small action. The
 * actions are: delivering a retrieved font, reporting the current network type, passing
 * cancellation from one future to another, reporting a released audio decoder, or scheduling a
 * profile write. It can also finish a scheduler job, move focus on the browse screen, fill the
 * mobile browse or home hero panel from a content item, or show a required-update overlay on a
 * splash screen. Callers must pair each code with matching object types, since a mismatch surfaces
 * only as a ClassCastException when run executes. Instances share no state, and their three fields
 * are final and set once by the constructor.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.Context;
import android.database.SQLException;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.renlavex.kouddy.mobile.R;
import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.mobile.MobileBrowseActivity;
import com.renlavex.tv.ui.mobile.MobileHomeActivity;
import com.renlavex.tv.ui.mobile.MobileSplashActivity;
import com.renlavex.tv.ui.splash.SplashActivity;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.core.content.res.ResourcesCompat;

import app.browse.ActionClickListener;
import app.browse.ContentItem;
import app.browse.LogoLoadListener;
import app.browse.TopCropTransformation;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import app.media.ImageUrls;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import update.UpdateInfo;
import app.views.LoadingViews;

/**
 * Runnable that performs one of several small deferred actions, selected by {@code code}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run: 1, 3, 4, 5, 7, 8 and 15 to 19 have their own cases, and every
     * other value goes to the default splash-update branch.
     */
    public final int code;
    /**
     * The object acted on, whose required type depends on code; for 17 and 18 it is the
     * ContentItem rather than the screen.
     */
    public final Object target;
    /**
     * The second argument, whose role also varies by code: for 16 to 18 it is the activity, while
     * for 3 it is the listener being notified.
     */
    public final Object payload;

    /**
     * The parameter order (target, code, payload) differs from the field order, and nothing is
     * validated here, so a wrong pairing only fails later inside run.
     */
    public DispatchTask(Object target, int code, Object payload) {
        this.code = code;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every case ends in return, so no branch falls through into the next.
        switch (code) {
            case 1:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) payload);
                return;
            case 3:
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) target;
                NetworkTypeObserver.Listener listener = (NetworkTypeObserver.Listener) payload;
                // The network type is read when this task runs, not when it was created, so the
                // listener gets the value current at delivery time.
                listener.onNetworkTypeChanged(networkTypeObserver.getNetworkType());
                return;
            case 4:
                SettableFuture outputFuture = (SettableFuture) target;
                ListenableFuture inputFuture = (ListenableFuture) payload;
                // A cancelled output future cancels the input future it was transformed from.
                if (outputFuture.isCancelled()) {
                    // Passing false asks the input future not to interrupt a computation that is
                    // already running.
                    inputFuture.cancel(false);
                }
                return;
            case 5:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) target;
                String decoderName = (String) payload;
                eventDispatcher.decoderReleased(decoderName);
                return;
            case 7:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) target;
                Context context = (Context) payload;
                // The handler is bound to the main looper. On API 28 and above it comes from
                // Handler.createAsync, and below that it is a plain Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999; with the 5000 added below
                // the delay is 5000 to 5999 ms, for example 437 gives 5437 ms.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                long j = 5000;
                // The profile is written on a background thread, as ProfileInstaller requires.
                Runnable contextTask = () -> new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())
                        .execute(() -> ProfileInstaller.writeProfile(context));
                handler.postDelayed(contextTask, nextInt + j);
                return;
            case 8:
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                return;
            case 15:
                BrowseActivity navBrowseActivity = (BrowseActivity) target;
                TextView navStart = (TextView) payload;
                // Focus moves to navStart only while navKeyHeld is false; otherwise focus is left
                // where it is.
                if (!navBrowseActivity.navKeyHeld) {
                    navStart.requestFocus();
                }
                return;
            case 16:
                List list = (List) target;
                BrowseActivity browseActivity = (BrowseActivity) payload;
                // An empty list leaves focus unchanged, and only a non-empty one moves focus into
                // the grid.
                if (!list.isEmpty()) {
                    browseActivity.focusGridFirst(4);
                    return;
                }
                return;
            case 17:
                ContentItem contentItem = (ContentItem) target;
                MobileBrowseActivity mobileBrowseActivity = (MobileBrowseActivity) payload;
                String logoUrl = contentItem.logoUrl;
                // An empty logoUrl means the title is shown as text instead; 8 and 0 are View.GONE
                // and View.VISIBLE, so exactly one of logo and text is visible.
                if (logoUrl.length() > 0) {
                    mobileBrowseActivity.binding.primaryText.setVisibility(8);
                    mobileBrowseActivity.binding.logoImage.setVisibility(0);
                    // In Glide, Integer.MIN_VALUE is the original-size marker, so the logo is
                    // loaded at its source dimensions rather than scaled to the view.
                    RequestBuilder logoRequest = ((RequestBuilder) Glide.with(mobileBrowseActivity)
                            .load(logoUrl)
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).listener(new LogoLoadListener(mobileBrowseActivity, contentItem, 4));
                    logoRequest.into(mobileBrowseActivity.binding.logoImage);
                } else {
                    mobileBrowseActivity.binding.logoImage.setVisibility(8);
                    mobileBrowseActivity.binding.primaryText.setVisibility(0);
                    mobileBrowseActivity.binding.primaryText.setText(contentItem.name);
                }
                mobileBrowseActivity.binding.secondaryText.setText(contentItem.plot);
                // Each empty field becomes null and is dropped by filterNotNull before joining.
                // For example, year "2021", rating "7.5" and genre "" give "2021 | 7.5/10", and
                // three empty fields give an empty string.
                String[] metaParts = new String[3];
                String year = contentItem.year;
                metaParts[0] = year.length() <= 0 ? null : year;
                String rating = contentItem.rating;
                if (rating.length() <= 0) {
                    rating = null;
                }
                metaParts[1] = rating != null ? rating.concat("/10") : null;
                String genre = contentItem.genre;
                metaParts[2] = genre.length() <= 0 ? null : genre;
                // A limit of -1 means no truncation, so the "..." marker is never appended.
                String meta = CollectionsKt.joinToString(ArraysKt.filterNotNull(metaParts), " | ", "", "", -1, "...", null);
                mobileBrowseActivity.binding.infoText.setText(meta);
                // ImageUrls.pick chooses between backdrop and poster; an empty result shows the
                // placeholder drawable instead of starting a load.
                String backdropUrl = ImageUrls.pick(contentItem.backdrop, contentItem.poster);
                if (backdropUrl.length() > 0) {
                    // The placeholder is shown while loading, the image is centre-cropped and then
                    // passed through TopCropTransformation, and it fades in over 250 ms.
                    RequestBuilder backdropRequest = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide
                            .with(mobileBrowseActivity).load(backdropUrl)
                            .placeholder(R.drawable.bg_thumbnail_placeholder)).centerCrop()).transform(new TopCropTransformation()))
                            .transition(DrawableTransitionOptions.withCrossFade(250));
                    backdropRequest.into(mobileBrowseActivity.binding.backdropImage);
                } else {
                    mobileBrowseActivity.binding.backdropImage.setImageResource(R.drawable.bg_thumbnail_placeholder);
                }
                // The content view is animated to full opacity over 180 ms after all of its fields
                // have been set.
                mobileBrowseActivity.binding.contentView.animate().alpha(1.0F).setDuration(180L).start();
                return;
            case 18:
                ContentItem contentItem2 = (ContentItem) target;
                MobileHomeActivity mobileHomeActivity = (MobileHomeActivity) payload;
                String logoUrl2 = contentItem2.logoUrl;
                if (logoUrl2.length() > 0) {
                    mobileHomeActivity.binding.homePrimaryText.setVisibility(8);
                    mobileHomeActivity.binding.logoImage.setVisibility(0);
                    RequestBuilder logoRequest2 = ((RequestBuilder) Glide.with(mobileHomeActivity)
                            .load(logoUrl2)
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).listener(new LogoLoadListener(mobileHomeActivity, contentItem2, 5));
                    logoRequest2.into(mobileHomeActivity.binding.logoImage);
                } else {
                    mobileHomeActivity.binding.logoImage.setVisibility(8);
                    mobileHomeActivity.binding.homePrimaryText.setVisibility(0);
                    mobileHomeActivity.binding.homePrimaryText.setText(contentItem2.name);
                }
                String description2 = contentItem2.plot;
                // An empty plot is replaced by a fixed promotional line, so the hero description
                // is never blank.
                String descriptionText = description2.length() == 0 ? "Seleccionada para ver ahora en Vidora+." : description2;
                mobileHomeActivity.binding.primaryText.setText(descriptionText);
                String meta2;
                // Items whose type is "live" show a fixed live label instead of year, rating and
                // genre; calling equals on the literal also copes with a null type.
                if ("live".equals(contentItem2.type)) {
                    meta2 = "En vivo";
                } else {
                    String[] metaParts2 = new String[3];
                    String year2 = contentItem2.year;
                    metaParts2[0] = year2.length() <= 0 ? null : year2;
                    String rating2 = contentItem2.rating;
                    if (rating2.length() <= 0) {
                        rating2 = null;
                    }
                    metaParts2[1] = rating2 != null ? rating2.concat("/10") : null;
                    String genre2 = contentItem2.genre;
                    metaParts2[2] = genre2.length() <= 0 ? null : genre2;
                    // Uses the same null-filtering join as the browse branch, so empty fields
                    // leave no stray separators.
                    meta2 = CollectionsKt.joinToString(ArraysKt.filterNotNull(metaParts2), " | ", "", "", -1, "...", null);
                }
                mobileHomeActivity.binding.secondaryText.setText(meta2);
                String backdropUrl2 = ImageUrls.pick(contentItem2.backdrop, contentItem2.poster);
                if (backdropUrl2.length() > 0) {
                    // Unlike the browse branch, this request sets no placeholder and no
                    // centerCrop, and it cross-fades over 300 ms.
                    RequestBuilder backdropRequest2 = ((RequestBuilder) Glide.with(mobileHomeActivity)
                            .load(backdropUrl2)
                            .transform(new TopCropTransformation())).transition(DrawableTransitionOptions.withCrossFade(300));
                    backdropRequest2.into(mobileHomeActivity.binding.backdropImage);
                } else {
                    mobileHomeActivity.binding.backdropImage.setImageResource(R.drawable.bg_thumbnail_placeholder);
                }
                // The hero panel fades to full opacity over 180 ms once its text and images are
                // assigned.
                mobileHomeActivity.binding.homeHeroPanel.animate().alpha(1.0F).setDuration(180L).start();
                return;
            case 19:
                MobileSplashActivity mobileSplashActivity = (MobileSplashActivity) target;
                UpdateInfo updateInfo = (UpdateInfo) payload;
                LoadingViews mobileLoadingViews = mobileSplashActivity.binding;
                // When the binding is null nothing happens at all, and the update is not even
                // stored in pendingUpdate.
                if (mobileLoadingViews != null) {
                    // The update is kept on the activity before the overlay is shown, so it is
                    // available to whatever the button later triggers.
                    mobileSplashActivity.pendingUpdate = updateInfo;
                    TextView mobileTextView = (TextView) mobileLoadingViews.messageText;
                    String str1 = updateInfo.version;
                    // An empty version gives a generic message; otherwise the version is embedded,
                    // for example "2.1" gives "Hay una nueva versión (2.1) disponible." followed
                    // by a newline and the second sentence.
                    if (str1.length() <= 0) {
                        str1 = "Debes actualizar Vidora+ para seguir usándolo.";
                    }
                    else
                        str1 = new StringBuilder("Hay una nueva versión (").append(str1).append(") disponible.\n").append("Debes actualizar para seguir usando Vidora+.").toString();

                    mobileTextView.setText(str1);
                    ((FrameLayout) mobileLoadingViews.overlay).setVisibility(0);
                    ((FrameLayout) mobileLoadingViews.overlay).bringToFront();
                    ((Button) mobileLoadingViews.retryButton).setOnClickListener(new ActionClickListener(mobileSplashActivity, 12, updateInfo));
                    return;
                }
                return;
            // This branch handles every other code (0, 2, 6, 9 to 14). Any such code needs
            // a SplashActivity target or it fails at the cast.
            default:
                SplashActivity splashActivity = (SplashActivity) target;
                UpdateInfo splashUpdate = (UpdateInfo) payload;

                LoadingViews loadingViews = splashActivity.binding;
                if (loadingViews != null) {
                    // As in the mobile branch, the update is stored only when the binding exists.
                    splashActivity.pendingUpdate = splashUpdate;
                    TextView textView = (TextView) loadingViews.messageText;
                    String str2 = splashUpdate.version;
                    // The same two-way message choice as the mobile branch: a generic line for an
                    // empty version, otherwise one naming the version.
                    if (str2.length() <= 0) {
                        str2 = "Debes actualizar Vidora+ para seguir usándolo.";
                    }
                    else
                        str2 = new StringBuilder("Hay una nueva versión (").append(str2).append(") disponible.\n").append("Debes actualizar para seguir usando Vidora+.").toString();

                    textView.setText(str2);
                    ((FrameLayout) loadingViews.overlay).setVisibility(0);
                    ((FrameLayout) loadingViews.overlay).bringToFront();
                    ((Button) loadingViews.retryButton).setOnClickListener(new ActionClickListener(splashActivity, 14, splashUpdate));
                    ((Button) loadingViews.retryButton).requestFocus();
                    return;
                }
                return;
        }
    }
}
