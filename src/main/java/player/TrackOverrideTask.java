package player;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.common.collect.ImmutableList;

import com.renlavex.tv.ui.player.VodPlayerActivity;

/**
 * The page's audio (kind 1) or subtitle (kind 0) choice (VodJsBridge.setAudioTrack /
 * setSubtitleTrack), applied on the UI thread as the mobile list applies it: a negative group for
 * subtitles turns text off; otherwise exactly trackIndex of the group at groupIndex in the current
 * tracks is selected. The player then reports onTracksChanged, which refreshes the page's list.
 */
public final class TrackOverrideTask implements Runnable {
    public final VodPlayerActivity activity;
    public final int groupIndex;
    public final int trackIndex;
    public final int kind;

    public TrackOverrideTask(VodPlayerActivity activity, int groupIndex, int trackIndex, int kind) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ExoPlayer player = this.activity.player;
        if (player == null) {
            return;
        }
        int trackType = this.kind == 1 ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        if (trackType == C.TRACK_TYPE_TEXT && this.groupIndex < 0) {
            builder.clearOverridesOfType(C.TRACK_TYPE_TEXT).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
            player.setTrackSelectionParameters(builder.build());
            return;
        }
        ImmutableList<Tracks.Group> groups = player.getCurrentTracks().getGroups();
        if (this.groupIndex < 0 || this.groupIndex >= groups.size()) {
            return;
        }
        Tracks.Group group = groups.get(this.groupIndex);
        if (group.getType() != trackType || this.trackIndex < 0 || this.trackIndex >= group.length) {
            return;
        }
        builder.clearOverridesOfType(trackType).setTrackTypeDisabled(trackType, false)
                .addOverride(new TrackSelectionOverride(group.getMediaTrackGroup(), this.trackIndex));
        player.setTrackSelectionParameters(builder.build());
    }
}
