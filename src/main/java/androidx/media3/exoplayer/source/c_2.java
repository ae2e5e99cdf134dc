/*
 * An abstract ExtractorsFactory bound to a DefaultMediaSourceFactory m and a Format n, which a
 * concrete subclass uses to implement the no-argument createExtractors(). The remaining methods
 * are final and forward to the interface's default implementations. Subclasses therefore supply
 * only the extractor list and cannot change how the Uri overload or the two setters behave.
 */
package androidx.media3.exoplayer.source;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public abstract class c_2 implements ExtractorsFactory {
    public final DefaultMediaSourceFactory m;
    public final Format n;

    public c_2(DefaultMediaSourceFactory defaultMediaSourceFactory, Format format) {
        this.m = defaultMediaSourceFactory;
        this.n = format;
    }

    public final Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and response headers go to the interface default unchanged, so the result comes
        // from the subclass's no-argument createExtractors().
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    // createExtractors() was DefaultMediaSourceFactory's private lambda$createMediaSource$0(Format), which needs the factory's private subtitleParserFactory: no public API does it, so it is gone and the class is abstract

    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        // Because this method is final, subclasses cannot override this setter, and the interface
        // default's behavior and return value apply.
        return ExtractorsFactory.super.experimentalSetTextTrackTranscodingEnabled(z);
    }

    public final ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorsFactory.super.setSubtitleParserFactory(factory);
    }
}
