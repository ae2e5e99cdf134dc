/*
 * Routes a click to one of several actions chosen by an integer variant fixed at construction, so
 * one listener class serves many adapters and screens. Most cases cast the stored target to an
 * adapter and pass the bound item, channel, category or episode to that adapter's click callback.
 * Case 5 opens a link. Case 12 and the default start an update download from a splash screen. Case
 * 13 applies a track choice to the player. Target and argument are untyped, so the caller must
 * pair each variant with matching types, or the cast throws ClassCastException at click time.
 */
package app.browse;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

import app.mobile.loaders.BannerViewHolder;
import app.mobile.loaders.CategoryViewHolder;
import app.mobile.loaders.ChannelViewHolder;
import app.mobile.loaders.GridViewHolder;
import app.mobile.loaders.MediaAdapter;
import app.mobile.loaders.RowViewHolder;
import app.mobile.loaders.SplashCallback;
import app.util.KotlinChecks;
import app.util.SharedUtils;

import app.views.LoadingViews;

import com.google.common.collect.ImmutableList;

import kotlin.collections.CollectionsKt;

import java.util.List;

import com.renlavex.tv.ui.mobile.MobileActivationActivity;
import com.renlavex.tv.ui.mobile.MobileSplashActivity;
import com.renlavex.tv.ui.player.VodPlayerActivity;
import com.renlavex.tv.ui.splash.SplashActivity;


import player.TrackOption;

import splash.DownloadCallback;

