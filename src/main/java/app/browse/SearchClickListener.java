/*
 * Handles three kinds of click, chosen by variant: running a search on SearchActivity, calling a
 * plain no-argument callback, and closing MobileCategoryActivity. The search path reads the
 * activity's query and asks ContentSearch for matches. It submits them to the results adapter,
 * then shows or hides a message under the list.
 */
package app.browse;

import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;
import app.util.KotlinChecks;

import com.renlavex.tv.ui.browse.SearchActivity;
import com.renlavex.tv.ui.mobile.MobileCategoryActivity;

import java.util.List;

import androidx.recyclerview.widget.ListAdapter;
import kotlin.jvm.functions.Function0;

import views.SearchViews;

public final class SearchClickListener implements View.OnClickListener {
    /**
     * 0 runs the search, 1 invokes a callback, and any other value finishes the category screen.
     */
    public final int variant;
    public final Object target;

    public SearchClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SearchActivity searchActivity = (SearchActivity) this.target;
                int searchIndex = SearchActivity.DEFAULT_STATE_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", searchActivity);
                // Until ContentSearch reports its catalog loaded, the search is skipped and a
                // still-loading notice is shown instead, so the user is not told there are no
                // results.
                if (!ContentSearch.seriesLoaded) {
                    SearchViews loadingViews = searchActivity.b;
                    if (loadingViews == null) {
                        // The binding must be set before clicks arrive. If it is missing, an
                        // exception is thrown here.
                        KotlinChecks.throwUninitialized("b");
                        throw null;
                    }
                    ((TextView) loadingViews.emptyText).setVisibility(0);
                    SearchViews loadingMessageViews = searchActivity.b;
                    if (loadingMessageViews != null) {
                        ((TextView) loadingMessageViews.emptyText).setText("Todavía cargando el catálogo, espera un momento…");
                        return;
                    } else {
                        KotlinChecks.throwUninitialized("b");
                        throw null;
                    }
                }
                // The query is passed untrimmed. The length check below trims it only to choose
                // the message.
                List searchContent = ContentSearch.searchContent(searchActivity.query.toString());
                ListAdapter resultsAdapter = searchActivity.resultsAdapter;
                if (resultsAdapter == null) {
                    KotlinChecks.throwUninitialized("resultsAdapter");
                    throw null;
                }
                resultsAdapter.submitList(searchContent);
                SearchViews resultViews = searchActivity.b;
                if (resultViews == null) {
                    KotlinChecks.throwUninitialized("b");
                    throw null;
                }
                // The message view is visible (0) only when there are no results and gone (8)
                // otherwise. Its text is set either way.
                String message;
                ((TextView) resultViews.emptyText).setVisibility(searchContent.isEmpty() ? 0 : 8);
                SearchViews messageViews = searchActivity.b;
                if (messageViews != null) {
                    TextView textView = (TextView) messageViews.emptyText;
                    String queryText = searchActivity.query.toString();
                    KotlinChecks.checkNotNullExpressionValue("toString(...)", queryText);
                    // A query that trims to fewer than two characters gets a hint instead of a
                    // no-results message. For example, " a " trims to "a", which has length 1.
                    if (StringsKt.trim(queryText).toString().length() < 2) {
                        message = "Escribe al menos 2 letras";
                    } else {
                        message = "Sin resultados";
                    }
                    textView.setText(message);
                    return;
                }
                KotlinChecks.throwUninitialized("b");
                throw null;
            case 1:
                // Variant 1 carries a callback as its target and simply runs it.
                Function0 onClick = (Function0) this.target;
                int clickIndex = SearchActivity.DEFAULT_STATE_INDEX;
                KotlinChecks.checkNotNullParameter("$onClick", onClick);
                onClick.invoke();
                return;
            default:
                MobileCategoryActivity mobileCategoryActivity = (MobileCategoryActivity) this.target;
                int categoryIndex = MobileCategoryActivity.DEFAULT_STATE_INDEX;
                KotlinChecks.checkNotNullParameter("this$0", mobileCategoryActivity);
                // Closing the activity returns to the previous screen in the back stack.
                mobileCategoryActivity.finish();
                return;
        }
    }
}
