/*
 * Holds one cast row's root and its three views, filled in by the constructor. It has no inflate
 * or bind of its own, so the caller finds the views and passes them in.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for R.layout.item_mobile_cast (CastAdapter): the round photo, the character and the
 * actor's name. variant is the merged-class tag the adapter passes (1).
 */
public final class CastItemBinding {
    public final LinearLayout root;
    public final ImageView photo;
    public final TextView character;
    public final TextView name;
    public final int variant;

    /**
     * The views are stored exactly as given, in the order root, photo, character, name.
     */
    public CastItemBinding(LinearLayout root, ImageView photo, TextView character, TextView name, int variant) {
        this.root = root;
        this.photo = photo;
        this.character = character;
        this.name = name;
        this.variant = variant;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
