/*
 * Tells RecyclerView's DiffUtil how to match content items between an old and a new list, with a
 * variant number picking the branch for each adapter. Identity uses whole-item equality for some
 * variants, while content sameness compares only id and type.
 */
package app.browse;

import app.util.KotlinChecks;

public final class ItemDiffCallback2 extends androidx.recyclerview.widget.DiffUtil.ItemCallback<ContentItem> {
    /**
     * Variants 2, 3, 7, 9 and 10 get equality checks in areItemsTheSame. Any other value makes it
     * return false.
     */
    public final int variant;

    public ItemDiffCallback2(int variant) {
        this.variant = variant;
    }

    /**
     * For the listed variants, two items match when equals holds. For any other variant no pair
     * matches, so DiffUtil handles every row as a removal plus an insertion rather than a move or
     * change.
     */
    public final boolean areItemsTheSame(ContentItem oldItem, ContentItem newItem) {
        switch (this.variant) {
            case 2:
                return KotlinChecks.areEqual(oldItem, newItem);
            case 3:
                return KotlinChecks.areEqual(oldItem, newItem);
            case 7:
                return KotlinChecks.areEqual(oldItem, newItem);
            case 9:
                return KotlinChecks.areEqual(oldItem, newItem);
            case 10:
                return KotlinChecks.areEqual(oldItem, newItem);
            default:
                return false;
        }
    }

    /**
     * DiffUtil calls this only for pairs already judged the same item. Every variant returns true
     * only when both id and type match, for example id "7" and type "movie" on both sides.
     */
    public final boolean areContentsTheSame(ContentItem oldItem, ContentItem newItem) {
        String oldType = oldItem.type;
        String oldCopy = oldItem.id;
        String newType = newItem.type;
        String newCopy = newItem.id;
        switch (this.variant) {
            case 2:
                return KotlinChecks.areEqual(oldCopy, newCopy) && KotlinChecks.areEqual(oldType, newType);
            case 3:
                return KotlinChecks.areEqual(oldCopy, newCopy) && KotlinChecks.areEqual(oldType, newType);
            case 4:
                return KotlinChecks.areEqual(oldCopy, newCopy) && KotlinChecks.areEqual(oldType, newType);
            case 7:
                return KotlinChecks.areEqual(oldCopy, newCopy) && KotlinChecks.areEqual(oldType, newType);
            case 9:
                return KotlinChecks.areEqual(oldCopy, newCopy) && KotlinChecks.areEqual(oldType, newType);
            case 10:
                return KotlinChecks.areEqual(oldCopy, newCopy) && KotlinChecks.areEqual(oldType, newType);
            default:
                return KotlinChecks.areEqual(oldCopy, newCopy) && KotlinChecks.areEqual(oldType, newType);
        }
    }

    /**
     * Episodes match by id alone, whatever the variant.
     */
    public final boolean areEpisodesTheSame(Episode oldEpisode, Episode newEpisode) {
        String oldId = oldEpisode.id;
        String newId = newEpisode.id;
        switch (this.variant) {
            case 1:
                return KotlinChecks.areEqual(oldId, newId);
            default:
                return KotlinChecks.areEqual(oldId, newId);
        }
    }
}
