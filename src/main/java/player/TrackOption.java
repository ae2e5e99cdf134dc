package player;

/**
 * A row of the mobile audio/subtitle list. groupIndex and trackIndex address the track in the
 * player's current Tracks; (-1, -1) is the "subtitles off" row and (-2, -2) the "No disponible"
 * placeholder.
 */
public final class TrackOption {
    public final int groupIndex;
    public final int trackIndex;
    public final String label;
    public final boolean selected;

    public TrackOption(int groupIndex, int trackIndex, String label, boolean selected) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "TrackOption(groupIndex=" + groupIndex + ", trackIndex=" + trackIndex + ", label=" + label + ", selected=" + selected + ')';
    }
}
