/*
 * Immutable value holding the parts of an Xtream address (server, username, password, item id and
 * content type), with field-by-field equality, hashing and a text form that begins with
 * "UrlXtream(".
 */
package app.browse;


import app.util.KotlinChecks;

public final class XtreamUrl {
    public final String contentType;
    public final String id;
    public final String password;
    public final String server;
    public final String username;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof XtreamUrl)) {
            return false;
        }
        XtreamUrl xtreamUrl = (XtreamUrl) other;
        return KotlinChecks.areEqual(this.server, xtreamUrl.server) && KotlinChecks.areEqual(this.username, xtreamUrl.username) && KotlinChecks.areEqual(this.password, xtreamUrl.password) && KotlinChecks.areEqual(this.id, xtreamUrl.id) && KotlinChecks.areEqual(this.contentType, xtreamUrl.contentType);
    }

    @Override
    public final int hashCode() {
        // All five fields are dereferenced, so each must be non-null to hash. Server, username,
        // password and id are chained by 31, and the content type is added last.
        return this.contentType.hashCode() + (((this.server.hashCode() * 31 + this.username.hashCode()) * 31 + this.password.hashCode()) * 31 + this.id.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sbT = new StringBuilder("UrlXtream(server=");
        sbT.append(this.server);
        sbT.append(", username=");
        sbT.append(this.username);
        sbT.append(", password=");
        sbT.append(this.password);
        sbT.append(", id=");
        sbT.append(this.id);
        sbT.append(", contentType=");
        return sbT.append(this.contentType).append(')').toString();
    }

    public XtreamUrl(String str, String str2, String str3, String str4, String str5) {
        // Only the server is null-checked at construction; the other arguments are stored as
        // given.
        KotlinChecks.checkNotNullParameter("server", str);
        this.server = str;
        this.username = str2;
        this.password = str3;
        this.id = str4;
        this.contentType = str5;
    }
}
