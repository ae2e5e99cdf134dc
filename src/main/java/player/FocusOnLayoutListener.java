/*
 * Moves focus to one row of the player's guide once a list has finished laying out. The mode given
 * at construction picks the list: 0 targets the channel list and its layout manager, and any other
 * value targets the category list. The listener removes itself on its first callback, so it acts
 * once per registration. It then asks the layout manager for the view at the stored adapter
 * position.
 */
package player;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlavex.tv.ui.player.PlayerActivity;

import databinding.PlayerBinding;

import app.util.KotlinChecks;

public final class FocusOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 selects the channel list; every other value selects the category list.
     */
    public final int mode;
    public final PlayerActivity activity;
    /**
     * Adapter position to focus. A row that is not laid out when the callback runs gets no focus
     * and no retry.
     */
    public final int position;

    public FocusOnLayoutListener(PlayerActivity playerActivity, int position, int mode) {
        this.mode = mode;
        this.activity = playerActivity;
        this.position = position;
    }

    @Override
    public final void onGlobalLayout() {
        int mode = this.mode;
        int position = this.position;
        PlayerActivity playerActivity = this.activity;
        switch (mode) {
            case 0:
                PlayerBinding channelsBinding = playerActivity.binding;
                if (channelsBinding == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Removing the listener first keeps later layout passes from pulling focus back to
                // this row after the user has moved on.
                channelsBinding.guideChannelsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayoutManager channelsLayoutManager = playerActivity.guideChannelsLayoutManager;
                if (channelsLayoutManager == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("guideChannelsLayoutManager");
                    throw null;
                }
                // findViewByPosition returns null for positions not currently attached, such as a
                // row scrolled out of view, which is why the result is checked.
                View channelView = channelsLayoutManager.findViewByPosition(position);
                if (channelView != null) {
                    channelView.requestFocus();
                }
                break;
            default:
                PlayerBinding categoriesBinding = playerActivity.binding;
                if (categoriesBinding == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same one-shot removal as the channel branch, this time on the category list's
                // observer.
                categoriesBinding.guideCategoriesList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayoutManager categoriesLayoutManager = playerActivity.guideCategoriesLayoutManager;
                if (categoriesLayoutManager == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("guideCategoriesLayoutManager");
                    throw null;
                }
                View categoryView = categoriesLayoutManager.findViewByPosition(position);
                if (categoryView != null) {
                    categoryView.requestFocus();
                }
                break;
        }
    }
}
