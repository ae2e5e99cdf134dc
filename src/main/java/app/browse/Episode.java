/*
 * Holds one episode as eight values set once in the constructor, with equals, hashCode and
 * toString covering every field in declaration order. Only title, thumb and url are checked for
 * null at construction. That is why equals compares the other fields through areEqual and hashCode
 * reads them through Objects.hashCode, which gives 0 for null. The episode adapter reads num,
 * title and thumb from these objects.
 */
package app.browse;


import app.util.KotlinChecks;
import java.util.Objects;

public final class Episode {
    public final String id;
    public final int num;
    public final String title;
    public final String plot;
    public final String thumb;
    public final String duration;
    public final String airDate;
    public final String url;

    /**
     * Passing a null title, thumb or url fails here. id, plot, duration and airDate may be null.
     */
    public Episode(String id, int num, String title, String plot, String thumb, String duration, String airDate, String url) {
        KotlinChecks.checkNotNullParameter("title", title);
        KotlinChecks.checkNotNullParameter("thumb", thumb);
        KotlinChecks.checkNotNullParameter("url", url);
        this.id = id;
        this.num = num;
        this.title = title;
        this.plot = plot;
        this.thumb = thumb;
        this.duration = duration;
        this.airDate = airDate;
        this.url = url;
    }

    /**
     * Fields are compared one by one, and the first mismatch returns false. Two episodes that
     * differ only in url are therefore not equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Episode)) {
            return false;
        }
        Episode episode = (Episode) obj;
        if (!KotlinChecks.areEqual(this.id, episode.id)) {
            return false;
        }
        if (this.num != episode.num) {
            return false;
        }
        if (!KotlinChecks.areEqual(this.title, episode.title)) {
            return false;
        }
        if (!KotlinChecks.areEqual(this.plot, episode.plot)) {
            return false;
        }
        if (!KotlinChecks.areEqual(this.thumb, episode.thumb)) {
            return false;
        }
        if (!KotlinChecks.areEqual(this.duration, episode.duration)) {
            return false;
        }
        if (!KotlinChecks.areEqual(this.airDate, episode.airDate)) {
            return false;
        }
        return KotlinChecks.areEqual(this.url, episode.url);
    }

    public final int hashCode() {
        int hashCode = Objects.hashCode(this.id) * 31;
        int i = this.num;
        // Each step multiplies the running value by 31 and adds the next field. num adds its raw
        // int value, and url's hash is added last. For example, a null id and num 3 start the
        // chain at 0*31 + 3.
        return this.url.hashCode() + ((((((hashCode + i) * 31 + this.title.hashCode()) * 31 + Objects.hashCode(this.plot)) * 31 + this.thumb.hashCode()) * 31 + Objects.hashCode(this.duration)) * 31 + Objects.hashCode(this.airDate)) * 31;
    }

    /**
     * Produces "Episode(id=..., num=..., ..., url=...)". Null fields print as "null".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Episode(id=");
        sb.append(this.id);
        sb.append(", num=");
        sb.append(this.num);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", plot=");
        sb.append(this.plot);
        sb.append(", thumb=");
        sb.append(this.thumb);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", airDate=");
        sb.append(this.airDate);
        sb.append(", url=");
        return sb.append(this.url).append(')').toString();
    }
}
