/*
 * Category with prepared match lists: id, label and rank as in Bucket, plus a list of terms and a
 * list of exclude terms. SearchIndexFactory builds these from the raw categories, passing each
 * term through ChannelCategorizer.normalizeKey. Equality, hashing and toString cover all five
 * fields, and list equality is order-sensitive, so the same terms in a different order make two
 * buckets unequal.
 */
package app.browse;

import java.util.ArrayList;
import java.util.List;

import app.util.KotlinChecks;

public final class CompiledBucket {
   public final String id;
   public final String label;
   public final int rank;
   public final List terms;
   public final List excludeIf;

   /**
    * The two lists are stored by reference with no null check, unlike id and label; hashCode calls
    * hashCode on both, so they must be non-null.
    */
   public CompiledBucket(String id, String label, int rank, ArrayList terms, ArrayList excludeIf) {
      KotlinChecks.checkNotNullParameter("id", id);
      KotlinChecks.checkNotNullParameter("label", label);
      this.id = id;
      this.label = label;
      this.rank = rank;
      this.terms = terms;
      this.excludeIf = excludeIf;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CompiledBucket)) {
         return false;
      } else {
         CompiledBucket bucket = (CompiledBucket)other;
         if (!KotlinChecks.areEqual(this.id, bucket.id)) {
            return false;
         } else if (!KotlinChecks.areEqual(this.label, bucket.label)) {
            return false;
         } else if (this.rank != bucket.rank) {
            return false;
         } else if (!KotlinChecks.areEqual(this.terms, bucket.terms)) {
            return false;
         } else {
            return KotlinChecks.areEqual(this.excludeIf, bucket.excludeIf);
         }
      }
   }

   @Override
   public final int hashCode() {
      int idHash = this.id.hashCode() * 31;
      // The part before the final multiply equals Bucket.hashCode for the same id, label and rank;
      // it is then multiplied by 31 so terms and excludeIf continue the same chain, in that order.
      int labelHash = ((idHash + this.label.hashCode()) * 31 + this.rank) * 31;
      int termsHash = (this.terms.hashCode() + labelHash) * 31;
      return this.excludeIf.hashCode() + termsHash;
   }

   @Override
   public final String toString() {
      String id = this.id;
      String label = this.label;
      int rank = this.rank;
      List terms = this.terms;
      List excludeIf = this.excludeIf;
      StringBuilder builder = new StringBuilder("CompiledBucket(id=");
      builder.append(id);
      builder.append(", label=");
      builder.append(label);
      builder.append(", rank=");
      builder.append(rank);
      builder.append(", terms=");
      builder.append(terms);
      builder.append(", excludeIf=");
      builder.append(excludeIf);
      builder.append(")");
      return builder.toString();
   }
}
