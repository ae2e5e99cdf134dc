/*
 * Immutable record of one catalogue entry, holding ids, display text, artwork URLs and playback
 * progress in milliseconds. The full constructor sets each of its 20 fields directly, and the
 * masked constructor swaps in defaults for bits set in mask before delegating to it. copy derives
 * a new item from an existing one field by field. toJson serialises a subset of the fields and
 * skips empty optional ones. equals, hashCode and toString cover all 20 fields in declaration
 * order.
 */
package app.browse;

import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.ranges.RangesKt;

public final /* data */ class ContentItem {

    public final String id;

    public final String streamId;

    public final String seriesId;

    public final String type;

    public final String name;

    public final String logoUrl;

    public final String categoryId;

    public final String rating;

    public final long added;

    public final String tmdbId;

    public final String poster;

    public final String backdrop;

    public final String heroBackdrop;

    public final String url;

    public final String year;

    public final String genre;

    public final String plot;

    public final String titleLogo;

    /**
     * Playback position and total length in milliseconds; getRemainingMs and getProgressPercent
     * both derive from this pair.
     */
    public final long positionMs;

    public final long durationMs;

    public ContentItem(String id, String streamId, String seriesId, String type, String name, String logoUrl,
            String categoryId, String rating, long added, String tmdbId, String poster, String backdrop, String url,
            long positionMs, long durationMs, int mask) {
        // Each mask bit from 0x200 to 0x80000 replaces the matching argument with a default: the
        // empty string for text fields, or 0 for positionMs and durationMs. These are the same bit
        // positions copy uses. For example, with mask 0x40000 a positionMs of 5000 is stored as 0,
        // while durationMs keeps its argument. heroBackdrop, year, genre, plot and titleLogo take
        // no argument here. Each is the empty string when its bit is set and null when it is not.
        this(id, streamId, seriesId, type, name, logoUrl, categoryId, rating, added,
                (mask & 0x200) != 0 ? "" : tmdbId, (mask & 0x400) != 0 ? "" : poster,
                (mask & 0x800) != 0 ? "" : backdrop, (mask & 0x1000) != 0 ? "" : null,
                (mask & 0x2000) != 0 ? "" : url, (mask & 0x4000) != 0 ? "" : null,
                (mask & 0x8000) != 0 ? "" : null, (mask & 0x10000) != 0 ? "" : null,
                (mask & 0x20000) != 0 ? "" : null, (mask & 0x40000) != 0 ? 0L : positionMs,
                (mask & 0x80000) != 0 ? 0L : durationMs);
    }

    public ContentItem(String id, String streamId, String seriesId, String type, String name, String logoUrl,
            String categoryId, String rating, long added, String tmdbId, String poster, String backdrop,
            String heroBackdrop, String url, String year, String genre, String plot, String titleLogo,
            long positionMs, long durationMs) {
        this.id = id;
        this.streamId = streamId;
        this.seriesId = seriesId;
        this.type = type;
        this.name = name;
        this.logoUrl = logoUrl;
        this.categoryId = categoryId;
        this.rating = rating;
        this.added = added;
        this.tmdbId = tmdbId;
        this.poster = poster;
        this.backdrop = backdrop;
        this.heroBackdrop = heroBackdrop;
        this.url = url;
        this.year = year;
        this.genre = genre;
        this.plot = plot;
        this.titleLogo = titleLogo;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    // A set bit in mask keeps the field from item; seriesId, type, added, positionMs and durationMs otherwise reset
    public static ContentItem copy(ContentItem item, String id, String streamId, String name, String logoUrl,
            String categoryId, String rating, String tmdbId, String poster, String backdrop, String heroBackdrop,
            String url, String year, String genre, String plot, String titleLogo, int mask) {
        // Bits follow field order, from 0x1 for id up to 0x80000 for durationMs. For example, mask
        // 0x1 keeps item.id and uses the other passed values as given. seriesId and type become
        // null, and added, positionMs and durationMs become 0.
        if ((mask & 1) != 0) {
            id = item.id;
        }
        if ((mask & 2) != 0) {
            streamId = item.streamId;
        }
        String seriesId = (mask & 4) != 0 ? item.seriesId : null;
        String type = (mask & 8) != 0 ? item.type : null;
        if ((mask & 0x10) != 0) {
            name = item.name;
        }
        if ((mask & 0x20) != 0) {
            logoUrl = item.logoUrl;
        }
        if ((mask & 0x40) != 0) {
            categoryId = item.categoryId;
        }
        if ((mask & 0x80) != 0) {
            rating = item.rating;
        }
        long added = (mask & 0x100) != 0 ? item.added : 0L;
        if ((mask & 0x200) != 0) {
            tmdbId = item.tmdbId;
        }
        if ((mask & 0x400) != 0) {
            poster = item.poster;
        }
        if ((mask & 0x800) != 0) {
            backdrop = item.backdrop;
        }
        if ((mask & 0x1000) != 0) {
            heroBackdrop = item.heroBackdrop;
        }
        if ((mask & 0x2000) != 0) {
            url = item.url;
        }
        if ((mask & 0x4000) != 0) {
            year = item.year;
        }
        if ((mask & 0x8000) != 0) {
            genre = item.genre;
        }
        if ((mask & 0x10000) != 0) {
            plot = item.plot;
        }
        if ((mask & 0x20000) != 0) {
            titleLogo = item.titleLogo;
        }
        long positionMs = (mask & 0x40000) != 0 ? item.positionMs : 0L;
        long durationMs = (mask & 0x80000) != 0 ? item.durationMs : 0L;
        return new ContentItem(id, streamId, seriesId, type, name, logoUrl, categoryId, rating, added, tmdbId,
                poster, backdrop, heroBackdrop, url, year, genre, plot, titleLogo, positionMs, durationMs);
    }

    public final String getPosterOrLogo() {
        String poster = this.poster;
        // An empty poster falls back to logoUrl. poster must be non-null, since length() is called
        // on it.
        return poster.length() == 0 ? logoUrl : poster;
    }

    public final long getRemainingMs() {
        // A position past the end, such as 130000 of 120000 ms, gives -10000, which is clamped to
        // 0.
        long left = durationMs - positionMs;
        return left < 0L ? 0L : left;
    }

    public final int getProgressPercent() {
        long durationMs = this.durationMs;
        // Multiplying by 100 before dividing keeps integer precision, and the result is truncated.
        // A position of 30000 of 120000 gives 25, and 119000 of 120000 gives 99. A position beyond
        // the duration is capped at 100, and a zero or negative duration yields 0.
        return durationMs > 0L ? RangesKt.coerceAtMost((int) (positionMs * 100 / durationMs), 100) : 0;
    }

    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("stream_id", streamId);
            String type = this.type;
            // series_id is written only for type "series"; every other type omits the key.
            if (Objects.equals(type, "series")) {
                json.put("series_id", seriesId);
            }
            json.put("type", type);
            json.put("name", name);
            String logoUrl = this.logoUrl;
            // logoUrl is written twice, under logoUrl and under stream_icon, so a reader of either
            // key finds it.
            json.put("logoUrl", logoUrl);
            json.put("stream_icon", logoUrl);
            json.put("categoryId", categoryId);
            json.put("rating", rating);
            json.put("added", added);
            String tmdbId = this.tmdbId;
            // tmdbId, poster, backdrop and url are omitted when empty. heroBackdrop, year, genre,
            // plot, titleLogo, positionMs and durationMs are never written.
            if (tmdbId.length() > 0) {
                json.put("tmdbId", tmdbId);
            }
            String poster = this.poster;
            if (poster.length() > 0) {
                json.put("poster", poster);
            }
            String backdrop = this.backdrop;
            if (backdrop.length() > 0) {
                json.put("backdrop", backdrop);
            }
            String url = this.url;
            if (url.length() > 0) {
                json.put("url", url);
            }
            return json.toString();
        } catch (JSONException e) {
            // JSONException is a checked exception. sneakyThrow rethrows that same exception
            // unchanged, so callers receive it without toJson declaring it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Compares all 20 fields in declaration order and returns false at the first mismatch.
        // Text fields use Objects.equals, so a null field matches only null, and the three longs
        // use ==.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentItem)) {
            return false;
        }
        ContentItem item = (ContentItem) other;
        if (!Objects.equals(id, item.id)) {
            return false;
        }
        if (!Objects.equals(streamId, item.streamId)) {
            return false;
        }
        if (!Objects.equals(seriesId, item.seriesId)) {
            return false;
        }
        if (!Objects.equals(type, item.type)) {
            return false;
        }
        if (!Objects.equals(name, item.name)) {
            return false;
        }
        if (!Objects.equals(logoUrl, item.logoUrl)) {
            return false;
        }
        if (!Objects.equals(categoryId, item.categoryId)) {
            return false;
        }
        if (!Objects.equals(rating, item.rating)) {
            return false;
        }
        if (added != item.added) {
            return false;
        }
        if (!Objects.equals(tmdbId, item.tmdbId)) {
            return false;
        }
        if (!Objects.equals(poster, item.poster)) {
            return false;
        }
        if (!Objects.equals(backdrop, item.backdrop)) {
            return false;
        }
        if (!Objects.equals(heroBackdrop, item.heroBackdrop)) {
            return false;
        }
        if (!Objects.equals(url, item.url)) {
            return false;
        }
        if (!Objects.equals(year, item.year)) {
            return false;
        }
        if (!Objects.equals(genre, item.genre)) {
            return false;
        }
        if (!Objects.equals(plot, item.plot)) {
            return false;
        }
        if (!Objects.equals(titleLogo, item.titleLogo)) {
            return false;
        }
        if (positionMs != item.positionMs) {
            return false;
        }
        return durationMs == item.durationMs;
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order as h = h * 31 + fieldHash. Each long goes through
        // (int)(v ^ v >>> 32), the same value Long.hashCode gives, so items that are equal by
        // equals hash alike.
        int result = id.hashCode() * 31;
        int h = (result + streamId.hashCode()) * 31;
        int h1 = (h + seriesId.hashCode()) * 31;
        int h2 = (h1 + type.hashCode()) * 31;
        int h3 = (h2 + name.hashCode()) * 31;
        int h4 = (h3 + logoUrl.hashCode()) * 31;
        int h5 = (h4 + categoryId.hashCode()) * 31;
        int h6 = (h5 + rating.hashCode()) * 31;
        long added = this.added;
        int h7 = ((h6 + (int) (added ^ added >>> 32)) * 31 + tmdbId.hashCode()) * 31;
        int h8 = (h7 + poster.hashCode()) * 31;
        int h9 = (h8 + backdrop.hashCode()) * 31;
        int h10 = (h9 + heroBackdrop.hashCode()) * 31;
        int h11 = (h10 + url.hashCode()) * 31;
        int h12 = (h11 + year.hashCode()) * 31;
        int h13 = (h12 + genre.hashCode()) * 31;
        int h14 = (h13 + plot.hashCode()) * 31;
        int h15 = (h14 + titleLogo.hashCode()) * 31;
        long positionMs = this.positionMs;
        long durationMs = this.durationMs;
        return (h15 + (int) (positionMs ^ positionMs >>> 32)) * 31 + (int) (durationMs ^ durationMs >>> 32);
    }

    @Override
    public final String toString() {
        return "ContentItem(id=" + id + ", streamId=" + streamId + ", seriesId=" + seriesId + ", type=" + type
                + ", name=" + name + ", logoUrl=" + logoUrl + ", categoryId=" + categoryId + ", rating=" + rating
                + ", added=" + added + ", tmdbId=" + tmdbId + ", poster=" + poster + ", backdrop=" + backdrop
                + ", heroBackdrop=" + heroBackdrop + ", url=" + url + ", year=" + year + ", genre=" + genre
                + ", plot=" + plot + ", titleLogo=" + titleLogo + ", positionMs=" + positionMs + ", durationMs="
                + durationMs + ")";
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. T is
        // inferred as RuntimeException at the call site, which frees the caller from declaring it.
        // The return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
