/*
 * Immutable value that ties a set of Xtream credentials to a resolved item id and its optional
 * info object; together these are the input for parsing a series' episodes.
 */
package app.browse;


import app.util.KotlinChecks;

import org.json.JSONObject;
import java.util.Objects;

public final class ResolvedXtream {
    public final Credentials creds;
    /**
     * May be null; hashCode maps a null object to 0.
     */
    public final JSONObject infoObj;
    public final String xtreamId;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResolvedXtream)) {
            return false;
        }
        ResolvedXtream resolvedXtream = (ResolvedXtream) other;
        // JSONObject does not override equals, so two results match only when they share the same
        // info object instance.
        return KotlinChecks.areEqual(this.creds, resolvedXtream.creds) && KotlinChecks.areEqual(this.infoObj, resolvedXtream.infoObj) && KotlinChecks.areEqual(this.xtreamId, resolvedXtream.xtreamId);
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.creds.hashCode() * 31;
        return this.xtreamId.hashCode() + ((Objects.hashCode(this.infoObj) + iHashCode) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sbT = new StringBuilder("Resolved(creds=");
        sbT.append(this.creds);
        sbT.append(", infoObj=");
        sbT.append(this.infoObj);
        sbT.append(", xtreamId=");
        return sbT.append(this.xtreamId).append(')').toString();
    }

    public ResolvedXtream(Credentials credentials, JSONObject jSONObject, String str) {
        // Credentials and id are required and fail at once when null; the info object is not
        // checked.
        KotlinChecks.checkNotNullParameter("creds", credentials);
        KotlinChecks.checkNotNullParameter("xtreamId", str);
        this.creds = credentials;
        this.infoObj = jSONObject;
        this.xtreamId = str;
    }
}
