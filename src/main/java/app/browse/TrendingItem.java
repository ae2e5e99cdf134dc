/*
 * Immutable value for one trending TMDB entry, holding its id, title, poster and backdrop
 * references, year and rating as strings, with field-by-field equality, hashing and a text form.
 */
package app.browse;


import app.util.KotlinChecks;

public final class TrendingItem {
    public final String backdrop;
    public final String poster;
    public final String rating;
    public final String title;
    public final String tmdbId;
    public final String year;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrendingItem)) {
            return false;
        }
        TrendingItem trendingItem = (TrendingItem) other;
        return KotlinChecks.areEqual(this.tmdbId, trendingItem.tmdbId) && KotlinChecks.areEqual(this.title, trendingItem.title) && KotlinChecks.areEqual(this.poster, trendingItem.poster) && KotlinChecks.areEqual(this.backdrop, trendingItem.backdrop) && KotlinChecks.areEqual(this.year, trendingItem.year) && KotlinChecks.areEqual(this.rating, trendingItem.rating);
    }

    @Override
    public final int hashCode() {
        // Every field is hashed without a null check, so all six must be non-null for hashing. The
        // rating is added last; for example, if the chained value of the first five fields is 3
        // and the rating hashes to 2, the result is 3*31+2 = 95.
        return this.rating.hashCode() + ((((this.tmdbId.hashCode() * 31 + this.title.hashCode()) * 31 + this.poster.hashCode()) * 31 + this.backdrop.hashCode()) * 31 + this.year.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sbT = new StringBuilder("TrendingItem(tmdbId=");
        sbT.append(this.tmdbId);
        sbT.append(", title=");
        sbT.append(this.title);
        sbT.append(", poster=");
        sbT.append(this.poster);
        sbT.append(", backdrop=");
        sbT.append(this.backdrop);
        sbT.append(", year=");
        sbT.append(this.year);
        sbT.append(", rating=");
        return sbT.append(this.rating).append(')').toString();
    }

    /**
     * Arguments are taken in the order tmdbId, title, poster, backdrop, year, rating, all strings,
     * so the compiler does not catch swapped positions.
     */
    public TrendingItem(String str, String str2, String str3, String str4, String str5, String str6) {
        this.tmdbId = str;
        this.title = str2;
        this.poster = str3;
        this.backdrop = str4;
        this.year = str5;
        this.rating = str6;
    }
}
