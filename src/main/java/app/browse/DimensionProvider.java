/*
 * Function0 that returns a pixel size for BrowseActivity, chosen by mode from three dp values.
 */
package app.browse;

import com.renlavex.tv.ui.browse.BrowseActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DimensionProvider extends Lambda implements Function0 {
  public final BrowseActivity activity;
  public final int mode;
  public DimensionProvider(BrowseActivity activity, int mode) {
    super(0);
        this.mode = mode;
        this.activity = activity;
    }
  @Override
  public Object invoke() {
    switch (mode) {
      case 0:
        return dimensionPx();
      case 1:
        return dimensionPx();
      default:
        return dimensionPx();
    }
  }

  // Converts the dp size for this mode into pixels.
  public Integer dimensionPx() {
    switch (mode) {
      case 0:
        // Multiplies dp by the screen density and truncates toward zero: 170 dp at density 1.5
        // gives 255 px, and 70 dp at 1.5 gives 105 px. Any mode other than 0 or 1 uses 100 dp.
        return (int) (170 * activity.getResources().getDisplayMetrics().density);
      case 1:
        return (int) (70 * activity.getResources().getDisplayMetrics().density);
      default:
        return (int) (100 * activity.getResources().getDisplayMetrics().density);
    }
  }
}
