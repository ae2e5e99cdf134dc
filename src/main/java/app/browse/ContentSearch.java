package app.browse;

import adapters.SequenceAdapter;
import collections.CollectionOps;
import collections.CollectionSizes;
import collections.EmptyListObject;
import functions.UnaryFunction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import sequences.FlatteningIterator;
import sequences.ItemSequence;
import sequences.SequenceOps;
import support.ListFactory;
import text.StringSlices;
import text.TextOps;
import text.TextRegex;
import tuples.Triplet;

public abstract class ContentSearch {

    public static volatile boolean moviesLoaded;

    public static volatile boolean seriesLoaded;

    public static volatile boolean liveLoaded;

    /**
     * Each index is replaced as a whole list. volatile makes the new reference visible to other
     * threads.
     */
    public static volatile List<SearchEntry> movieIndex;

    public static volatile List<SearchEntry> seriesIndex;

    public static volatile List<SearchEntry> liveIndex;

    public static final TextRegex TITLE_SUFFIX_REGEX;

    static {
        // Indexes start empty, so lookups before loading find nothing instead of throwing.
        List empty = EmptyListObject.INSTANCE;
        movieIndex = empty;
        seriesIndex = empty;
        liveIndex = empty;
        // Trailing "(...)" part of a title
        TITLE_SUFFIX_REGEX = new TextRegex("\\s*\\(.*?\\)\\s*$");
    }

    /**
     * Best match for a title in the series index (type "series") or the movie index,
     * or null when no entry scores 3 or better.
     */
    public static ContentItem findContent(String title, String type) {
        // Normalized the same way as the index keys in toSearchEntry, so contains and equality
        // compare like forms.
        String query = ChannelCategorizer.normalizeKey(TextOps.trim(title).toString());
        // Queries shorter than 2 normalized characters return null.
        if (query.length() < 2) {
            return null;
        }
        int bestDist = Integer.MAX_VALUE;
        int bestLen = Integer.MAX_VALUE;
        SearchEntry best = null;
        for (Iterator<SearchEntry> iterator = (Objects.equals(type, "series") ? seriesIndex : movieIndex)
                .iterator(); iterator.hasNext();) {
            SearchEntry entry = iterator.next();
            if (!TextOps.contains(entry.key, query)) {
                continue;
            }
            int distance = matchScore(entry.key, query);
            // Skips scores above 3, worse scores, and equal scores whose key isn't shorter. With
            // query "abc", the keys "abc news" and "abc news hd" both score 1, and the shorter one
            // wins.
            if (distance > 3 || distance >= bestDist && (distance != bestDist || entry.key.length() >= bestLen)) {
                continue;
            }
            bestLen = entry.key.length();
            best = entry;
            // An exact match can't be beaten, so the scan stops without updating bestDist.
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
        if (TextOps.startsWith(channelNorm, query.concat(" "), false)) {
            return 1;
        }
        // Splits on runs of whitespace; a name without whitespace is one word.
        Pattern pattern = Pattern.compile("\\s+");
        TextOps.requireNonNegativeLimit(0);
        Matcher matcher = pattern.matcher(channelNorm);
        List<String> words;
        if (!matcher.find()) {
            words = ListFactory.listOf(channelNorm);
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
        if (Objects.equals(CollectionOps.first(words), query)) {
            return 2;
        }
        for (String word : words) {
            if (TextOps.startsWith(word, query, false)) {
                return 3;
            }
        }
        if (TextOps.startsWith(channelNorm, query, false)) {
            return 4;
        }
        return 5;
    }

    /**
     * Returns the first limit entries in index order, with no ranking.
     */
    public static ArrayList<ContentItem> getTopMovies(int limit) {
        List<SearchEntry> entries = CollectionOps.take(movieIndex, limit);
        ArrayList<ContentItem> items = new ArrayList<>(CollectionSizes.sizeOrDefault(entries, 10));
        for (SearchEntry entry : entries) {
            items.add(entry.item);
        }
        return items;
    }

    /**
     * Same as getTopMovies, over the series index.
     */
    public static ArrayList<ContentItem> getTopSeries(int limit) {
        List<SearchEntry> entries = CollectionOps.take(seriesIndex, limit);
        ArrayList<ContentItem> items = new ArrayList<>(CollectionSizes.sizeOrDefault(entries, 10));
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
        String nq = ChannelCategorizer.normalizeKey(TextOps.trim(query).toString());
        if (nq.length() < 2) {
            return EmptyListObject.INSTANCE;
        }
        // The dedup key is type + "|" + key with a trailing "(...)" removed, cut to 50 chars.
        // "matrix (1999)" and "matrix" of one type collapse into whichever is seen first.
        HashSet<String> seen = new HashSet<>();
        ArrayList<Triplet> scored = new ArrayList<>();
        // Movies first, then series, then live entries
        Iterable<SearchEntry> movies = movieIndex;
        SequenceAdapter movieSequence = new SequenceAdapter(2, movies);
        Iterable<SearchEntry> series = seriesIndex;
        ItemSequence withSeries = SequenceOps.plus(movieSequence, new SequenceAdapter(2, series));
        Iterable<SearchEntry> live = liveIndex;
        ItemSequence all = SequenceOps.plus(withSeries, new SequenceAdapter(2, live));
        FlatteningIterator iterator = new FlatteningIterator(all);
        while (iterator.hasMore()) {
            SearchEntry e = (SearchEntry) iterator.next();
            if (TextOps.contains(e.key, nq)) {
                String type = e.item.type;
                String key = e.key;
                if (seen.add(type + "|" + StringSlices.take(50, TITLE_SUFFIX_REGEX.replace(key, "")))) {
                    scored.add(new Triplet(e.item, Integer.valueOf(matchScore(e.key, nq)),
                            Integer.valueOf(e.key.length())));
                }
            }
        }
        UnaryFunction[] selectors = {ScoreSelectors.BY_SCORE, ScoreSelectors.BY_LENGTH};
        SortComparator comparator = new SortComparator(4, selectors);
        // Collections.sort is stable, so ties in score and length keep movie, series, live order.
        if (scored.size() > 1) {
            Collections.sort(scored, comparator);
        }
        List<Triplet> top = CollectionOps.take(scored, 120);
        ArrayList<ContentItem> results = new ArrayList<>(CollectionSizes.sizeOrDefault(top, 10));
        for (Triplet triplet : top) {
            results.add((ContentItem) triplet.first);
        }
        return results;
    }

    public static SearchEntry toSearchEntry(ContentItem item) {
        String normalizeKey = ChannelCategorizer.normalizeKey(item.name);
        String stripPrefixes = ChannelCategorizer.stripPrefixes(ChannelCategorizer.cleanName(item.name));
        // 1048559 is 0xFFFEF, every bit but 0x10. The entry keeps all of item except name, which
        // becomes the cleaned, prefix-stripped form, while the key comes from the raw name.
        return new SearchEntry(ContentItem.copy(item, null, null, stripPrefixes, null, null, null, null, null, null,
                null, null, null, null, null, null, 1048559), normalizeKey);
    }
}
