/*
 * Assigns each channel name a category by keyword scoring, and orders channels by category rank,
 * then by collated name. categoryOf joins the given names, normalizes them through normalizeKey
 * and tests each compiled bucket's keywords with containsKeyword. The bucket with the most hits
 * wins, and each result is stored in a concurrent cache keyed by the raw joined text. compareNames
 * calls categoryOf for both names and falls back to a shared collator over cleanName output.
 * stripPrefixes removes leading size and quality tags and is not called by the other methods here.
 */
package app.browse;

import java.util.concurrent.ConcurrentHashMap;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import app.text.regex.Regex;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import app.util.KotlinChecks;
import app.util.SharedUtils;

/**
 * Sorts channel names into categories by matching keywords against the normalized name.
 */
public abstract class ChannelCategorizer {

    /**
     * Fallback result for empty input or when no bucket scores a hit; its rank of 999 sorts it
     * after every listed category, whose ranks run from 10 to 100.
     */
    public static final Bucket OTHER_CATEGORY = new Bucket("other", "Otros", 999);

    /**
     * Keyword table: id, label, rank, keywords and, for the sports entry only, a second word list.
     * Keywords are lowercase and unaccented so they line up with normalizeKey output, and a lower
     * rank wins ties.
     */
    public static final List CATEGORIES = SharedUtils.listOfElements(new RawBucket[]{
            new RawBucket("sports", "Deportes", 10, SharedUtils.listOfElements(new String[]{"sport", "sports", "deporte", "deportes", "futbol", "football", "soccer", "nba", "nfl", "mlb", "ufc", "formula 1", "formula1", "f1", "motogp", "tennis", "tenis", "espn", "fox sports", "win sports", "directv sports", "tdn", "tudn", "marca", "bein sports", "dazn", "olimpicos"}), SharedUtils.listOfElements(new String[]{"pelicula", "novela", "cine", "24/7", "cantinflas", "comedy", "humor", "musica"})),
            new RawBucket("events", "Eventos", 20, SharedUtils.listOfElements(new String[]{"evento", "event", "ppv", "copa", "mundial", "world cup", "champions", "premiere", "estreno"})),
            new RawBucket("news", "Noticias", 30, SharedUtils.listOfElements(new String[]{"noticia", "noticias", "news", "cnn", "bbc", "fox news", "ntn24", "telesur", "euronews", "dw", "al jazeera", "24 horas", "canal 24"})),
            new RawBucket("kids", "Infantil", 40, SharedUtils.listOfElements(new String[]{"kids", "infantil", "ninos", "dibujos", "cartoon", "disney", "nick", "nickelodeon", "baby", "anime", "toon", "junior", "discovery kids"})),
            new RawBucket("movies_247", "Cine y 24/7", 50, SharedUtils.listOfElements(new String[]{"24/7", "24-7", "cine", "movie", "movies", "pelicula", "peliculas", "film", "terror", "accion", "drama", "comedia", "novela", "series 24", "cantinflas", "chaplin", "clasicos", "clasico", "western"})),
            new RawBucket("entertainment", "Entretenimiento", 60, SharedUtils.listOfElements(new String[]{"entretenimiento", "entertainment", "variedades", "general", "premium", "latino", "familia", "lifestyle", "reality", "tlc", "bravo", "e!"})),
            new RawBucket("music", "Musica", 70, SharedUtils.listOfElements(new String[]{"music", "musica", "mtv", "video clip", "radio", "hits", "tropical", "salsa", "vallenato"})),
            new RawBucket("religion", "Religion", 80, SharedUtils.listOfElements(new String[]{"relig", "crist", "iglesia", "church", "gospel", "biblia", "catolica", "evangelio"})),
            new RawBucket("countries", "Paises", 90, SharedUtils.listOfElements(new String[]{"colombia", "mexico", "argentina", "chile", "peru", "ecuador", "venezuela", "bolivia", "brasil", "brazil", "uruguay", "paraguay", "panama", "costa rica", "honduras", "guatemala", "salvador", "dominicana", "puerto rico", "espana", "cuba", "nicaragua"})),
            new RawBucket("international", "Internacional", 100, SharedUtils.listOfElements(new String[]{"internacional", "international", "world", "europa", "europe", "asia", "africa", "arab", "english", "ingles", "france", "italia", "alemania", "portugal", "usa", "united states", "canada"}))
    });

