/*
 * Reacts to ExoPlayer events for the VOD screen. Playback state changes toggle the loading
 * indicator. At the end of the media, playback either starts the next episode or saves progress,
 * drops the continue-watching entry and closes. Errors are retried a few times with a growing
 * delay, after which the ExoPlayer is released and the activity switches to its media-player path
 * on the surface view. Track changes rebuild a JSON list of audio and subtitle tracks into
 * trackJson. The activity's lastPositionMs field serves as the error retry counter.
 */
package player;

import android.view.Surface;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

import app.startup.CommonUtilsKt;

import com.renlavex.tv.ui.player.VodPlayerActivity;

import databinding.VodBinding;

import app.util.SharedUtils;
import app.util.KotlinChecks;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import org.json.JSONArray;
import org.json.JSONObject;

import watch.ContinueWatchingStore;

import kotlin.Result.Failure;

public final class VodPlayerListener implements Player.Listener {
    public final VodPlayerActivity activity;

    public VodPlayerListener(VodPlayerActivity vodPlayerActivity) {
        this.activity = vodPlayerActivity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        VodBinding vodBinding = null;
        // State 2 is buffering: show the indicator (0 is View.VISIBLE) and stop.
        if (playbackState == 2) {
            VodBinding current = this.activity.binding;
            if (current == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
            } else {
                vodBinding = current;
            }
            vodBinding.loadingIndicator.setVisibility(0);
            return;
        }
        // Only states 3 (ready) and 4 (ended) go further; state 1 (idle) is ignored.
        if (playbackState != 3) {
            if (playbackState != 4) {
                return;
            }
            // Playback ended: continue with the next episode or close the player
            if (this.activity.hasNextEpisode()) {
                this.activity.playNextEpisode();
                return;
            }
            // With no next episode, progress is saved, the entry under progressKey is removed from
            // the continue-watching store, and then the player closes.
            this.activity.savePlaybackProgress();
            ContinueWatchingStore.removeEntry(this.activity, this.activity.progressKey);
            this.activity.finishPlayer();
            return;
        }
        VodBinding current = this.activity.binding;
        if (current == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
        } else {
            vodBinding = current;
        }
        // On ready, hide the indicator (8 is View.GONE) and reset the retry counter, so errors
        // after a recovery get a fresh set of five retries.
        vodBinding.loadingIndicator.setVisibility(8);
        this.activity.lastPositionMs = 0;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        KotlinChecks.checkNotNullParameter("error", error);
        VodPlayerActivity vodPlayerActivity = this.activity;
        VodBinding vodBinding = null;
        // lastPositionMs counts consecutive retries here, not a position.
        int retries = vodPlayerActivity.lastPositionMs;
        if (retries < 5) {
            // Retry with a growing delay, capped at five seconds
            vodPlayerActivity.lastPositionMs = retries + 1;
            // The delay grows by 800 ms per attempt: 800, 1600, 2400, 3200 and 4000 ms for
            // attempts one to five.
            vodPlayerActivity.mainHandler.postDelayed(new VodActionRunnable(vodPlayerActivity, 13), Math.min(vodPlayerActivity.lastPositionMs * 800L, 5000L));
            return;
        }
        // Too many failures: drop the player and fall back to the media player on the surface view
        Player player = vodPlayerActivity.player;
        // The sixth consecutive error lands here. The player is released, and its field is set to
        // null so other code sees no ExoPlayer.
        if (player != null) {
            player.release();
        }
        vodPlayerActivity.player = null;
        vodPlayerActivity.useMediaPlayer = true;
        VodBinding current = vodPlayerActivity.binding;
        if (current == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
        } else {
            vodBinding = current;
        }
        vodBinding.playerView.setVisibility(8);
        vodBinding.surfaceView.setVisibility(0);
        // If the surface is not ready yet, the surface view is only made visible and
        // startMediaPlayer is not called here.
        if (vodPlayerActivity.surfaceReady) {
            VodBinding surfaceBinding = vodPlayerActivity.binding;
            if (surfaceBinding == null) {
                KotlinChecks.throwUninitializedPropertyAccessException("binding");
            } else {
                vodBinding = surfaceBinding;
            }
            Surface surface = vodBinding.surfaceView.getHolder().getSurface();
            KotlinChecks.checkNotNullExpressionValue("getSurface(...)", surface);
            vodPlayerActivity.startMediaPlayer(surface);
        }
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Object result;
        KotlinChecks.checkNotNullParameter("tracks", tracks);
        int i = VodPlayerActivity.DEFAULT_INT;
        VodPlayerActivity vodPlayerActivity = this.activity;
        vodPlayerActivity.getClass();
        try {
            JSONArray audioTracks = new JSONArray();
            JSONArray subtitleTracks = new JSONArray();
            List<Tracks.Group> groups = tracks.getGroups();
            KotlinChecks.checkNotNullExpressionValue("getGroups(...)", groups);
            boolean subtitleSelected = false;
            // The first pass finds whether any track in a text group (type 3) is selected. The
            // labeled break leaves both loops at the first hit.
            if (!groups.isEmpty()) {
                Iterator it = groups.iterator();
                groupLoop:
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Tracks.Group group = (Tracks.Group) it.next();
                    if (group.getType() == 3) {
                        IntRange range = CommonUtilsKt.until(0, group.length);
                        // An empty range, such as a group with no tracks, skips the scan.
                        if (!((Object) range instanceof Collection) || !((Collection) (Object) range).isEmpty()) {
                            IntIterator rangeIterator = range.iterator();
                            while (true) {
                                if (!rangeIterator.hasNext()) {
                                    break;
                                }
                                if (group.isTrackSelected(rangeIterator.nextInt())) {
                                    subtitleSelected = true;
                                    break groupLoop;
                                }
                            }
                        }
                    }
                }
            }
            // Entry that turns subtitles off
            JSONObject offOption = new JSONObject();
            // Indices of -1 mark this entry as pointing at no real group or track. It is selected
            // exactly when no subtitle track is.
            offOption.put("groupIndex", -1);
            offOption.put("trackIndex", -1);
            offOption.put("language", "");
            offOption.put("label", "Desactivado");
            offOption.put("selected", !subtitleSelected);
            subtitleTracks.put(offOption);
            Iterable<Tracks.Group> allGroups = tracks.getGroups();
            KotlinChecks.checkNotNullExpressionValue("getGroups(...)", allGroups);
            Iterator<Tracks.Group> groupIterator = allGroups.iterator();
            // groupIndex is the group's position in getGroups(), counted over every group, so a
            // menu choice can map back to its group. The negative check only trips if the count
            // overflows int.
            int groupIndex = 0;
            while (groupIterator.hasNext()) {
                Object next = groupIterator.next();
                int nextIndex = groupIndex + 1;
                if (groupIndex < 0) {
                    SharedUtils.throwIndexOverflow();
                    throw null;
                }
                Tracks.Group group = (Tracks.Group) next;
                int type = group.getType();
                // Type 1 is audio and type 3 is text. Other types, such as video, add no entries
                // but still advance groupIndex.
                if (type != 1) {
                    if (type == 3) {
                        int trackCount = group.length;
                        for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                            Format trackFormat = group.getTrackFormat(trackIndex);
                            KotlinChecks.checkNotNullExpressionValue("getTrackFormat(...)", trackFormat);
                            JSONObject track = new JSONObject();
                            track.put("groupIndex", groupIndex);
                            track.put("trackIndex", trackIndex);
                            String language = trackFormat.language;
                            if (language == null) {
                                language = "und";
                            }
                            track.put("language", language);
                            String label = trackFormat.label;
                            // The label falls back to the language, then to a numbered name.
                            // Example: a third track with neither label nor language becomes "Sub
                            // 3".
                            if (label == null && (label = trackFormat.language) == null) {
                                label = "Sub " + (trackIndex + 1);
                            }
                            track.put("label", label);
                            track.put("selected", group.isTrackSelected(trackIndex));
                            subtitleTracks.put(track);
                        }
                    }
                } else {
                    int trackCount = group.length;
                    for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                        Format trackFormat = group.getTrackFormat(trackIndex);
                        KotlinChecks.checkNotNullExpressionValue("getTrackFormat(...)", trackFormat);
                        JSONObject track = new JSONObject();
                        track.put("groupIndex", groupIndex);
                        track.put("trackIndex", trackIndex);
                        String language = trackFormat.language;
                        if (language == null) {
                            language = "und";
                        }
                        track.put("language", language);
                        String label = trackFormat.label;
                        if (label == null && (label = trackFormat.language) == null) {
                            // Audio uses the same fallbacks with a "Pista" prefix, so trackIndex 0
                            // gives "Pista 1".
                            label = "Pista " + (trackIndex + 1);
                        }
                        track.put("label", label);
                        track.put("selected", group.isTrackSelected(trackIndex));
                        audioTracks.put(track);
                    }
                }
                groupIndex = nextIndex;
            }
            // The output shape is {"audio":[...],"subtitles":[...]}, with the subtitles always
            // starting with the off entry.
            result = new JSONObject().put("audio", audioTracks).put("subtitles", subtitleTracks).toString();
        } catch (Throwable e) {
            // Any exception while building, including JSON errors, is wrapped as a failure value
            // instead of propagating.
            result = SharedUtils.wrapFailure(e);
        }
        // On failure, trackJson gets empty audio and subtitle arrays, so readers still receive
        // valid JSON.
        vodPlayerActivity.trackJson = (String) (result instanceof Failure ? "{\"audio\":[],\"subtitles\":[]}" : result);
        if (vodPlayerActivity.trackMenuOpen) {
            // An open track menu receives the new list at once.
            vodPlayerActivity.postTrackList();
        }
    }
}
