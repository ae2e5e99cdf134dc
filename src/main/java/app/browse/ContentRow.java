/*
 * Immutable value for one titled row of content items under a category, with a ranked flag;
 * equality, hashing and toString cover all four fields.
 */
package app.browse;

import java.util.List;
import java.util.Objects;

public final /* data */ class ContentRow {

    public final String title;

    public final String categoryId;

    public final List<ContentItem> items;

    public final boolean ranked;

    public ContentRow(String title, String categoryId, List<ContentItem> items, boolean ranked) {
        this.title = title;
        this.categoryId = categoryId;
        this.items = items;
        this.ranked = ranked;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentRow)) {
            return false;
        }
        ContentRow row = (ContentRow) other;
        if (!Objects.equals(title, row.title)) {
            return false;
        }
        if (!Objects.equals(categoryId, row.categoryId)) {
            return false;
        }
        // Uses list equality: the same size and order, with each pair of elements equal under
        // ContentItem.equals.
        if (!Objects.equals(items, row.items)) {
            return false;
        }
        return ranked == row.ranked;
    }

    @Override
    public final int hashCode() {
        int result = title.hashCode() * 31;
        int h = (result + categoryId.hashCode()) * 31;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        return (items.hashCode() + h) * 31 + (ranked ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "ContentRow(title=" + title + ", categoryId=" + categoryId + ", items=" + items + ", ranked="
                + ranked + ")";
    }
}
