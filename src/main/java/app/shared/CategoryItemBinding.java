/*
 * Holds the single label view of one category row for the adapter. Callers pass the same TextView
 * as root and name, so text set on name is the row itself, and variant is only stored.
 */
package app.shared;

import android.view.View;

/**
 * View binding for R.layout.item_mobile_category, whose root is itself the category label, so root
 * and name are the same TextView. variant is the merged-class tag the adapter passes (26).
 */
public final class CategoryItemBinding {
    public final View root;
    public final int variant;
    public final View name;

    public CategoryItemBinding(View root, int variant, View name) {
        this.root = root;
        this.variant = variant;
        this.name = name;
    }

    public View getRoot() {
        return root;
    }
}
