/*
 * Binds the search screen: inflate builds R.layout.activity_mobile_search, and bind finds its
 * thirteen child views by id. bind throws on the first view missing, so a returned binding always
 * has every field filled. The fields are final and public, and the root, a LinearLayout, is
 * reached only through getRoot.
 */
package app.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlavex.kouddy.mobile.R;

/** View binding for R.layout.activity_mobile_search. */
public final class MobileSearchBinding {
    /**
     * Kept private; getRoot exposes it typed as LinearLayout.
     */
    private final LinearLayout rootView;
    public final LinearLayout liveSection;
    public final LinearLayout moviesSection;
    public final TextView navHome;
    public final TextView navLive;
    public final TextView navMovies;
    public final TextView navSeries;
    public final ProgressBar progressBar;
    public final RecyclerView rvLive;
    public final RecyclerView rvMovies;
    public final RecyclerView rvSeries;
    /**
     * Typed EditText, so a plain TextView under R.id.searchInput fails the cast in bind.
     */
    public final EditText searchInput;
    public final LinearLayout seriesSection;
    public final TextView tvMessage;

    /**
     * Only bind calls this, and only after every lookup returned a view.
     */
    private MobileSearchBinding(LinearLayout rootView, LinearLayout liveSection, LinearLayout moviesSection, TextView navHome, TextView navLive, TextView navMovies, TextView navSeries, ProgressBar progressBar, RecyclerView rvLive, RecyclerView rvMovies, RecyclerView rvSeries, EditText searchInput, LinearLayout seriesSection, TextView tvMessage) {
        this.rootView = rootView;
        this.liveSection = liveSection;
        this.moviesSection = moviesSection;
        this.navHome = navHome;
        this.navLive = navLive;
        this.navMovies = navMovies;
        this.navSeries = navSeries;
        this.progressBar = progressBar;
        this.rvLive = rvLive;
        this.rvMovies = rvMovies;
        this.rvSeries = rvSeries;
        this.searchInput = searchInput;
        this.seriesSection = seriesSection;
        this.tvMessage = tvMessage;
    }

    /**
     * Returns the same root instance on every call.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent to build layout
     * params from.
     */
    public static MobileSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MobileSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is false even when attaching; the root is added afterwards with addView, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_mobile_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MobileSearchBinding bind(View rootView) {
        // Each lookup sets id first, so when a break leaves the block, id is the one that was not
        // found.
        int id = 0;
        missingId: {
            id = R.id.liveSection;
            // A view of another class under this id throws ClassCastException at the assignment,
            // since the generic result is cast there.
            LinearLayout liveSection = rootView.findViewById(id);
            if (liveSection == null) {
                break missingId;
            }
            id = R.id.moviesSection;
            LinearLayout moviesSection = rootView.findViewById(id);
            if (moviesSection == null) {
                break missingId;
            }
            id = R.id.navHome;
            TextView navHome = rootView.findViewById(id);
            if (navHome == null) {
                break missingId;
            }
            id = R.id.navLive;
            TextView navLive = rootView.findViewById(id);
            if (navLive == null) {
                break missingId;
            }
            id = R.id.navMovies;
            TextView navMovies = rootView.findViewById(id);
            if (navMovies == null) {
                break missingId;
            }
            id = R.id.navSeries;
            TextView navSeries = rootView.findViewById(id);
            if (navSeries == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.rvLive;
            RecyclerView rvLive = rootView.findViewById(id);
            if (rvLive == null) {
                break missingId;
            }
            id = R.id.rvMovies;
            RecyclerView rvMovies = rootView.findViewById(id);
            if (rvMovies == null) {
                break missingId;
            }
            id = R.id.rvSeries;
            RecyclerView rvSeries = rootView.findViewById(id);
            if (rvSeries == null) {
                break missingId;
            }
            id = R.id.searchInput;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.seriesSection;
            // The three LinearLayouts are checked like the other views, for presence and class
            // only.
            LinearLayout seriesSection = rootView.findViewById(id);
            if (seriesSection == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }
            // Casting the root to LinearLayout throws if the layout's top view is another class,
            // even when all children are present.
            return new MobileSearchBinding((LinearLayout) rootView, liveSection, moviesSection, navHome, navLive, navMovies, navSeries, progressBar, rvLive, rvMovies, rvSeries, searchInput, seriesSection, tvMessage);
        }
        // The message carries the resource name of id; this NullPointerException is the only
        // failure bind raises itself.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

