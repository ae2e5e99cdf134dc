/*
 * Looks up every view of the live channels layout once and keeps them in final fields, so screen
 * code can read views without repeated findViewById calls. inflate builds the layout without a
 * parent, and bind resolves each id under that root; attaching the root is left to the caller. If
 * an id is missing from the layout, bind stops with a NullPointerException that names it, so this
 * class and the layout must change together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavex.kouddy.mobile.R;

/** Views of layout activity_channels (the live channels screen). */
public final class ChannelsBinding {
    /**
     * The layout's root must be a FrameLayout, because bind casts the whole view to that type.
     */
    public final FrameLayout root;
    /** Top navigation pills; its first child takes focus when there is nothing else to focus. */
    public final LinearLayout navBar;
    public final TextView btnNavHome;
    public final TextView btnNavSearch;
    public final TextView btnNavLive;
    public final TextView btnNavMovies;
    public final TextView btnNavSeries;
    public final TextView btnNavMyList;
    public final TextView btnNavAccount;
    /** Hero area: the channel logo as backdrop, with the live preview drawn over it. */
    public final FrameLayout heroContainer;
    public final ImageView heroBackdrop;
    /** Panel over the preview with the channel name and the programme on air. */
    public final LinearLayout heroInfo;
    public final TextView heroTitle;
    public final TextView heroSubtitle;
    /** Hero text under the nav bar: channel name and its group or programme. */
    public final LinearLayout contentView;
    public final TextView heroText;
    public final TextView heroDescription;
    public final RecyclerView rowsList;
    public final ProgressBar loadingView;
    public final LinearLayout emptyState;
    public final TextView emptyTitle;
    public final TextView emptyMessage;
    /** The empty state's retry button. */
    public final Button defaultFocusView;
    /** Category list to jump to a row. */
    public final LinearLayout jumpPanel;
    public final RecyclerView jumpList;

    /**
     * Takes the views in the same order that bind resolves them. Swapping two arguments of the
     * same type would still compile but would attach the wrong view to a field.
     */
    public ChannelsBinding(FrameLayout root, LinearLayout navBar, TextView btnNavHome, TextView btnNavSearch,
            TextView btnNavLive, TextView btnNavMovies, TextView btnNavSeries, TextView btnNavMyList,
            TextView btnNavAccount, FrameLayout heroContainer, ImageView heroBackdrop, LinearLayout heroInfo,
            TextView heroTitle, TextView heroSubtitle, LinearLayout contentView, TextView heroText,
            TextView heroDescription, RecyclerView rowsList, ProgressBar loadingView, LinearLayout emptyState,
            TextView emptyTitle, TextView emptyMessage, Button defaultFocusView, LinearLayout jumpPanel,
            RecyclerView jumpList) {
        this.root = root;
        this.navBar = navBar;
        this.btnNavHome = btnNavHome;
        this.btnNavSearch = btnNavSearch;
        this.btnNavLive = btnNavLive;
        this.btnNavMovies = btnNavMovies;
        this.btnNavSeries = btnNavSeries;
        this.btnNavMyList = btnNavMyList;
        this.btnNavAccount = btnNavAccount;
        this.heroContainer = heroContainer;
        this.heroBackdrop = heroBackdrop;
        this.heroInfo = heroInfo;
        this.heroTitle = heroTitle;
        this.heroSubtitle = heroSubtitle;
        this.contentView = contentView;
        this.heroText = heroText;
        this.heroDescription = heroDescription;
        this.rowsList = rowsList;
        this.loadingView = loadingView;
        this.emptyState = emptyState;
        this.emptyTitle = emptyTitle;
        this.emptyMessage = emptyMessage;
        this.defaultFocusView = defaultFocusView;
        this.jumpPanel = jumpPanel;
        this.jumpList = jumpList;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ChannelsBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the view is not attached anywhere, and the root's layout
        // parameters have no parent to resolve against until the caller sets it as content.
        return bind(inflater.inflate(R.layout.activity_channels, null, false));
    }

    public static ChannelsBinding bind(View view) {
        // Each cast must match the view type declared in the layout. A mismatch fails with
        // ClassCastException here, at bind time, rather than when the field is first used.
        return new ChannelsBinding((FrameLayout) view, (LinearLayout) find(view, R.id.navBar),
                (TextView) find(view, R.id.btnNavHome), (TextView) find(view, R.id.btnNavSearch),
                (TextView) find(view, R.id.btnNavLive), (TextView) find(view, R.id.btnNavMovies),
                (TextView) find(view, R.id.btnNavSeries), (TextView) find(view, R.id.btnNavMyList),
                (TextView) find(view, R.id.btnNavAccount), (FrameLayout) find(view, R.id.heroContainer),
                (ImageView) find(view, R.id.heroBackdrop), (LinearLayout) find(view, R.id.heroInfo),
                (TextView) find(view, R.id.heroTitle), (TextView) find(view, R.id.heroSubtitle),
                (LinearLayout) find(view, R.id.contentView), (TextView) find(view, R.id.heroText),
                (TextView) find(view, R.id.heroDescription), (RecyclerView) find(view, R.id.rowsList),
                (ProgressBar) find(view, R.id.loadingView), (LinearLayout) find(view, R.id.emptyState),
                (TextView) find(view, R.id.emptyTitle), (TextView) find(view, R.id.emptyMessage),
                (Button) find(view, R.id.defaultFocusView), (LinearLayout) find(view, R.id.jumpPanel),
                (RecyclerView) find(view, R.id.jumpList));
    }

    /** The view with this id; a layout without it fails with the view's resource name. */
    private static View find(View root, int id) {
        // findViewById searches the whole tree under root, so an id nested inside any container is
        // still found.
        View found = root.findViewById(id);
        if (found == null) {
            // getResourceName turns the int id into its full resource name for the message, ending
            // in id/ and the view's name, such as id/jumpList.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }
}
