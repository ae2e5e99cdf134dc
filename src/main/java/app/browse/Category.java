/*
 * Value type that pairs a category id with its display name; equality, hash and text form are all
 * built from both fields.
 */
package app.browse;

import app.util.KotlinChecks;

public final class Category {
  public final String id;
  public final String name;

  public Category(String id, String name) {
    this.id = id;
    this.name = name;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Category)) {
      return false;
    }
    Category that = (Category) other;
    if (!KotlinChecks.areEqual(this.id, that.id)) {
      return false;
    }
    if (!KotlinChecks.areEqual(this.name, that.name)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Calls hashCode on both fields directly, so neither may be null; factor 31 mixes them, and
    // the result stays consistent with equals, which compares the same two fields.
    int result = this.id.hashCode();
    result = result * 31 + this.name.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "Category(id=" + this.id + ", name=" + this.name + ')';
  }
}
