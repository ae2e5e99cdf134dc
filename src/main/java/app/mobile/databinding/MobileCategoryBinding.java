/*
 * Looks up the category screen's five required child views once and keeps them as fields. inflate
 * builds the view tree and passes it to bind, the one place the views are checked. bind either
 * returns a complete binding or throws, naming the first view it could not find.
 */
package app.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlavex.kouddy.mobile.R;

/** View binding for R.layout.activity_mobile_category. */
public final class MobileCategoryBinding {
    private final LinearLayout rootView;
    public final TextView btnBack;
    public final ProgressBar progressBar;
    public final RecyclerView rvItems;
    public final TextView tvMessage;
    public final TextView tvTitle;

    /**
     * Private: instances come only from bind, after every view has been found, so no field is ever
     * null.
     */
    private MobileCategoryBinding(LinearLayout rootView, TextView btnBack, ProgressBar progressBar, RecyclerView rvItems, TextView tvMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.progressBar = progressBar;
        this.rvItems = rvItems;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MobileCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attach false even when attaching, so parent still supplies layout
     * params; it is then added by hand, which throws if attachToParent is true and parent is null.
     */
    public static MobileCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mobile_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MobileCategoryBinding bind(View rootView) {
        // Every path to the throw first sets id to a real lookup, so the message never uses this
        // initial 0.
        int id = 0;
        missingId: {
            id = R.id.btnBack;
            TextView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.rvItems;
            RecyclerView rvItems = rootView.findViewById(id);
            if (rvItems == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            // The root itself must be a LinearLayout, or this cast throws.
            return new MobileCategoryBinding((LinearLayout) rootView, btnBack, progressBar, rvItems, tvMessage, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

