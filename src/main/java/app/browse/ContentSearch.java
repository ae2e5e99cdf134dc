/*
 * Static, in-memory search over three lists of SearchEntry for movies, series and live entries,
 * each pairing a ContentItem with its normalised name. The lists start empty and are volatile, so
 * a whole new list assigned on one thread is seen by readers on other threads; the loaded flags
 * are volatile too. toSearchEntry builds entries, and matchScore ranks one normalised name against
 * a query. findContent returns the single best movie or series match, and searchContent returns a
 * deduplicated, ranked list across all three lists. Both normalise the query with
 * ChannelCategorizer.normalizeKey first.
 */
package app.browse;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import app.text.regex.Regex;
import kotlin.Triple;

public abstract class ContentSearch {

    public static volatile boolean moviesLoaded;

    public static volatile boolean seriesLoaded;

    public static volatile boolean liveLoaded;

    public static volatile List<SearchEntry> movieIndex;

    public static volatile List<SearchEntry> seriesIndex;

    public static volatile List<SearchEntry> liveIndex;

    public static final Regex TITLE_SUFFIX_REGEX;

    static {
        List empty = CollectionsKt.emptyList();
        movieIndex = empty;
        seriesIndex = empty;
        liveIndex = empty;
        // Trailing "(...)" part of a title
        TITLE_SUFFIX_REGEX = new Regex("\\s*\\(.*?\\)\\s*$");
    }

    /**
     * Best match for a title in the series index (type "series") or the movie index,
     * or null when no entry scores 3 or better.
     */
    public static ContentItem findContent(String title, String type) {
        String query = ChannelCategorizer.normalizeKey(StringsKt.trim(title).toString());
        // A query shorter than two characters after trimming and normalising returns null instead
        // of matching almost everything.
        if (query.length() < 2) {
            return null;
        }
        int bestDist = Integer.MAX_VALUE;
        int bestLen = Integer.MAX_VALUE;
        SearchEntry best = null;
        for (Iterator<SearchEntry> iterator = (Objects.equals(type, "series") ? seriesIndex : movieIndex)
                .iterator(); iterator.hasNext();) {
            SearchEntry entry = iterator.next();
            // Only names that contain the query are scored. Anything scoring 4 or 5 is then
            // dropped by the check below.
            if (!StringsKt.contains(entry.norm, query, false)) {
                continue;
            }
            int distance = matchScore(entry.norm, query);
            // Skips an entry unless it beats the best so far, either with a lower score or with
            // the same score and a shorter name. For example, two names scoring 3 with lengths 14
            // and 10 end with the 10-character one kept.
            if (distance > 3 || distance >= bestDist && (distance != bestDist || entry.norm.length() >= bestLen)) {
                continue;
            }
            bestLen = entry.norm.length();
            best = entry;
            // An exact match cannot be beaten, so the loop stops, and bestDist needs no update.
            if (distance == 0) {
                break;
            }
            bestDist = distance;
        }
        return best != null ? best.item : null;
    }