import update.UpdateInfo;
import update.UpdateInstaller;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0–13 have their own cases, and any other value takes
     * the SplashActivity update path.
     */
    public final int variant;
    /**
     * The screen or adapter the click acts on. Its runtime type must match what the chosen variant
     * casts it to.
     */
    public final Object target;
    /**
     * Per-variant payload bound when the view was set up, such as a channel, episode, content
     * item, category, link string, update info or track option.
     */
    public final Object argument;

    /**
     * The parameter order differs from the field order: target first, then variant, then argument.
     */
    public ActionClickListener(Object target, int variant, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        LoadingViews binding;
        // Every branch returns, so no case falls through into the next.
        switch (this.variant) {
            case 0:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.target;
                Channel channel = (Channel) this.argument;
                // These checks throw if either captured value is null, so the failure happens at
                // the click rather than inside the callback.
                KotlinChecks.checkNotNullParameter("this$0", channelAdapter);
                KotlinChecks.checkNotNullParameter("$ch", channel);
                // The adapter holds the callback. This listener only forwards the channel bound to
                // the row.
                channelAdapter.onChannelClick.invoke(channel);
                return;
            case 1:
                ContentAdapter2 episodeAdapter = (ContentAdapter2) this.target;
                Episode episode = (Episode) this.argument;
                int episodeViewType = EpisodeViewHolder.EPISODE_VIEW_TYPE;
                KotlinChecks.checkNotNullParameter("this$0", episodeAdapter);
                KotlinChecks.checkNotNullParameter("$ep", episode);
                episodeAdapter.onClick.invoke(episode);
                return;
            case 2:
                PosterAdapter2 thumbnailAdapter = (PosterAdapter2) this.target;
                ContentItem thumbnailItem = (ContentItem) this.argument;
                int thumbnailViewType = ThumbnailViewHolder.TYPE_ITEM;
                KotlinChecks.checkNotNullParameter("this$0", thumbnailAdapter);
                KotlinChecks.checkNotNullParameter("$item", thumbnailItem);
                thumbnailAdapter.onItemClick.invoke(thumbnailItem);
                return;
            case 3:
                PosterAdapter posterAdapter = (PosterAdapter) this.target;
                ContentItem posterItem = (ContentItem) this.argument;
                KotlinChecks.checkNotNullParameter("this$0", posterAdapter);
                KotlinChecks.checkNotNullParameter("$item", posterItem);
                posterAdapter.onClick.invoke(posterItem);
                return;
            case 4:
                ContentAdapter rankedAdapter = (ContentAdapter) this.target;
                ContentItem rankedItem = (ContentItem) this.argument;
                KotlinChecks.checkNotNullParameter("this$0", rankedAdapter);
                KotlinChecks.checkNotNullParameter("$item", rankedItem);
                rankedAdapter.clickListener.invoke(rankedItem);
                return;
            // Case 5 takes a raw string rather than an item. Uri.parse does not validate it, and
            // startActivity throws ActivityNotFoundException if no installed app handles the view
            // intent.
            case 5:
                MobileActivationActivity mobileActivationActivity = (MobileActivationActivity) this.target;
                String link = (String) this.argument;
                int activationState = MobileActivationActivity.DEFAULT_STATE_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", mobileActivationActivity);
                KotlinChecks.checkNotNullParameter("$link", link);
                // Hands the link to whichever app handles ACTION_VIEW for that URI.
                mobileActivationActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                return;
            case 6:
                MediaAdapter categoryAdapter = (MediaAdapter) this.target;
                Category category = (Category) this.argument;
                int categoryViewType = CategoryViewHolder.VIEW_TYPE_CATEGORY;
                KotlinChecks.checkNotNullParameter("this$0", categoryAdapter);
                KotlinChecks.checkNotNullParameter("$category", category);
                categoryAdapter.onItemClick.invoke(category);
                return;
            case 7:
                MediaAdapter cardAdapter = (MediaAdapter) this.target;
                ContentItem cardItem = (ContentItem) this.argument;
                KotlinChecks.checkNotNullParameter("this$0", cardAdapter);
                KotlinChecks.checkNotNullParameter("$item", cardItem);
                cardAdapter.onItemClick.invoke(cardItem);
                return;
            case 8:
                ContentAdapter channelEpisodeAdapter = (ContentAdapter) this.target;
                Episode channelEpisode = (Episode) this.argument;
                int channelViewType = ChannelViewHolder.VIEW_TYPE;
                KotlinChecks.checkNotNullParameter("this$0", channelEpisodeAdapter);
                KotlinChecks.checkNotNullParameter("$ep", channelEpisode);
                channelEpisodeAdapter.clickListener.invoke(channelEpisode);
                return;
            case 9:
                MediaAdapter bannerAdapter = (MediaAdapter) this.target;
                ContentItem bannerItem = (ContentItem) this.argument;
                int bannerViewType = BannerViewHolder.VIEW_TYPE;
                KotlinChecks.checkNotNullParameter("this$0", bannerAdapter);
                KotlinChecks.checkNotNullParameter("$item", bannerItem);
                bannerAdapter.onItemClick.invoke(bannerItem);
                return;
            case 10:
                ContentAdapter2 rowAdapter = (ContentAdapter2) this.target;
                ContentItem rowItem = (ContentItem) this.argument;
                int rowViewType = RowViewHolder.VIEW_TYPE;
                KotlinChecks.checkNotNullParameter("this$0", rowAdapter);
                KotlinChecks.checkNotNullParameter("$item", rowItem);
                rowAdapter.onClick.invoke(rowItem);
                return;
            case 11:
                ContentAdapter gridAdapter = (ContentAdapter) this.target;
                ContentItem gridItem = (ContentItem) this.argument;
                int gridViewType = GridViewHolder.VIEW_TYPE;
                KotlinChecks.checkNotNullParameter("this$0", gridAdapter);
                KotlinChecks.checkNotNullParameter("$item", gridItem);
                gridAdapter.clickListener.invoke(gridItem);
                return;
            // Mobile splash update flow. The default branch repeats it for the TV splash screen,
            // using DownloadCallback instead of SplashCallback.
            case 12:
                MobileSplashActivity mobileSplashActivity = (MobileSplashActivity) this.target;
                UpdateInfo mobileUpdateInfo = (UpdateInfo) this.argument;
                int mobileSplashState = MobileSplashActivity.DEFAULT_STATE_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", mobileSplashActivity);
                KotlinChecks.checkNotNullParameter("$info", mobileUpdateInfo);
                binding = mobileSplashActivity.binding;
                // With no binding there is no UI to update, so the click does nothing.
                if (binding != null) {
                    // Below API 26 there is no per-app install permission, and the short-circuit
                    // means canRequestPackageInstalls is only called on 26 and later. In either
                    // passing case the download starts at once.
                    if (!(Build.VERSION.SDK_INT >= 26) || mobileSplashActivity.getPackageManager().canRequestPackageInstalls()) {
                        // Disabling the button first keeps a second tap from starting a parallel
                        // download while this one runs.
                        binding.retryButton.setEnabled(false);
                        binding.retryButton.setText("Descargando…");
                        ((ProgressBar) binding.progressBar).setVisibility(0);
                        ((TextView) binding.statusText).setVisibility(0);
                        ((TextView) binding.statusText).setText("0%");
                        // The two callback instances share the activity and binding and differ
                        // only by variant, 0 and 1, which selects what each does when the
                        // installer calls it.
                        UpdateInstaller.download(mobileSplashActivity, mobileUpdateInfo.downloadUrl, new SplashCallback(mobileSplashActivity, binding, 0), new SplashCallback(mobileSplashActivity, binding, 1));
                        return;
                    }
                    ((TextView) binding.statusText).setVisibility(0);
                    ((TextView) binding.statusText).setText("Activa \"Permitir esta app\" en la pantalla que se abrió, y vuelve a tocar Actualizar.");
                    // Opens the system screen for this permission. Nothing retries automatically,
                    // so the user must tap the button again once it is granted, which re-enters
                    // the check above.
                    UpdateInstaller.requestInstallPermission(mobileSplashActivity);
                    return;
                }
                return;
            // Applies the track the user picked from the player's list, for the activity's current
            // track type.
            case 13:
                VodPlayerActivity vodPlayerActivity = (VodPlayerActivity) this.target;
                TrackOption trackOption = (TrackOption) this.argument;
                int playerDefault = VodPlayerActivity.DEFAULT_INT;
                KotlinChecks.checkNotNullParameter("this$0", vodPlayerActivity);
                KotlinChecks.checkNotNullParameter("$row", trackOption);
                Player player = vodPlayerActivity.player;
                // With no player nothing changes, but the list is still rebuilt below.
                if (player != null) {
                    // buildUpon starts from the current parameters, so only the overrides touched
                    // here change.
                    TrackSelectionParameters.Builder buildUpon = player.getTrackSelectionParameters().buildUpon();
                    KotlinChecks.checkNotNullExpressionValue("buildUpon(...)", buildUpon);
                    int trackType = vodPlayerActivity.trackType;
                    int groupIndex = trackOption.groupIndex;
                    // Type 3 with a negative group index switches the track type off
                    if (trackType == 3 && groupIndex < 0) {
                        // 3 is Media3's text track type. Its overrides are cleared before it is
                        // disabled, so a later pick does not inherit an old selection.
                        buildUpon.clearOverridesOfType(3).setTrackTypeDisabled(3, true);
                        player.setTrackSelectionParameters(buildUpon.build());
                    } else {
                        // Group indexes refer to the player's current tracks across all types, so
                        // the option's index must come from this same list.
                        ImmutableList groups = player.getCurrentTracks().getGroups();
                        KotlinChecks.checkNotNullExpressionValue("getGroups(...)", groups);
                        // getOrNull returns null for a negative or too-large index, for example
                        // index 4 when only 3 groups exist. The parameters are then left
                        // untouched.
                        Tracks.Group group = (Tracks.Group) CollectionsKt.getOrNull(groups, groupIndex);
                        if (group != null) {
                            // Clearing this type's overrides first leaves only one override for
                            // it. Re-enabling the type undoes an earlier switch-off. The override
                            // then forces the single track at trackIndex within the group.
                            buildUpon.clearOverridesOfType(vodPlayerActivity.trackType).setTrackTypeDisabled(vodPlayerActivity.trackType, false).addOverride(new TrackSelectionOverride(group.getMediaTrackGroup(), (List<Integer>) SharedUtils.listOfElements(Integer.valueOf(trackOption.trackIndex))));
                            player.setTrackSelectionParameters(buildUpon.build());
                        }
                    }
                }
                // Refreshes the on-screen list to reflect the selection, whether or not the
                // parameters changed.
                vodPlayerActivity.rebuildTrackList();
                return;
            // Any variant not handled above lands here and is treated as the TV splash update
            // click.
            default:
                SplashActivity splashActivity = (SplashActivity) this.target;
                UpdateInfo updateInfo = (UpdateInfo) this.argument;
                int splashState = SplashActivity.DEFAULT_STATE_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", splashActivity);
                KotlinChecks.checkNotNullParameter("$info", updateInfo);
                binding = splashActivity.binding;
                if (binding != null) {
                    // Same permission gate as the mobile branch: download directly below API 26 or
                    // when installs are allowed, otherwise ask for the permission.
                    if (!(Build.VERSION.SDK_INT >= 26) || splashActivity.getPackageManager().canRequestPackageInstalls()) {
                        binding.retryButton.setEnabled(false);
                        binding.retryButton.setText("Descargando…");
                        ((ProgressBar) binding.progressBar).setVisibility(0);
                        ((TextView) binding.statusText).setVisibility(0);
                        ((TextView) binding.statusText).setText("0%");
                        UpdateInstaller.download(splashActivity, updateInfo.downloadUrl, new DownloadCallback(splashActivity, binding, 0), new DownloadCallback(splashActivity, binding, 1));
                        return;
                    }
                    ((TextView) binding.statusText).setVisibility(0);
                    ((TextView) binding.statusText).setText("Activa \"Permitir esta app\" en la pantalla que se abrió, y vuelve a tocar Actualizar.");
                    UpdateInstaller.requestInstallPermission(splashActivity);
                    return;
                }
                return;
        }
    }
}
