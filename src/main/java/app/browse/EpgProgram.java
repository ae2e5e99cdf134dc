/*
 * An immutable EPG entry holding a decoded title, a description, and start and stop times, which
 * EpgClient fills in epoch milliseconds. equals and hashCode cover all four fields.
 */
package app.browse;

import app.util.KotlinChecks;

public final class EpgProgram {
    public final String title;
    public final String description;
    public final long start;
    public final long stop;

    public EpgProgram(String title, String description, long start, long stop) {
        KotlinChecks.checkNotNullParameter("title", title);
        // The check reports the description under the label "desc", which matches the label used
        // by toString.
        KotlinChecks.checkNotNullParameter("desc", description);
        this.title = title;
        this.description = description;
        this.start = start;
        this.stop = stop;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EpgProgram)) {
            return false;
        }
        EpgProgram other = (EpgProgram) o;
        String otherTitle = other.title;
        if (!KotlinChecks.areEqual(this.title, otherTitle)) {
            return false;
        }
        if (!KotlinChecks.areEqual(description, other.description)) {
            return false;
        }
        if (start != other.start) {
            return false;
        }
        return stop == other.stop;
    }

    @Override
    public final int hashCode() {
        int result = title.hashCode() * 31;
        int hash = (result + description.hashCode()) * 31;
        long start = this.start;
        long stop = this.stop;
        // Each long is folded by XOR-ing its high 32 bits into its low 32 bits, the same folding
        // Long.hashCode uses. The fields are combined with 31 in the order title, description,
        // start, stop, matching equals.
        return (hash + (int) (start ^ start >>> 32)) * 31 + (int) (stop ^ stop >>> 32);
    }

    @Override
    public final String toString() {
        // The output is labelled "Program" and "desc" rather than the class and field names.
        return "Program(title=" + title + ", desc=" + description + ", start=" + start + ", stop=" + stop + ")";
    }
}
