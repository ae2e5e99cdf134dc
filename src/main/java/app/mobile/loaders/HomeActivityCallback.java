/*
 * One-argument callback for the mobile home screen whose behavior is chosen by kind. Kind 0 stores
 * the received ContentRow in the activity's rowSlot6, and kind 1 stores it in rowSlot7. Any other
 * kind treats the argument as a ContentItem and shows it as the hero. Every branch null-checks its
 * argument first and returns Unit.
 */
package app.mobile.loaders;

import app.util.KotlinChecks;

import app.browse.ContentItem;
import app.browse.ContentRow;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// MobileHomeActivity event methods
public final class HomeActivityCallback extends Lambda implements Function1 {
    /**
     * Fixed at construction; it selects the branch taken on every invoke.
     */
    public final int kind;
    public final MobileHomeActivity activity;

    public HomeActivityCallback(MobileHomeActivity mobileHomeActivity, int i2) {
        this.kind = i2;
        this.activity = mobileHomeActivity;
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i2 = this.kind;
        Unit unitValue = Unit.INSTANCE;
        MobileHomeActivity mobileHomeActivity = this.activity;
        // The inner switches test the same kind again, so outer case 0 always reaches rowSlot6 and
        // outer case 1 always reaches rowSlot7.
        switch (i2) {
            case 0:
                ContentRow contentRow = (ContentRow) obj;
                switch (i2) {
                    case 0:
                        KotlinChecks.checkNotNullParameter("it", contentRow);
                        mobileHomeActivity.rowSlot6 = contentRow;
                        break;
                    default:
                        KotlinChecks.checkNotNullParameter("it", contentRow);
                        mobileHomeActivity.rowSlot7 = contentRow;
                        break;
                }
                return unitValue;
            case 1:
                ContentRow contentRow2 = (ContentRow) obj;
                switch (i2) {
                    case 0:
                        KotlinChecks.checkNotNullParameter("it", contentRow2);
                        mobileHomeActivity.rowSlot6 = contentRow2;
                        break;
                    default:
                        KotlinChecks.checkNotNullParameter("it", contentRow2);
                        mobileHomeActivity.rowSlot7 = contentRow2;
                        break;
                }
                return unitValue;
            default:
                // Any kind other than 0 or 1, for example 2, lands here; the cast throws if the
                // argument is not a ContentItem.
                ContentItem contentItem = (ContentItem) obj;
                KotlinChecks.checkNotNullParameter("item", contentItem);
                int i6 = MobileHomeActivity.NONE;
                // Every item shown through this callback passes false as showHero's second
                // argument.
                mobileHomeActivity.showHero(contentItem, false);
                return unitValue;
        }
    }
}
