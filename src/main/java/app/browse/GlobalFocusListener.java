/*
 * Tree-wide focus listener that refreshes row fading in the owning activity on every focus move:
 * mode 0 targets BrowseActivity, 1 targets ChannelsActivity and any other value targets
 * HomeActivity.
 */
package app.browse;

import android.view.View;
import android.view.ViewTreeObserver;

import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.browse.ChannelsActivity;
import com.renlavex.tv.ui.home.HomeActivity;

import androidx.activity.ComponentActivity;
import app.util.KotlinChecks;

public final class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
  public final int mode;
  public final ComponentActivity owner;
  public GlobalFocusListener(ComponentActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
  @Override
  public void onGlobalFocusChanged(View oldFocus, View newFocus) {
    // Ignores the old and new focused views and only reruns the owner's refresh. The owner's class
    // must match the mode, or the cast throws ClassCastException.
    switch (mode) {
      case 0:
        KotlinChecks.checkNotNullParameter("this$0", owner);
        ((BrowseActivity) owner).updateRowAlphas();
        break;
      case 1:
        KotlinChecks.checkNotNullParameter("this$0", owner);
        ((ChannelsActivity) owner).fadeRows();
        break;
      default:
        KotlinChecks.checkNotNullParameter("this$0", owner);
        ((HomeActivity) owner).updateRowAlphas();
        break;
    }
  }
}
