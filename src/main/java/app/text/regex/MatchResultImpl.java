/*
 * Wraps a Matcher and creates its group list on the first getGroups call, then returns that same
 * list on every later call. The string argument is not stored.
 */
package app.text.regex;

import app.util.KotlinChecks;

import java.util.List;
import java.util.regex.Matcher;

public final class MatchResultImpl {
    public MatchGroupList groups;
    public final Matcher matcher;

    public MatchResultImpl(Matcher matcher, String str) {
        this.matcher = matcher;
    }

    public final List getGroups() {
        if (this.groups == null) {
            this.groups = new MatchGroupList(this);
        }
        MatchGroupList matchGroupList = this.groups;
        KotlinChecks.checkNotNull(matchGroupList);
        return matchGroupList;
    }
}
