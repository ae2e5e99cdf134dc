/*
 * Groups credentials, an optional JSON info object and an Xtream ID in final fields. Equality
 * compares all three fields.
 */
package app.mobile.loaders;


import org.json.JSONObject;

import app.browse.Credentials;
import app.util.KotlinChecks;
import java.util.Objects;

public final class ResolvedCredentials {
    public final Credentials credentials;
    public final JSONObject infoObj;
    public final String xtreamId;

    public ResolvedCredentials(Credentials credentials, JSONObject infoObj, String xtreamId) {
        // Credentials and the ID are checked at construction. infoObj is not checked, so it may be
        // null.
        KotlinChecks.checkNotNullParameter("creds", credentials);
        KotlinChecks.checkNotNullParameter("xtreamId", xtreamId);
        this.credentials = credentials;
        this.infoObj = infoObj;
        this.xtreamId = xtreamId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedCredentials)) {
            return false;
        }
        ResolvedCredentials resolvedCredentials = (ResolvedCredentials) obj;
        return KotlinChecks.areEqual(this.credentials, resolvedCredentials.credentials) && KotlinChecks.areEqual(this.infoObj, resolvedCredentials.infoObj) && KotlinChecks.areEqual(this.xtreamId, resolvedCredentials.xtreamId);
    }

    public final int hashCode() {
        // Combines the fields with multiplier 31 as ((credentials * 31) + info) * 31 + id.
        // Objects.hashCode gives 0 for a null infoObj, so a null info object still hashes.
        return this.xtreamId.hashCode() + ((Objects.hashCode(this.infoObj) + (this.credentials.hashCode() * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Resolved(creds=");
        sb.append(this.credentials);
        sb.append(", infoObj=");
        sb.append(this.infoObj);
        sb.append(", xtreamId=");
        return sb.append(this.xtreamId).append(')').toString();
    }
}
