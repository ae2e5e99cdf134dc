package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.kouddy.mobile.R;

/** Views of layout activity_search (the TV search screen). */
public final class SearchViews {
    public final LinearLayout root;
    /** The query typed so far. */
    public final TextView queryText;
    /** Holds the rows of letter keys, built by SearchActivity. */
    public final LinearLayout keyboard;
    public final TextView btnSpace;
    public final TextView btnDelete;
    public final TextView btnClear;
    public final TextView btnSearch;
    public final RecyclerView resultsList;
    /** Shown instead of results: too short a query, no results, or the catalogue still loading. */
    public final TextView emptyText;

    public SearchViews(LinearLayout root, TextView queryText, LinearLayout keyboard, TextView btnSpace,
            TextView btnDelete, TextView btnClear, TextView btnSearch, RecyclerView resultsList, TextView emptyText) {
        this.root = root;
        this.queryText = queryText;
        this.keyboard = keyboard;
        this.btnSpace = btnSpace;
        this.btnDelete = btnDelete;
        this.btnClear = btnClear;
        this.btnSearch = btnSearch;
        this.resultsList = resultsList;
        this.emptyText = emptyText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SearchViews inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_search, null, false));
    }

    public static SearchViews bind(View view) {
        return new SearchViews((LinearLayout) view, (TextView) find(view, R.id.queryText),
                (LinearLayout) find(view, R.id.keyboard), (TextView) find(view, R.id.btnSpace),
                (TextView) find(view, R.id.btnDelete), (TextView) find(view, R.id.btnClear),
                (TextView) find(view, R.id.btnSearch), (RecyclerView) find(view, R.id.resultsList),
                (TextView) find(view, R.id.emptyText));
    }

    /** The view with this id; a layout without it fails with the view's resource name. */
    private static View find(View root, int id) {
        View found = root.findViewById(id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }
}
