// Stand-in for media3's HLS module (media3-exoplayer-hls is not served here): the Factory that
// DefaultMediaSourceFactory loads by reflection for .m3u8 items. It plays an HLS stream of MPEG-TS
// segments as one progressive TS stream: the media playlist (or a master playlist's first variant)
// is read, its segments are fetched one after another (a live playlist, without #EXT-X-ENDLIST, is
// reloaded for the segments that follow), and after an #EXT-X-DISCONTINUITY the segment's PTS, DTS
// and PCR are shifted to follow on from the previous one. No variant switching, alternative
// renditions, encryption, fMP4 or packed-audio segments, seeking or live-edge position.
package androidx.media3.exoplayer.hls;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UriUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

public final class HlsMediaSource {
    private HlsMediaSource() {
    }

    public static final class Factory implements MediaSource.Factory {
        private final ProgressiveMediaSource.Factory progressive;

        public Factory(DataSource.Factory dataSourceFactory) {
            // Every segment goes through one TsExtractor, unlike media3's HLS module, which also
            // plays fMP4 and packed-audio segments.
            progressive = new ProgressiveMediaSource.Factory(() -> new Segments(dataSourceFactory.createDataSource()),
                    () -> new Extractor[] {new TsExtractor(SubtitleParser.Factory.UNSUPPORTED)});
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
            progressive.setDrmSessionManagerProvider(provider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            progressive.setLoadErrorHandlingPolicy(policy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.CONTENT_TYPE_HLS};
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            // Returns a ProgressiveMediaSource, not an HlsMediaSource as media3 does, so the
            // player gets no HLS manifest and never switches variants.
            return progressive.createMediaSource(mediaItem);
        }
    }

    private record Segment(Uri uri, long duration, boolean discontinuity) {
    }

    /** Opens a playlist URI; reads its segments, one after another, as one TS stream. */
    private static final class Segments implements DataSource {
        private final DataSource upstream;
        private final ArrayDeque<Segment> queue = new ArrayDeque<>();
        private Uri playlist;
        private long lastSequence, reloadMs, delta, next;
        private boolean ended;
        private byte[] data;
        private int read;

        Segments(DataSource upstream) {
            this.upstream = upstream;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            // Only the URI is used and the DataSpec's position is ignored, so every open starts
            // again from the playlist's first listed segment, while media3 seeks within an HLS
            // stream.
            playlist = dataSpec.uri;
            queue.clear();
            lastSequence = next = -1;
            delta = 0;
            ended = false;
            data = null;
            load();
            return C.LENGTH_UNSET;
        }

        private byte[] fetch(Uri uri) throws IOException {
            try {
                upstream.open(new DataSpec(uri));
                return DataSourceUtil.readToEnd(upstream);
            } finally {
                upstream.close();
            }
        }

        /** Reads the playlist, queueing the segments after the last one queued. */
        private void load() throws IOException {
            long sequence = 0, duration = 0;
            boolean master = false, discontinuity = false;
            for (String line : new String(fetch(playlist), StandardCharsets.UTF_8).split("\n")) {
                line = line.trim();
                // Tags other than these, such as #EXT-X-KEY, are skipped, so encrypted segments
                // are passed on as they are, where media3 decrypts AES-128 segments.
                if (line.startsWith("#EXT-X-STREAM-INF")) master = true;
                else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) sequence = Long.parseLong(line.substring(22).trim());
                else if (line.startsWith("#EXT-X-TARGETDURATION:")) reloadMs = Long.parseLong(line.substring(22).trim()) * 500;
                else if (line.startsWith("#EXTINF:")) duration = Math.round(Double.parseDouble(line.substring(8).split(",")[0]) * 90000);
                else if (line.equals("#EXT-X-DISCONTINUITY")) discontinuity = true;
                else if (line.equals("#EXT-X-ENDLIST")) ended = true;
                else if (!line.isEmpty() && !line.startsWith("#")) {
                    Uri uri = UriUtil.resolveToUri(playlist.toString(), line);
                    // A master playlist plays only its first variant, while media3 chooses among
                    // variants by bandwidth and switches between them.
                    if (master) {
                        playlist = uri;
                        load();
                        return;
                    }
                    if (sequence > lastSequence) queue.add(new Segment(uri, duration, discontinuity));
                    lastSequence = Math.max(lastSequence, sequence++);
                    discontinuity = false;
                }
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            while (length > 0 && (data == null || read == data.length)) {
                Segment segment = queue.poll();
                if (segment == null) {
                    if (ended) return C.RESULT_END_OF_INPUT;
                    load();
                    if (queue.isEmpty()) {
                        try {
                            Thread.sleep(Math.max(reloadMs, 500));
                        } catch (InterruptedException e) {
                            throw new InterruptedIOException();
                        }
                    }
                    continue;
                }
                data = fetch(segment.uri());
                read = 0;
                long first = shift(data, 0);
                // Discontinuities are joined by rewriting the timestamps in the segment bytes,
                // while media3 keeps each discontinuity sequence apart with its own timestamp
                // adjuster.
                if (segment.discontinuity() && next >= 0 && first >= 0) delta = next - first;
                if (delta != 0) shift(data, delta);
                if (first >= 0) next = first + delta + segment.duration();
            }
            int n = Math.min(length, data == null ? 0 : data.length - read);
            if (n > 0) System.arraycopy(data, read, buffer, offset, n);
            read += n;
            return n;
        }

