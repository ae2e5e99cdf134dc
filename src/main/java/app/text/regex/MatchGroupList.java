/*
 * Presents the capture groups of a MatchResultImpl's matcher as a list of strings, read live from
 * the matcher on each get. Index 0 is the whole match, so the size is groupCount plus one. A
 * pattern with two groups gives three entries.
 */
package app.text.regex;

import kotlin.collections.AbstractList;

public final class MatchGroupList extends AbstractList {
    public final MatchResultImpl result;

    public MatchGroupList(MatchResultImpl matchResultImpl) {
        super();
        this.result = matchResultImpl;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only strings can be groups, so any other type answers false without scanning.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override
    public final Object get(int i) {
        // Groups that did not take part in the match read as an empty string.
        String group = this.result.matcher.group(i);
        return group == null ? "" : group;
    }

    @Override
    public final int getSize() {
        return this.result.matcher.groupCount() + 1;
    }

    @Override
    public final int indexOf(Object obj) {
        // The same string-only rule as contains applies, with -1 for any other type.
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }
}
