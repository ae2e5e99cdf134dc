/*
 * Resolves the three views of the My List layout under its root and keeps them in final fields.
 * inflate builds the layout without a parent, bind finds the ids, and a missing id fails with its
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.kouddy.mobile.R;

/** Views of layout activity_my_list (the TV My List screen). */
public final class MyListBinding {
    public final LinearLayout root;
    public final TextView tvMyListTitle;
    public final RecyclerView rvMyList;
    /** Shown when the list is empty. */
    public final TextView tvMyListEmpty;

    public MyListBinding(LinearLayout root, TextView tvMyListTitle, RecyclerView rvMyList, TextView tvMyListEmpty) {
        this.root = root;
        this.tvMyListTitle = tvMyListTitle;
        this.rvMyList = rvMyList;
        this.tvMyListEmpty = tvMyListEmpty;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static MyListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_my_list, null, false));
    }

    /**
     * The root must be a LinearLayout for the cast to succeed, and each looked-up view must match
     * its declared type.
     */
    public static MyListBinding bind(View view) {
        return new MyListBinding((LinearLayout) view, (TextView) find(view, R.id.tvMyListTitle),
                (RecyclerView) find(view, R.id.rvMyList), (TextView) find(view, R.id.tvMyListEmpty));
    }

    /** The view with this id; a layout without it fails with the view's resource name. */
    private static View find(View root, int id) {
        // findViewById searches the whole tree under root, so a nested id is found as well.
        View found = root.findViewById(id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }
}
