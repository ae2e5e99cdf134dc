/*
 * Value holder for a current and an upcoming EpgProgram, either of which may be null.
 */
package app.browse;

import app.util.KotlinChecks;

public final class NowNext {
  public final EpgProgram now;
  public final EpgProgram next;

  public NowNext(EpgProgram epgProgram, EpgProgram next) {
    this.now = epgProgram;
    this.next = next;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof NowNext)) {
      return false;
    }
    NowNext that = (NowNext) other;
    if (!KotlinChecks.areEqual(this.now, that.now)) {
      return false;
    }
    if (!KotlinChecks.areEqual(this.next, that.next)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Null-safe hash: a null field contributes 0, so NowNext(null, null) hashes to 0, and a pair
    // with only next set hashes to next's own hash.
    int result = (this.now == null) ? 0 : this.now.hashCode();
    result = result * 31 + ((this.next == null) ? 0 : this.next.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "NowNext(now=" + this.now + ", next=" + this.next + ")";
  }
}