    /**
     * Run after NFD decomposition, this drops the combining marks, so "ñ" becomes "n".
     */
    public static final Regex DIACRITICS = new Regex("\\p{Mn}+");
    public static final Regex WHITESPACE_RUN = new Regex("\\s+");
    public static final Regex PIPE_SEPARATOR = new Regex("\\s*\\|\\s*");
    /**
     * Case-insensitive leading country code followed by "|", ":" or "-", e.g. "MX | Canal 5" loses
     * "MX | ".
     */
    public static final Regex COUNTRY_PREFIX = new Regex("(?i)^\\s*(us|usa|mx|mex|co|col|ar|arg|cl|pe|br|es)\\s*[|:-]\\s*");
    /**
     * Leading size tag such as "500 MB |", matched in any letter case.
     */
    public static final Regex SIZE_PREFIX = new Regex("(?i)^\\s*\\d+\\s*mb\\s*\\|");
    /**
     * Leading quality tag ending in "|" or ":", e.g. "FHD: " or "720p | ".
     */
    public static final Regex QUALITY_PREFIX = new Regex("(?i)^\\s*(4k|fhd|hd|sd|low|auto|\\d+p|\\d+mb)\\s*[|:]\\s*");
    /**
     * Matches a single character: whitespace, punctuation, a digit or a symbol. It is used to
     * check the neighbours of short keywords.
     */
    public static final Regex DELIMITER = new Regex("[\\s|:_\\-/\\\\()\\[\\],.;'\"!?0-9@#$%^&*+=<>~`]");

    /**
     * Buckets are built on first use; each carries terms, excludeIf, id, label and rank, which
     * categoryOf reads.
     */
    public static final Lazy COMPILED_CATEGORIES = LazyKt.lazy(SearchIndexFactory.BUCKETS);
    public static final Lazy ROOT_COLLATOR = LazyKt.lazy(SearchIndexFactory.COLLATOR);
    /**
     * Shared by all threads and never cleared, so it holds one entry per distinct joined name ever
     * seen.
     */
    public static final ConcurrentHashMap categoryCache = new ConcurrentHashMap();

    public static String stripPrefixes(String name) {
        KotlinChecks.checkParameter("name", name);
        // Size is stripped before quality, so "500 MB | HD | ESPN" becomes " HD | ESPN" and then
        // "ESPN". In the reverse order, the quality pattern would find no tag at the start of the
        // string.
        String s = SIZE_PREFIX.replace(name, "");
        return StringsKt.trim(QUALITY_PREFIX.replace(s, "")).toString();
    }

    public static String cleanName(String value) {
        KotlinChecks.checkParameter("value", value);
        // Respacing every pipe to " | " and then collapsing runs gives "MX|Canal  5" → "MX | Canal
        // 5", which the country pattern then trims to "Canal 5".
        String s = PIPE_SEPARATOR.replace(value, " | ");
        String collapsed = WHITESPACE_RUN.replace(s, " ");
        return StringsKt.trim(COUNTRY_PREFIX.replace(collapsed, "")).toString();
    }

