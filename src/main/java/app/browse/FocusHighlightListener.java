/*
 * Focus listener for a TextView nav item. On focus it scales the item up slightly and switches to
 * the active background and a text-on-light colour; on blur it restores the background and colour
 * resources given to the constructor.
 */
package app.browse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlavex.kouddy.mobile.R;

import androidx.core.content.ContextCompat;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
  public final Context context;
  public final int unfocusedBackground;
  public final int unfocusedTextColor;

  public FocusHighlightListener(Context context, int unfocusedBackground, int unfocusedTextColor) {
    this.context = context;
    this.unfocusedBackground = unfocusedBackground;
    this.unfocusedTextColor = unfocusedTextColor;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Animates toward 1.06 on focus and back to 1 on blur, over 90 ms.
    view.animate()
        .scaleX(hasFocus ? 1.06f : 1f)
        .scaleY(hasFocus ? 1.06f : 1f)
        .setDuration(90)
        .start();
    if (hasFocus) {
      view.setBackgroundResource(R.drawable.bg_home_nav_active);
      ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.text_on_light));
    } else {
      // The view must be a TextView or the cast throws. unfocusedTextColor is a colour resource id
      // resolved through the context, not a raw colour value.
      view.setBackgroundResource(this.unfocusedBackground);
      ((TextView) view).setTextColor(ContextCompat.getColor(context, this.unfocusedTextColor));
    }
  }
}
