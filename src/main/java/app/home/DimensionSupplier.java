/*
 * Supplies a pixel size for one of three fixed density-independent sizes, chosen by sizeKind and
 * scaled by the activity's display density. invoke hands every kind to computeSize, which does the
 * per-kind selection.
 */
package app.home;

import androidx.activity.ComponentActivity;

import com.renlavex.tv.ui.home.HomeActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DimensionSupplier extends Lambda<Integer> implements Function0<Integer> {
   public final int sizeKind;
   public final HomeActivity activity;

   public DimensionSupplier(HomeActivity activity, int sizeKind) {
      super(0);
      this.sizeKind = sizeKind;
      this.activity = activity;
   }

   @Override
   public final Integer invoke() {
      int sizeKind = this.sizeKind;
      switch (sizeKind) {
         case 0:
            return this.computeSize();
         case 1:
            return this.computeSize();
         default:
            return this.computeSize();
      }
   }

   /**
    * Kind 0 gives 170, kind 1 gives 70 and any other value 100, each multiplied by density and
    * truncated by the int cast; with density 1.5 that is 255, 105 and 150.
    */
   public final Integer computeSize() {
      int sizeKind = this.sizeKind;
      ComponentActivity host = this.activity;
      int size;
      switch (sizeKind) {
         case 0:
            size = (int) (host.getResources().getDisplayMetrics().density * (float) 170);
            break;
         case 1:
            size = (int) (host.getResources().getDisplayMetrics().density * (float) 70);
            break;
         default:
            size = (int) (host.getResources().getDisplayMetrics().density * (float) 100);
      }

      return size;
   }
}
