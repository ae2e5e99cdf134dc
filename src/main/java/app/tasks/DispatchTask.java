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
import androidx.profileinstaller.ProfileInstallerInitializer;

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

import fonts.TypefaceCallback;

import app.browse.ActionClickListener;
import app.browse.ContentItem;
import app.browse.LogoLoadListener;
import app.browse.TopCropTransformation;
import collections.ArrayUtils;
import collections.ListUtils;
import components.DeferredProvider;
import components.LazyProviderSet;
import concurrent.PendingResult;
import concurrent.ResultSink;
import executors.PriorityThreadFactory;
import executors.TaskFuture;
import futures.BaseFuture;
import handlers.AsyncHandlers;
import images.ImageUrls;
import inject.DeferredHandler;
import inject.Provider;
import logging.LogTags;
import priority.SendPriority;
import sending.UrgentSender;
import sync.LatchHolder;
import transitions.FadeTransitions;
import transport.DefaultTransport;
import transport.SendContext;
import transport.SendRuntime;
import update.UpdateInfo;
import views.LoadingViews;

/**
 * Runnable that performs one of several small deferred actions, selected by {@code code}.
 */
public final class DispatchTask implements Runnable {
    /**
     * The code selects the branch in run(). Target and payload are cast to the types that branch
     * expects, so a mismatched pair fails with ClassCastException when the task runs, not when it
     * is built.
     */
    public final int code;
    public final Object target;
    public final Object payload;

