/*
 * Immutable value type for a category: an id, a display label and an integer rank, with equality
 * over all three fields. id and label are checked for null at construction, which lets hashCode
 * call their hashCode without null checks.
 */
package app.browse;

import app.util.KotlinChecks;

public final class Bucket {
   public final String id;
   public final String label;
   public final int rank;

   public Bucket(String id, String label, int rank) {
      KotlinChecks.checkNotNullParameter("id", id);
      KotlinChecks.checkNotNullParameter("label", label);
      this.id = id;
      this.label = label;
      this.rank = rank;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Bucket)) {
         return false;
      } else {
         Bucket bucket = (Bucket)other;
         if (!KotlinChecks.areEqual(this.id, bucket.id)) {
            return false;
         } else if (!KotlinChecks.areEqual(this.label, bucket.label)) {
            return false;
         } else {
            return this.rank == bucket.rank;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Standard 31-multiplier fold over id, label and rank in that order; rank is added last, so
      // buckets that differ only by rank 1 versus 2 hash one apart.
      int idHash = this.id.hashCode() * 31;
      return (idHash + this.label.hashCode()) * 31 + this.rank;
   }

   @Override
   public final String toString() {
      String id = this.id;
      String label = this.label;
      int rank = this.rank;
      StringBuilder builder = new StringBuilder("Bucket(id=");
      builder.append(id);
      builder.append(", label=");
      builder.append(label);
      builder.append(", rank=");
      builder.append(rank);
      builder.append(")");
      return builder.toString();
   }
}
