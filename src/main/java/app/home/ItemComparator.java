/*
 * Orders ContentItem values for sorting in one of two ways picked by kind. Kinds 0 to 3 wrap
 * another Comparator held in source and only break its ties; any other kind treats source as a set
 * of keyword strings and ranks items by how many of them they contain. Because source is cast on
 * each compare, a kind paired with the wrong source type fails with ClassCastException during the
 * sort, not at construction.
 */
package app.home;

import app.browse.ContentItem;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class ItemComparator implements Comparator {
   public final int kind;
   /**
    * A Comparator for kinds 0 to 3, a Set of String keywords otherwise.
    */
   public final Object source;

   public ItemComparator(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final int compare(Object first, Object second) {
      int kind = this.kind;
      Object source = this.source;
      switch (kind) {
         case 0: {
            // Ties go to the most recently added item
            int compare = ((Comparator) source).compare(first, second);
            // compareValues(second.added, first.added) reverses the natural order: added 200
            // against 100 yields a negative result, so the item added at 200 sorts first.
            return compare == 0 ? ComparisonsKt.compareValues(Long.valueOf(((ContentItem) second).added), Long.valueOf(((ContentItem) first).added)) : compare;
         }
         case 1: {
            // Ties go to the higher rating
            int compare = ((Comparator) source).compare(first, second);
            if (compare == 0) {
               Double secondRating = StringsKt.toDoubleOrNull(((ContentItem) second).rating);
               // A rating that does not parse as a number counts as 0.0, so an item rated "7.5"
               // sorts ahead of one rated "N/A".
               Double secondValue = secondRating == null ? Double.valueOf(0.0) : secondRating;
               Double firstRating = StringsKt.toDoubleOrNull(((ContentItem) first).rating);
               compare = ComparisonsKt.compareValues(secondValue, firstRating == null ? Double.valueOf(0.0) : firstRating);
            }

            return compare;
         }
         case 2: {
            // Same tie-break as kind 0: larger added values first.
            int compare = ((Comparator) source).compare(first, second);
            return compare == 0 ? ComparisonsKt.compareValues(Long.valueOf(((ContentItem) second).added), Long.valueOf(((ContentItem) first).added)) : compare;
         }
         case 3: {
            int compare = ((Comparator) source).compare(first, second);
            return compare == 0 ? ComparisonsKt.compareValues(Long.valueOf(((ContentItem) second).added), Long.valueOf(((ContentItem) first).added)) : compare;
         }
         default: {
            // Items matching more keywords in genre and name come first
            ContentItem secondItem = (ContentItem) second;
            // The text is lowercased with Locale.ROOT but matched case-sensitively, so the casing
            // of each keyword matters.
            String secondText = (secondItem.genre + " " + secondItem.name).toLowerCase(Locale.ROOT);
            Set keywords = (Set) source;
            boolean isCollection = keywords instanceof Collection;
            int firstMatches = 0;
            int secondMatches;
            if (isCollection && keywords.isEmpty()) {
               secondMatches = 0;
            } else {
               Iterator iterator = keywords.iterator();
               secondMatches = 0;
               while (iterator.hasNext()) {
                  if (StringsKt.contains(secondText, (String) iterator.next(), false) && ++secondMatches < 0) {
                     throw new ArithmeticException("Count overflow has happened.");
                  }
               }
            }

            Integer secondCount = secondMatches;
            ContentItem firstItem = (ContentItem) first;
            String firstText = (firstItem.genre + " " + firstItem.name).toLowerCase(Locale.ROOT);
            if (!isCollection || !keywords.isEmpty()) {
               Iterator iterator = keywords.iterator();
               while (iterator.hasNext()) {
                  if (StringsKt.contains(firstText, (String) iterator.next(), false) && ++firstMatches < 0) {
                     throw new ArithmeticException("Count overflow has happened.");
                  }
               }
            }

            // Example: with keywords {"action"}, a first item with genre "Action" counts 1 and a
            // second with genre "Drama" counts 0; compareValues(0, 1) is negative, so the first
            // item sorts ahead. An empty set gives 0 for both, a tie.
            return ComparisonsKt.compareValues(secondCount, firstMatches);
         }
      }
   }
}