    public DispatchTask(Object target, int code, Object payload) {
        this.code = code;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0:
                SerialRunner serialRunner = (SerialRunner) target;
                Runnable runnable = (Runnable) payload;
                try {
                    runnable.run();
                    return;
                } finally {
                    // This is in finally so the next queued task still starts when the runnable
                    // throws. The exception still propagates to the caller.
                    serialRunner.runNext();
                }
            case 1:
                ((TypefaceCallback) target).onTypefaceReady((Typeface) payload);
                return;
            case 2:
                SimpleBasePlayer simpleBasePlayer = (SimpleBasePlayer) target;
                PendingResult pendingResult = (PendingResult) payload;
                SimpleBasePlayer.d0(simpleBasePlayer, pendingResult);
                return;
            case 3:
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) target;
                NetworkTypeObserver.Listener listener = (NetworkTypeObserver.Listener) payload;
                NetworkTypeObserver.a(networkTypeObserver, listener);
                return;
            case 4:
                ResultSink resultSink = (ResultSink) target;
                PendingResult pendingResult2 = (PendingResult) payload;
                Util.c(resultSink, pendingResult2);
                return;
            case 5:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) target;
                String decoderName = (String) payload;
                AudioRendererEventListener.EventDispatcher.f(eventDispatcher, decoderName);
                return;
            case 6:
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) payload;
                SphericalGLSurfaceView.b(sphericalGLSurfaceView, surfaceTexture);
                return;
            case 7:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) target;
                Context context = (Context) payload;
                // The handler is bound to the main looper. On API 28 and above it comes from
                // AsyncHandlers.create, and below that it is a plain Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so nextInt falls in 0..999. Adding the 5000 ms base
                // gives a delay between 5000 and 5999 ms.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                long j = 5000;
                ContextTask contextTask = new ContextTask(context, 1);
                handler.postDelayed(contextTask, nextInt + j);
                return;
            case 8:
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                return;
            case 9:
                DeferredProvider deferredProvider = (DeferredProvider) target;
                Provider provider = (Provider) payload;
                // A second provide fails here. The check reads delegate before the lock is taken.
                if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler pendingHandler;
                // The handler is taken and cleared together with the delegate assignment, so a
                // handler registered before this point is handed exactly this provider. It is
                // invoked after the lock is released.
                synchronized (deferredProvider) {
                    pendingHandler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = provider;
                }
                pendingHandler.handle(provider);
                return;
            case 10:
                LazyProviderSet lazyProviderSet = (LazyProviderSet) target;
                Provider provider2 = (Provider) payload;
                Object value = provider2;
                synchronized (lazyProviderSet) {
                    Set set = lazyProviderSet.values;
                    // Once the values set exists, the provider is resolved right away, inside the
                    // lock, and its result is stored. Before that, the provider itself is queued
                    // in providers.
                    if (set != null) {
                        value = provider2.get();
                    } else {
                        set = lazyProviderSet.providers;
                    }
                    set.add(value);
                }
                return;
            case 12:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) target;
                Runnable runnable2 = (Runnable) payload;
                // The priority and the StrictMode policy are applied to the thread running this
                // task, before the wrapped runnable starts.
                Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            case 13:
                Callable callable = (Callable) target;
                LatchHolder latchHolder = (LatchHolder) payload;
                try {
                    // An Exception thrown by call() completes the future exceptionally. Only
                    // Exception is caught here.
                    Object result = callable.call();
                    BaseFuture future = (TaskFuture) latchHolder.future;
                    future.set(result);
                    return;
                } catch (Exception e) {
                    BaseFuture failedFuture = (TaskFuture) latchHolder.future;
                    failedFuture.setException(e);
                    return;
                }
            case 14:
                UrgentSender sender = (UrgentSender) target;
                CountDownLatch countDownLatch = (CountDownLatch) payload;
                try {
                    DefaultTransport defaultTransport = sender.transport;
                    SendPriority sendPriority = SendPriority.HIGHEST;
                    // The declared type already matches, so this test fails only when transport is
                    // null. That case is logged at warning level and skipped.
                    if (defaultTransport instanceof DefaultTransport) {
                        SendContext sendContext = defaultTransport.transportContext.withPriority(sendPriority);
                        SendRuntime.getInstance().uploader.upload(sendContext, 1);
                    } else {
                        String tag = LogTags.tag("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", defaultTransport));
                        }
                    }
                } catch (SQLException unused6) {
                }
                countDownLatch.countDown();
                return;
            case 15:
                BrowseActivity navBrowseActivity = (BrowseActivity) target;
                TextView navStart = (TextView) payload;
                // Focus moves to navStart only if nothing has claimed navigation focus yet.
                if (!navBrowseActivity.navFocusHandled) {
                    navStart.requestFocus();
                }
                return;
            case 16:
                List list = (List) target;
                BrowseActivity browseActivity = (BrowseActivity) payload;
                // An empty list leaves focus where it is.
                if (!list.isEmpty()) {
                    browseActivity.focusGridFirst(4);
                    return;
                }
                return;
            case 17:
                ContentItem contentItem = (ContentItem) target;
                MobileBrowseActivity mobileBrowseActivity = (MobileBrowseActivity) payload;
                String logoUrl = contentItem.logoUrl;
                // A non-empty logo URL shows the logo and hides the title text (8 is GONE, 0 is
                // VISIBLE). An empty one shows the title instead.
                if (logoUrl.length() > 0) {
                    mobileBrowseActivity.binding.primaryText.setVisibility(8);
                    mobileBrowseActivity.binding.logoImage.setVisibility(0);
                    com.bumptech.glide.m_2 logoRequest = ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.b(mobileBrowseActivity)
                            .c(mobileBrowseActivity).n(logoUrl)
                            .j(Integer.MIN_VALUE, Integer.MIN_VALUE)).B(new LogoLoadListener(mobileBrowseActivity, contentItem, 4));
                    logoRequest.z(mobileBrowseActivity.binding.logoImage);
                } else {
                    mobileBrowseActivity.binding.logoImage.setVisibility(8);
                    mobileBrowseActivity.binding.primaryText.setVisibility(0);
                    mobileBrowseActivity.binding.primaryText.setText(contentItem.title);
                }
                mobileBrowseActivity.binding.secondaryText.setText(contentItem.description);
                // Empty year, rating or genre entries become null and are filtered out before
                // joining. For example, year "2020", rating "7.5" and genre "" give "2020 |
                // 7.5/10".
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
                String meta = ListUtils.joinToString(ArrayUtils.filterNotNull(metaParts), " | ", null, null, null, 62);
                mobileBrowseActivity.binding.infoText.setText(meta);
                String backdropUrl = ImageUrls.pick(contentItem.backdropUrl, contentItem.posterUrl);
                // With no usable URL, the placeholder is set directly. A non-empty URL uses the
                // placeholder while loading, then fades in over 250 ms.
                if (backdropUrl.length() > 0) {
                    com.bumptech.glide.m_2 backdropRequest = ((com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) ((com.bumptech.glide.m_2) com.bumptech.glide.b_2
                            .b(mobileBrowseActivity).c(mobileBrowseActivity).n(backdropUrl)
                            .k(R.drawable.bg_thumbnail_placeholder)).e()).s(new TopCropTransformation(), true))
                            .D(FadeTransitions.withDuration(250));
                    backdropRequest.z(mobileBrowseActivity.binding.backdropImage);
                } else {
                    mobileBrowseActivity.binding.backdropImage.setImageResource(R.drawable.bg_thumbnail_placeholder);
                }
                // The hero panel fades in over 180 ms after its contents are set.
                mobileBrowseActivity.binding.heroPanel.animate().alpha(1.0F).setDuration(180L).start();
                return;
            case 18:
                ContentItem contentItem2 = (ContentItem) target;
                MobileHomeActivity mobileHomeActivity = (MobileHomeActivity) payload;
                String logoUrl2 = contentItem2.logoUrl;
                if (logoUrl2.length() > 0) {
                    mobileHomeActivity.binding.homePrimaryText.setVisibility(8);
                    mobileHomeActivity.binding.logoImage.setVisibility(0);
                    com.bumptech.glide.m_2 logoRequest2 = ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.b(mobileHomeActivity)
                            .c(mobileHomeActivity).n(logoUrl2)
                            .j(Integer.MIN_VALUE, Integer.MIN_VALUE)).B(new LogoLoadListener(mobileHomeActivity, contentItem2, 5));
                    logoRequest2.z(mobileHomeActivity.binding.logoImage);
                } else {
                    mobileHomeActivity.binding.logoImage.setVisibility(8);
                    mobileHomeActivity.binding.homePrimaryText.setVisibility(0);
                    mobileHomeActivity.binding.homePrimaryText.setText(contentItem2.title);
                }
                String description2 = contentItem2.description;
                // An empty description is replaced by a fixed sentence, so the text is never
                // blank.
                String descriptionText = description2.length() == 0 ? "Seleccionada para ver ahora en Vidora+." : description2;
                mobileHomeActivity.binding.primaryText.setText(descriptionText);
                String meta2;
                // Live items show a fixed label instead of year, rating and genre.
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
                    meta2 = ListUtils.joinToString(ArrayUtils.filterNotNull(metaParts2), " | ", null, null, null, 62);
                }
                mobileHomeActivity.binding.secondaryText.setText(meta2);
                String backdropUrl2 = ImageUrls.pick(contentItem2.backdropUrl, contentItem2.posterUrl);
                // Unlike the browse screen, this request sets no loading placeholder and fades
                // over 300 ms.
                if (backdropUrl2.length() > 0) {
                    com.bumptech.glide.m_2 backdropRequest2 = ((com.bumptech.glide.m_2) com.bumptech.glide.b_2.b(mobileHomeActivity)
                            .c(mobileHomeActivity).n(backdropUrl2)
                            .s(new TopCropTransformation(), true)).D(FadeTransitions.withDuration(300));
                    backdropRequest2.z(mobileHomeActivity.binding.backdropImage);
                } else {
                    mobileHomeActivity.binding.backdropImage.setImageResource(R.drawable.bg_thumbnail_placeholder);
                }
                mobileHomeActivity.binding.homeHeroPanel.animate().alpha(1.0F).setDuration(180L).start();
                return;
            case 19:
                MobileSplashActivity mobileSplashActivity = (MobileSplashActivity) target;
                UpdateInfo updateInfo = (UpdateInfo) payload;
                LoadingViews mobileLoadingViews = mobileSplashActivity.loadingViews;
                // With no loading views, the update is neither shown nor stored in pendingUpdate.
                if (mobileLoadingViews != null) {
                    mobileSplashActivity.pendingUpdate = updateInfo;
                    TextView mobileTextView = (TextView) mobileLoadingViews.messageText;
                    String str1 = updateInfo.version;
                    // An empty version string gets the generic message. Otherwise the version is
                    // embedded in the notice.
                    if (str1.length() <= 0) {
                        str1 = "Debes actualizar Vidora+ para seguir usándolo.";
                    }
                    else
                        str1 = new StringBuilder("Hay una nueva versión (").append(str1).append(") disponible.\n").append("Debes actualizar para seguir usando Vidora+.").toString();

                    mobileTextView.setText(str1);
                    ((FrameLayout) mobileLoadingViews.overlay).setVisibility(0);
                    ((FrameLayout) mobileLoadingViews.overlay).bringToFront();
                    ((Button) mobileLoadingViews.actionButton).setOnClickListener(new ActionClickListener(mobileSplashActivity, 12, updateInfo));
                    return;
                }
                return;
            // This branch handles every code not matched above, including 11. Any such code needs
            // a SplashActivity target or it fails at the cast.
            default:
                SplashActivity splashActivity = (SplashActivity) target;
                UpdateInfo splashUpdate = (UpdateInfo) payload;

                LoadingViews loadingViews = splashActivity.loadingViews;
                if (loadingViews != null) {
                    splashActivity.pendingUpdate = splashUpdate;
                    TextView textView = (TextView) loadingViews.messageText;
                    String str2 = splashUpdate.version;
                    if (str2.length() <= 0) {
                        str2 = "Debes actualizar Vidora+ para seguir usándolo.";
                    }
                    else
                        str2 = new StringBuilder("Hay una nueva versión (").append(str2).append(") disponible.\n").append("Debes actualizar para seguir usando Vidora+.").toString();

                    textView.setText(str2);
                    ((FrameLayout) loadingViews.overlay).setVisibility(0);
                    ((FrameLayout) loadingViews.overlay).bringToFront();
                    ((Button) loadingViews.actionButton).setOnClickListener(new ActionClickListener(splashActivity, 14, splashUpdate));
                    ((Button) loadingViews.actionButton).requestFocus();
                    return;
                }
                return;
        }
    }
}
