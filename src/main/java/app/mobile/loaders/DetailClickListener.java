/*
 * One click handler serves several buttons on the detail screen, and the int kind fixed at
 * construction picks the action. The actions are closing the activity, starting playback,
 * expanding the plot, or toggling the item in the saved list. The list toggle also rewrites the
 * button label so it shows the new state.
 */
package app.mobile.loaders;

import android.view.View;

import com.renlavex.tv.ui.mobile.MobileDetailActivity;

import app.binding.DetailBinding2;
import app.util.KotlinChecks;
import app.util.MyListStore;

public final class DetailClickListener implements View.OnClickListener {
    public final MobileDetailActivity activity;
    public final int kind;

    public DetailClickListener(MobileDetailActivity mobileDetailActivity, int kind) {
        this.kind = kind;
        this.activity = mobileDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MobileDetailActivity mobileDetailActivity = this.activity;
        // Kinds 2 and 3 both expand the plot. Any kind outside 0 to 3, for example 4, falls
        // through to the list toggle.
        switch (kind) {
            case 0:
                KotlinChecks.checkNotNullParameter("this$0", mobileDetailActivity);
                mobileDetailActivity.finish();
                break;
            case 1:
                KotlinChecks.checkNotNullParameter("this$0", mobileDetailActivity);
                mobileDetailActivity.playVod();
                break;
            case 2:
                KotlinChecks.checkNotNullParameter("this$0", mobileDetailActivity);
                mobileDetailActivity.expandPlot();
                break;
            case 3:
                KotlinChecks.checkNotNullParameter("this$0", mobileDetailActivity);
                mobileDetailActivity.expandPlot();
                break;
            default:
                KotlinChecks.checkNotNullParameter("this$0", mobileDetailActivity);
                // The item is turned into JSON text and passed to MyListStore.toggle. The stored
                // list changes before the binding is checked. The returned boolean picks the
                // label: ✓ for true and + for false.
                String string = mobileDetailActivity.buildItemJson().toString();
                KotlinChecks.checkNotNullExpressionValue("toString(...)", string);
                boolean inList = MyListStore.toggle(mobileDetailActivity, string);
                mobileDetailActivity.getClass();
                DetailBinding2 detailBinding2 = mobileDetailActivity.binding;
                if (detailBinding2 == null) {
                    KotlinChecks.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                detailBinding2.btnMyList.setText(inList ? "✓" : "+");
                break;
        }
    }
}