    /**
     * Lower is better: 0 exact, 1 query is the first word, 2 first word equals the query,
     * 3 a word starts with the query, 4 the name starts with the query, 5 anything else.
     */
    public static int matchScore(String channelNorm, String query) {
        if (Objects.equals(channelNorm, query)) {
            return 0;
        }
        if (StringsKt.startsWith(channelNorm, query.concat(" "), false)) {
            return 1;
        }
        // Splits on runs of whitespace, keeping empty parts at either end; a name with no
        // whitespace becomes a one-word list. Tracing "the batman" against "bat": the strings are
        // not equal, and the name has no "bat " prefix. The first word "the" does not match, but
        // "batman" starts with "bat", so the score is 3.
        Pattern pattern = Pattern.compile("\\s+");
        StringsKt.requireNonNegativeLimit(0);
        Matcher matcher = pattern.matcher(channelNorm);
        List<String> words;
        if (!matcher.find()) {
            words = CollectionsKt.listOf(channelNorm);
        } else {
            ArrayList<String> parts = new ArrayList<>(10);
            int start = 0;
            do {
                parts.add(channelNorm.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(channelNorm.subSequence(start, channelNorm.length()).toString());
            words = parts;
        }
        if (Objects.equals(CollectionsKt.first(words), query)) {
            return 2;
        }
        for (String word : words) {
            if (StringsKt.startsWith(word, query, false)) {
                return 3;
            }
        }
        if (StringsKt.startsWith(channelNorm, query, false)) {
            return 4;
        }
        return 5;
    }

    public static ArrayList<ContentItem> getTopMovies(int limit) {
        // Returns the first limit entries in index order. A limit above the size returns all of
        // them, and a negative limit makes take throw IllegalArgumentException.
        List<SearchEntry> entries = CollectionsKt.take(movieIndex, limit);
        ArrayList<ContentItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (SearchEntry entry : entries) {
            items.add(entry.item);
        }
        return items;
    }

    public static ArrayList<ContentItem> getTopSeries(int limit) {
        // Same as getTopMovies, but over the series index.
        List<SearchEntry> entries = CollectionsKt.take(seriesIndex, limit);
        ArrayList<ContentItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (SearchEntry entry : entries) {
            items.add(entry.item);
        }
        return items;
    }

    /**
     * Indexed items whose normalized name contains the query, one per type and base title,
     * ranked by match score and name length, at most 120.
     */
    public static List<ContentItem> searchContent(String query) {
        String nq = ChannelCategorizer.normalizeKey(StringsKt.trim(query).toString());
        if (nq.length() < 2) {
            return CollectionsKt.emptyList();
        }
        HashSet<String> seen = new HashSet<>();
        ArrayList<Triple> scored = new ArrayList<>();
        // Movies first, then series, then live entries
        Iterable<SearchEntry> movies = movieIndex;
        Sequence<SearchEntry> movieSequence = CollectionsKt.asSequence(movies);
        Iterable<SearchEntry> series = seriesIndex;
        Sequence<SearchEntry> withSeries = SequencesKt.plus(movieSequence, CollectionsKt.asSequence(series));
        Iterable<SearchEntry> live = liveIndex;
        Sequence<SearchEntry> all = SequencesKt.plus(withSeries, CollectionsKt.asSequence(live));
        Iterator iterator = all.iterator();
        while (iterator.hasNext()) {
            SearchEntry e = (SearchEntry) iterator.next();
            if (StringsKt.contains(e.norm, nq, false)) {
                String type = e.item.type;
                String key = e.norm;
                // The dedup key is the type plus the normalised name with any trailing bracketed
                // part removed, cut to 50 characters. Names of one type that differ only in that
                // trailing part therefore share a key, and only the first one met in iteration
                // order is kept.
                if (seen.add(type + "|" + StringsKt.take(TITLE_SUFFIX_REGEX.replace(key, ""), 50))) {
                    scored.add(new Triple(e.item, Integer.valueOf(matchScore(e.norm, nq)),
                            Integer.valueOf(e.norm.length())));
                }
            }
        }
        Function1[] selectors = {ScoreSelectors.BY_SCORE, ScoreSelectors.BY_LENGTH};
        SortComparator comparator = new SortComparator(4, selectors);
        // Collections.sort is stable, so entries with equal score and length keep iteration order:
        // movies, then series, then live.
        if (scored.size() > 1) {
            Collections.sort(scored, comparator);
        }
        // At most 120 results are returned; when there are fewer matches, all of them are
        // returned.
        List<Triple> top = CollectionsKt.take(scored, 120);
        ArrayList<ContentItem> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(top, 10));
        for (Triple triplet : top) {
            results.add((ContentItem) triplet.getFirst());
        }
        return results;
    }

    public static SearchEntry toSearchEntry(ContentItem item) {
        String normalizeKey = ChannelCategorizer.normalizeKey(item.name);
        String stripPrefixes = ChannelCategorizer.stripPrefixes(ChannelCategorizer.cleanName(item.name));
        // 1048559 is 0xFFFEF, which sets every one of copy's 20 keep bits except 0x10. The copy
        // therefore keeps all of item's fields except name, which becomes the cleaned,
        // prefix-stripped name.
        return new SearchEntry(ContentItem.copy(item, null, null, stripPrefixes, null, null, null, null, null, null,
                null, null, null, null, null, null, 1048559), normalizeKey);
    }
}
