/*
 * Value object that keeps a content item together with the text it is matched on. Equality, the
 * hash and the text form all cover both fields, so two entries for the same item but with
 * different text are distinct.
 */
package app.browse;

import app.util.KotlinChecks;
import java.util.Objects;

/**
 * Pairs a content item with its normalized search text.
 */
public final class SearchEntry {
   public final ContentItem item;
   public final String norm;

   public SearchEntry(ContentItem item, String norm) {
      // Only norm is checked; a null item hashes as 0.
      KotlinChecks.checkNotNullParameter("norm", norm);
      this.item = item;
      this.norm = norm;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SearchEntry)) {
         return false;
      } else {
         // The cast is safe here because of the instanceof check just above. Items are compared
         // first, and norm is compared only when the items match.
         SearchEntry entry = (SearchEntry)other;
         if (!KotlinChecks.areEqual(this.item, entry.item)) {
            return false;
         } else {
            return KotlinChecks.areEqual(this.norm, entry.norm);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash is norm's hash plus 31 times item's hash, matching the two fields equals
      // compares.
      return this.norm.hashCode() + Objects.hashCode(this.item) * 31;
   }

   @Override
   public final String toString() {
      ContentItem item = this.item;
      String norm = this.norm;
      // The label is Entry, not the class name. For norm "abc" the result reads Entry(item=...,
      // norm=abc), with the item in its own toString form.
      StringBuilder builder = new StringBuilder("Entry(item=");
      builder.append(item);
      builder.append(", norm=");
      return builder.append(norm).append(')').toString();
   }
}
