/*
 * Value object for an Xtream server login: server address, username, password and account ID.
 * Equality compares the fields one by one, and the hash is built from all four.
 */
package app.mobile.loaders;


import app.util.KotlinChecks;

public final class XtreamConfig {
    public final String accountId;
    public final String password;
    public final String server;
    public final String username;

    public XtreamConfig(String server, String username, String password, String accountId) {
        // Only server goes through the null check here.
        KotlinChecks.checkNotNullParameter("server", server);
        this.server = server;
        this.username = username;
        this.password = password;
        this.accountId = accountId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof XtreamConfig)) {
            return false;
        }
        XtreamConfig xtreamConfig = (XtreamConfig) obj;
        return KotlinChecks.areEqual(this.server, xtreamConfig.server) && KotlinChecks.areEqual(this.username, xtreamConfig.username) && KotlinChecks.areEqual(this.password, xtreamConfig.password) && KotlinChecks.areEqual(this.accountId, xtreamConfig.accountId);
    }

    public final int hashCode() {
        // The hash is ((server * 31 + username) * 31 + password) * 31 + accountId, the usual
        // 31-multiplier chain, so equal configs hash equally.
        return this.accountId.hashCode() + ((this.server.hashCode() * 31 + this.username.hashCode()) * 31 + this.password.hashCode()) * 31;
    }

    public final String toString() {
        // Prints as UrlXtream(server=…, username=…, password=…, id=…), with the account ID under
        // the label id.
        StringBuilder sb = new StringBuilder("UrlXtream(server=");
        sb.append(this.server);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(", id=");
        return sb.append(this.accountId).append(')').toString();
    }
}
