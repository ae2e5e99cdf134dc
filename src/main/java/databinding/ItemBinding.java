package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * View binding shared by three card layouts of app.browse.ContentAdapter (the build merged their
 * bindings into one class told apart by a code): 10 is R.layout.item_ranked_card (view1 cardFrame,
 * view2 ivArt, view3 tvRank, view4 tvTitle), 9 R.layout.item_mobile_ranked_card (ivArt, tvMeta,
 * tvRank, tvTitle) and 8 R.layout.item_mobile_episode (ivThumb, tvEpisodeMeta, tvEpisodeNum,
 * tvEpisodeTitle; its root is a FrameLayout, reached through getFrameRoot).
 */
public final class ItemBinding {
    public final ViewGroup root;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final int code;

    public ItemBinding(ViewGroup root, View view1, View view2, View view3, View view4, int code) {
        this.root = root;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.code = code;
    }

    /** The root of the two card layouts (codes 9 and 10). */
    public LinearLayout getRoot() {
        return (LinearLayout) root;
    }

    /** The root of the episode layout (code 8). */
    public FrameLayout getFrameRoot() {
        return (FrameLayout) root;
    }
}