    public static Bucket categoryOf(String... names) {
        // Empty strings are dropped so they add no stray separators. If nothing is left, the
        // joined text is empty and OTHER_CATEGORY is returned without touching the cache.
        List nameList = ArraysKt.toList(names);
        ArrayList filtered = new ArrayList();
        for (Object obj : nameList) {
            if (((String)obj).length() > 0) {
                filtered.add(obj);
            }
        }
        // A limit of -1 means no truncation, so the whole name list becomes the cache key.
        String joined = CollectionsKt.joinToString(filtered, " | ", "", "", -1, "...", null);
        if (joined.length() == 0) {
            return OTHER_CATEGORY;
        }
        ConcurrentHashMap cache = categoryCache;
        // The cache is keyed by the raw joined text, not the normalized form, so "ESPN" and "espn"
        // are scored and stored separately.
        Object existing = cache.get(joined);
        if (existing == null) {
            String normalized = normalizeKey(joined);
            Bucket best = OTHER_CATEGORY;
            int bestMatches = 0;

            outer:
            for (CompiledBucket bucket : (List<CompiledBucket>)COMPILED_CATEGORIES.getValue()) {
                // Any exclusion keyword present drops the whole bucket, whatever its term hits.
                for (String exclude : (Iterable<String>)bucket.excludeIf) {
                    if (containsKeyword(normalized, exclude)) {
                        continue outer;
                    }
                }
                int matches = 0;
                for (String term : (Iterable<String>)bucket.terms) {
                    // Counts every term found. For "fox sports news", the sports terms "sport",
                    // "sports" and "fox sports" give 3, while news gets 1 from "news", so sports
                    // wins. The counter throws if it ever wraps negative.
                    if (containsKeyword(normalized, term) && ++matches < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
                if (matches != 0) {
                    int rank = bucket.rank;
                    // A bucket with zero hits never replaces the current best. On equal counts,
                    // the lower rank wins, so a 1-1 tie between news (30) and countries (90) goes
                    // to news.
                    if (matches > bestMatches || (matches == bestMatches && rank < best.rank)) {
                        best = new Bucket(bucket.id, bucket.label, rank);
                        bestMatches = matches;
                    }
                }
            }

            // putIfAbsent keeps the first value stored under this key, so threads racing on the
            // same name all return the same Bucket instance.
            existing = cache.putIfAbsent(joined, best);
            if (existing == null) {
                existing = best;
            }
        }
        KotlinChecks.checkValue("getOrPut(...)", existing);
        return (Bucket)existing;
    }

    public static int compareNames(String aName, String bName) {
        KotlinChecks.checkParameter("aName", aName);
        KotlinChecks.checkParameter("bName", bName);
        Bucket categoryA = categoryOf(aName);
        Bucket categoryB = categoryOf(bName);
        int rank = categoryA.rank;
        int otherRank = categoryB.rank;
        // Different ranks decide the order by bucket alone. Ranks are small, so the subtraction
        // cannot overflow.
        if (rank != otherRank) {
            return rank - otherRank;
        }
        Lazy lazyValue = ROOT_COLLATOR;
        Object collatorHolder = lazyValue.getValue();
        KotlinChecks.checkValue("getValue(...)", collatorHolder);
        Collator collator = (Collator)collatorHolder;
        // Every same-rank comparison shares the single lazily created collator, and the lock
        // serializes its use across threads.
        synchronized (collator) {
            Object collatorValue = lazyValue.getValue();
            KotlinChecks.checkValue("getValue(...)", collatorValue);
            String left = cleanName(aName);
            String right = cleanName(bName);
            return ((Collator)collatorValue).compare(left, right);
        }
    }

    public static String normalizeKey(String value) {
        KotlinChecks.checkParameter("value", value);
        // NFD splits accented letters into base plus mark. For example, "  Niños   TV " becomes
        // "ninos tv" after stripping, lowercasing with Locale.ROOT and collapsing spaces.
        String decomposed = Normalizer.normalize(value, Normalizer.Form.NFD);
        KotlinChecks.checkValue("normalize(...)", decomposed);
        String stripped = DIACRITICS.replace(decomposed, "");
        Locale locale = Locale.ROOT;
        KotlinChecks.checkValue("ROOT", locale);
        String lower = stripped.toLowerCase(locale);
        KotlinChecks.checkValue("toLowerCase(...)", lower);
        return StringsKt.trim(WHITESPACE_RUN.replace(lower, " ")).toString();
    }

    // Keywords of up to four characters only count when delimiters surround them.
    public static boolean containsKeyword(String normalized, String keyword) {
        // An empty keyword would match everywhere, so it is rejected first.
        if (keyword.length() == 0) {
            return false;
        }
        // The search is case-sensitive and looks only at the first occurrence. It relies on both
        // sides already being lowercase.
        int idx = StringsKt.indexOf(normalized, keyword, 0, false);
        if (idx == -1) {
            return false;
        }
        // Keywords longer than four characters match as plain substrings, so "sport" is also found
        // inside "sports".
        if (keyword.length() > 4) {
            return true;
        }
        // Text edges count as a space, so "dw" matches in "dw news" but not in "dwtv", where the
        // following "t" is no delimiter.
        String before = (idx == 0) ? " " : String.valueOf(normalized.charAt(idx - 1));
        String after = (idx + keyword.length() < normalized.length()) ? String.valueOf(normalized.charAt(idx + keyword.length())) : " ";
        Regex delimiter = DELIMITER;
        return delimiter.matches(before) && delimiter.matches(after);
    }
}
