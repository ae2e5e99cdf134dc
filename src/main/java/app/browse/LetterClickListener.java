/*
 * Click handler that adds its stored character to the query of the SearchActivity it was built
 * with.
 */
package app.browse;

import app.util.KotlinChecks;

import android.view.View;

import com.renlavex.tv.ui.browse.SearchActivity;

public final class LetterClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final char letter;

    public LetterClickListener(SearchActivity searchActivity, char c) {
        this.activity = searchActivity;
        this.letter = c;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity searchActivity = this.activity;
        int i = SearchActivity.keyboardLayout;

        KotlinChecks.checkNotNullParameter("this$0", searchActivity);
        // String.valueOf(char) gives a one-character string, so the letter 'A' appends "A".
        searchActivity.appendQuery(String.valueOf(this.letter));
    }
}
