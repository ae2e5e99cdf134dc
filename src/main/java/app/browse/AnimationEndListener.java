/*
 * Applies a stored hero height to one of two activities once an animation finishes, with mode
 * choosing the target: 0 sends it to BrowseActivity and any other value to HomeActivity.
 */
package app.browse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renlavex.tv.ui.browse.BrowseActivity;
import com.renlavex.tv.ui.home.HomeActivity;

import androidx.activity.ComponentActivity;
import app.util.KotlinChecks;

public final class AnimationEndListener extends AnimatorListenerAdapter {
  public final int mode;
  public final ComponentActivity target;
  public final int value;
  public AnimationEndListener(ComponentActivity target, int value, int mode) {
    super();
        this.mode = mode;
        this.target = target;
        this.value = value;
    }
  @Override
  public void onAnimationEnd(Animator animation) {
    // The cast is unchecked, so the mode given to the constructor must match the activity's real
    // class, or a ClassCastException is thrown when the animation ends.
    switch (mode) {
      case 0:
        KotlinChecks.checkNotNullParameter("animation", animation);
        ((BrowseActivity) target).setHeroHeight(value);
        break;
      default:
        KotlinChecks.checkNotNullParameter("animation", animation);
        ((HomeActivity) target).setHeroHeight(value);
        break;
    }
  }
}
