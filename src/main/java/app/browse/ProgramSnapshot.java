/*
 * Value that pairs a list of programs with a long timestamp; two snapshots are equal only when the
 * lists are equal and ts matches.
 */
package app.browse;

import java.util.List;

import app.util.KotlinChecks;

public final class ProgramSnapshot {
  public final List programs;
  public final long ts;

  public ProgramSnapshot(List list, long ts) {
    this.programs = list;
    this.ts = ts;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ProgramSnapshot)) {
      return false;
    }
    ProgramSnapshot that = (ProgramSnapshot) other;
    if (!KotlinChecks.areEqual(this.programs, that.programs)) {
      return false;
    }
    return this.ts == that.ts;
  }

  @Override
  public int hashCode() {
    // Hashes the list with its own hashCode, so the list must be non-null, then mixes in ts with
    // factor 31 to stay consistent with equals.
    int result = this.programs.hashCode();
    result = result * 31 + Long.hashCode(this.ts);
    return result;
  }

  @Override
  public String toString() {
    return "Entry(programs=" + this.programs + ", ts=" + this.ts + ")";
  }
}