        /** Adds delta (90 kHz) to each PCR, PTS and DTS of the TS packets; returns the first PTS, or -1. */
        private static long shift(byte[] ts, long delta) {
            long first = -1;
            for (int p = 0; p + TsExtractor.TS_PACKET_SIZE <= ts.length; p += TsExtractor.TS_PACKET_SIZE) {
                int control = (ts[p + 3] >> 4) & 3, i = p + 4;
                if (ts[p] != 0x47) continue;
                if ((control & 2) != 0) {
                    if (ts[i] != 0 && (ts[i + 1] & 0x10) != 0) shiftPcr(ts, i + 2, delta);
                    i += 1 + (ts[i] & 0xFF);
                }
                if ((control & 1) == 0 || (ts[p + 1] & 0x40) == 0 || i + 19 > p + TsExtractor.TS_PACKET_SIZE) continue;
                if (ts[i] != 0 || ts[i + 1] != 0 || ts[i + 2] != 1) continue;
                if ((ts[i + 7] & 0x80) != 0) {
                    long pts = shiftTimestamp(ts, i + 9, delta);
                    if (first < 0) first = pts;
                }
                if ((ts[i + 7] & 0x40) != 0) shiftTimestamp(ts, i + 14, delta);
            }
            return first;
        }

        private static long shiftTimestamp(byte[] b, int i, long delta) {
            long t = ((long) (b[i] & 0x0E) << 29) | ((b[i + 1] & 0xFF) << 22) | ((b[i + 2] & 0xFE) << 14)
                    | ((b[i + 3] & 0xFF) << 7) | ((b[i + 4] & 0xFF) >> 1);
            long n = (t + delta) & 0x1FFFFFFFFL;
            b[i] = (byte) ((b[i] & 0xF1) | ((n >> 29) & 0x0E));
            b[i + 1] = (byte) (n >> 22);
            b[i + 2] = (byte) ((n >> 14) | 1);
            b[i + 3] = (byte) (n >> 7);
            b[i + 4] = (byte) ((n << 1) | 1);
            return t;
        }

        private static void shiftPcr(byte[] b, int i, long delta) {
            long base = ((long) (b[i] & 0xFF) << 25) | ((b[i + 1] & 0xFF) << 17) | ((b[i + 2] & 0xFF) << 9)
                    | ((b[i + 3] & 0xFF) << 1) | ((b[i + 4] & 0xFF) >> 7);
            base = (base + delta) & 0x1FFFFFFFFL;
            b[i] = (byte) (base >> 25);
            b[i + 1] = (byte) (base >> 17);
            b[i + 2] = (byte) (base >> 9);
            b[i + 3] = (byte) (base >> 1);
            b[i + 4] = (byte) ((b[i + 4] & 0x7F) | ((base & 1) << 7));
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
            upstream.addTransferListener(transferListener);
        }

        @Override
        public Uri getUri() {
            return playlist;
        }

        @Override
        public void close() {
            data = null;
        }
    }
}
