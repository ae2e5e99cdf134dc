/*
 * Holds a field name together with a map of properties, and compares, hashes and prints the pair
 * as one value. `createEmpty` builds a descriptor with no properties. `createBuilder` instead
 * hands the name to the Firebase encoders builder.
 */
package descriptor;

import com.google.firebase.encoders.FieldDescriptor.Builder;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
   public final String name;
   public final Map properties;

   public FieldDescriptor(String name, Map properties) {
      this.name = name;
      this.properties = properties;
   }

   /**
    * Returns the library's builder type, not an instance of this class.
    */
   public static Builder createBuilder(String name) {
      return com.google.firebase.encoders.FieldDescriptor.builder(name);
   }

   public static FieldDescriptor createEmpty(String name) {
      return new FieldDescriptor(name, Collections.emptyMap());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FieldDescriptor)) {
         return false;
      } else {
         FieldDescriptor that = (FieldDescriptor)other;
         if (!this.name.equals(that.name)) {
            return false;
         } else {
            return this.properties.equals(that.properties);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the same two fields that `equals` compares, so equal descriptors always hash
      // alike.
      return this.properties.hashCode() + (this.name.hashCode() * 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FieldDescriptor{name=");
      builder.append(this.name);
      builder.append(", properties=");
      // Appends only the map's values, so property keys never appear in the printed form.
      builder.append(this.properties.values());
      builder.append('}');
      return builder.toString();
   }
}
