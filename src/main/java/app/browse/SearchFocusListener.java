/*
 * Relays focus changes on a search field to SearchActivity.onFieldFocusChanged with the bound
 * activity. The same call runs for every variant.
 */
package app.browse;

import android.view.View;

import com.renlavex.tv.ui.browse.SearchActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final int variant;
    public final SearchActivity activity;

    public SearchFocusListener(SearchActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int variant = this.variant;
        SearchActivity.onFieldFocusChanged(this.activity, view, hasFocus);
    }
}
