package androidx.media3.exoplayer.source;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class c_2 implements ExtractorsFactory {
    public final DefaultMediaSourceFactory m;
    public final Format n;

    public c_2(DefaultMediaSourceFactory defaultMediaSourceFactory, Format format) {
        this.m = defaultMediaSourceFactory;
        this.n = format;
    }

    public final Extractor[] createExtractors(Uri uri, Map map) {
        return androidx.media3.extractor.c_2.a(this, uri, map);
    }

    public final Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.a(this.m, this.n);
    }

    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return androidx.media3.extractor.c_2.b(this, z);
    }

    public final ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return androidx.media3.extractor.c_2.c(this, factory);
    }
}
