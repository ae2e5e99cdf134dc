/*
 * A multi-role helper whose tag m picks the behavior where a method has one. As a Guava Function,
 * tag 0 maps a MediaPeriod to its track types, 1 maps a TrackGroup to its type as an Integer, 2
 * maps a TrackGroup to a Bundle, and any other tag turns a Bundle back into a TrackGroup. accept
 * ignores its argument for every tag. The extractor factory ignores the tag and builds a
 * MediaParserExtractorAdapter for the given PlayerId.
 */
package androidx.media3.exoplayer.source;

import android.os.Bundle;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.analytics.PlayerId;

import com.google.common.base.Function;

public final class m_2 implements Function, Consumer, ProgressiveMediaExtractor.Factory {
    public final int m;

    public m_2(int i) {
        this.m = i;
    }

    public final void accept(Object obj) {
        switch (this.m) {
            case 0:
                // SampleQueue.lambda$new$0 (release of the private SharedSampleMetadata's DRM session) is gone; SpannedData's lambda (default) does nothing
                return;
            default:
                return;
        }
    }

    public final Object apply(Object obj) {
        switch (this.m) {
            case 0:
                return ((MediaPeriod) obj).getTrackGroups().getTrackTypes();
            case 1:
                return Integer.valueOf(((TrackGroup) obj).type);
            case 2:
                return ((TrackGroup) obj).toBundle();
            default:
                return TrackGroup.fromBundle((Bundle) obj);
        }
    }

    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new MediaParserExtractorAdapter(playerId);
    }

    public final TrackGroupArray fromBundle(Bundle bundle) {
        return TrackGroupArray.fromBundle(bundle);
    }
}
