package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavex.kouddy.mobile.R;

/**
 * Views of layout home_loading_overlay, the full-screen loading panel that activity_home includes as
 * loadingOverlay: the panel itself and its pulsing label. rootView is the same panel (the name
 * HomeDelayedAction reads when it hides it).
 */
public final class CategoryItemBinding {
    public final FrameLayout root;
    public final FrameLayout rootView;
    public final TextView label;

    public CategoryItemBinding(FrameLayout root, TextView label) {
        this.root = root;
        this.rootView = root;
        this.label = label;
    }

    public static CategoryItemBinding bind(View view) {
        TextView label = view.findViewById(R.id.label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.label));
        }
        return new CategoryItemBinding((FrameLayout) view, label);
    }
}
