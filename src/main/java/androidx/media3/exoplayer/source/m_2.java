package androidx.media3.exoplayer.source;

import android.os.Bundle;

import androidx.media3.common.Bundleable;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.analytics.PlayerId;

public final class m_2 implements m3.g_2, Consumer, ProgressiveMediaExtractor.Factory, Bundleable.Creator {
    public final int m;

    public m_2(int i) {
        this.m = i;
    }

    public final void accept(Object obj) {
        switch (this.m) {
            case 0:
                SampleQueue.a((SampleQueue.SharedSampleMetadata) obj);
                return;
            default:
                SpannedData.a(obj);
                return;
        }
    }

    public final Object apply(Object obj) {
        switch (this.m) {
            case 0:
                return MergingMediaPeriod.a((MediaPeriod) obj);
            case 1:
                return TrackGroupArray.a((TrackGroup) obj);
            case 2:
                return ((TrackGroup) obj).toBundle();
            default:
                return TrackGroup.fromBundle((Bundle) obj);
        }
    }

    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return MediaParserExtractorAdapter.a(playerId);
    }

    public final Bundleable fromBundle(Bundle bundle) {
        return TrackGroupArray.fromBundle(bundle);
    }
}
