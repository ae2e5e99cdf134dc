/*
 * Forwards every scroll step of a rows list to the updateRowAlphas of the screen that owns it. The
 * code picks the screen type, and owner is cast to match.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.home.HomeActivity;

/**
 * The screens' row-list scroll listener, merged by the build into one class told apart by a code: while the rows list scrolls, the rows' fade under the hero and the
 * dimming of the unfocused rows are recomputed. 1 is BrowseActivity, 3 HomeActivity.
 */
public final class RowsScrollListener extends RecyclerView.OnScrollListener {
    public final int code;
    /**
     * Held as Object and cast in onScrolled according to code.
     */
    public final Object owner;

    public RowsScrollListener(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The code must be paired with an owner of the matching activity type, or the cast fails
        // on the first scroll. Any code other than 1 or 3 does nothing.
        switch (this.code) {
            case 1:
                ((BrowseActivity) this.owner).updateRowAlphas();
                return;
            case 3:
                ((HomeActivity) this.owner).updateRowAlphas();
                return;
            default:
                return;
        }
    }
}
