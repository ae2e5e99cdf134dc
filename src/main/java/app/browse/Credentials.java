/*
 * An immutable value holding the server base URL, username and password that EpgClient uses to
 * build player API queries. equals and hashCode compare all three strings, so two instances with
 * the same values act as the same key.
 */
package app.browse;

import app.util.KotlinChecks;

public final class Credentials {
    public final String username;
    public final String password;
    public final String server;

    /**
     * Arguments come in the order server, username, password, which differs from the field
     * declaration order; all three must be non-null.
     */
    public Credentials(String server, String username, String password) {
        KotlinChecks.checkNotNullParameter("server", server);
        KotlinChecks.checkNotNullParameter("username", username);
        KotlinChecks.checkNotNullParameter("password", password);
        this.server = server;
        this.username = username;
        this.password = password;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Credentials)) {
            return false;
        }
        Credentials other = (Credentials) o;
        String otherServer = other.server;
        if (!KotlinChecks.areEqual(this.server, otherServer)) {
            return false;
        }
        if (!KotlinChecks.areEqual(username, other.username)) {
            return false;
        }
        if (!KotlinChecks.areEqual(password, other.password)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination in the order server, username, password,
        // covering the same fields as equals.
        int result = server.hashCode() * 31;
        int hash = (result + username.hashCode()) * 31;
        return password.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Creds(server=").append(server).append(", username=")
                .append(username).append(", password=").append(password).append(')').toString();
    }
}
