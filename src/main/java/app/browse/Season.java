/*
 * Pairs a season label with its episode list as a value type. equals and hashCode use both fields,
 * and the hash is season.hashCode() times 31 plus the list's hash.
 */
package app.browse;

import java.util.ArrayList;
import java.util.List;

import app.util.KotlinChecks;

public final class Season {
    public final List episodes;
    public final String season;

    /**
     * The list reference is stored as given, so later changes to that list change equals and
     * hashCode.
     */
    public Season(String season, ArrayList episodes) {
        this.season = season;
        this.episodes = episodes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Season)) {
            return false;
        }
        Season season2 = (Season) obj;
        if (!KotlinChecks.areEqual(this.season, season2.season)) {
            return false;
        }
        return KotlinChecks.areEqual(this.episodes, season2.episodes);
    }

    public final int hashCode() {
        return this.episodes.hashCode() + (this.season.hashCode() * 31);
    }

    public final String toString() {
        return "Season(season=" + this.season + ", episodes=" + this.episodes + ")";
    }
}
