/*
 * Immutable value holding the details fetched from TMDB for one title: ids, text, image
 * references, rating, credits, an optional season count and a title logo. hashCode tolerates null
 * in every field except the cast-person list. equals, hashCode and toString each visit all fifteen
 * fields in the same fixed order.
 */
package app.browse;


import app.util.KotlinChecks;

import java.util.List;

public final class TmdbResult {
    public final String backdrop;
    /**
     * Structured cast list kept alongside the cast text. hashCode calls it without a null check,
     * so it must be non-null, for example an empty list when no cast is known.
     */
    public final List castPeople;
    public final String cast;
    public final String director;
    public final String duration;
    public final String genre;
    public final String heroBackdrop;
    public final String plot;
    public final String poster;
    public final String rating;
    /**
     * Boxed, so a missing season count can be null; hashCode maps null to 0, as it does for every
     * other nullable field.
     */
    public final Integer seasons;
    public final String title;
    public final String titleLogo;
    public final String tmdbId;
    public final String year;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TmdbResult)) {
            return false;
        }
        TmdbResult tmdbResult = (TmdbResult) other;
        // Fields are compared in constructor order and the first mismatch ends the check, so two
        // results that differ only in titleLogo compare every other field first.
        return KotlinChecks.areEqual(this.tmdbId, tmdbResult.tmdbId) && KotlinChecks.areEqual(this.title, tmdbResult.title) && KotlinChecks.areEqual(this.plot, tmdbResult.plot) && KotlinChecks.areEqual(this.poster, tmdbResult.poster) && KotlinChecks.areEqual(this.backdrop, tmdbResult.backdrop) && KotlinChecks.areEqual(this.heroBackdrop, tmdbResult.heroBackdrop) && KotlinChecks.areEqual(this.year, tmdbResult.year) && KotlinChecks.areEqual(this.rating, tmdbResult.rating) && KotlinChecks.areEqual(this.genre, tmdbResult.genre) && KotlinChecks.areEqual(this.duration, tmdbResult.duration) && KotlinChecks.areEqual(this.cast, tmdbResult.cast) && KotlinChecks.areEqual(this.castPeople, tmdbResult.castPeople) && KotlinChecks.areEqual(this.director, tmdbResult.director) && KotlinChecks.areEqual(this.seasons, tmdbResult.seasons) && KotlinChecks.areEqual(this.titleLogo, tmdbResult.titleLogo);
    }

    @Override
    public final int hashCode() {
        String str = this.tmdbId;
        // Each step adds a field's hash (0 for null) and multiplies by 31. For example, a null
        // tmdbId and a title hashing to 4 give (0*31+4)*31 = 124 before the plot is added.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.title;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.plot;
        int iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.poster;
        int iHashCode4 = (iHashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.backdrop;
        int iHashCode5 = (iHashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.heroBackdrop;
        int iHashCode6 = (iHashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.year;
        int iHashCode7 = (iHashCode6 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.rating;
        int iHashCode8 = (iHashCode7 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.genre;
        int iHashCode9 = (iHashCode8 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.duration;
        int iHashCode10 = (iHashCode9 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.cast;
        // The cast list joins the chain right after the cast text, matching its position in the
        // constructor.
        int iHashCode11 = (this.castPeople.hashCode() + ((iHashCode10 + (str11 == null ? 0 : str11.hashCode())) * 31)) * 31;
        String str12 = this.director;
        int iHashCode12 = (iHashCode11 + (str12 == null ? 0 : str12.hashCode())) * 31;
        Integer num = this.seasons;
        int iHashCode13 = (iHashCode12 + (num == null ? 0 : num.hashCode())) * 31;
        String str13 = this.titleLogo;
        // The last field, titleLogo, is added without a final multiply.
        return iHashCode13 + (str13 != null ? str13.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text form begins with "Result(" rather than the class name, which matters when
        // searching logs for these values.
        StringBuilder sbT = new StringBuilder("Result(tmdbId=");
        sbT.append(this.tmdbId);
        sbT.append(", title=");
        sbT.append(this.title);
        sbT.append(", plot=");
        sbT.append(this.plot);
        sbT.append(", poster=");
        sbT.append(this.poster);
        sbT.append(", backdrop=");
        sbT.append(this.backdrop);
        sbT.append(", heroBackdrop=");
        sbT.append(this.heroBackdrop);
        sbT.append(", year=");
        sbT.append(this.year);
        sbT.append(", rating=");
        sbT.append(this.rating);
        sbT.append(", genre=");
        sbT.append(this.genre);
        sbT.append(", duration=");
        sbT.append(this.duration);
        sbT.append(", cast=");
        sbT.append(this.cast);
        sbT.append(", castPeople=");
        sbT.append(this.castPeople);
        sbT.append(", director=");
        sbT.append(this.director);
        sbT.append(", seasons=");
        sbT.append(this.seasons);
        sbT.append(", titleLogo=");
        return sbT.append(this.titleLogo).append(')').toString();
    }

    /**
     * Arguments map to fields in the order tmdbId, title, plot, poster, backdrop, heroBackdrop,
     * year, rating, genre, duration, cast, castPeople, director, seasons, titleLogo. All but
     * castPeople and seasons are strings, so the compiler does not catch swapped positions.
     */
    public TmdbResult(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, List list, String str12, Integer num, String str13) {
        this.tmdbId = str;
        this.title = str2;
        this.plot = str3;
        this.poster = str4;
        this.backdrop = str5;
        this.heroBackdrop = str6;
        this.year = str7;
        this.rating = str8;
        this.genre = str9;
        this.duration = str10;
        this.cast = str11;
        this.castPeople = list;
        this.director = str12;
        this.seasons = num;
        this.titleLogo = str13;
    }
}
