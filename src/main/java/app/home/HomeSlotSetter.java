/*
 * Stores a ContentRow passed as the single argument into one of the home activity's row fields and
 * returns Unit. Code 0 stores it as liveRow; any other code stores it as favoritesRow. The outer
 * switch repeats the inner one in both branches, so only the inner choice decides which field is
 * written.
 */
package app.home;

import com.renlavex.tv.ui.home.HomeActivity;

import app.browse.ContentRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.KotlinChecks;

public final class HomeSlotSetter extends Lambda implements Function1 {

    public final HomeActivity activity;
    public final int action;

    public HomeSlotSetter(HomeActivity homeActivity, int action) {
        // Arity 1 matches Function1, whose invoke takes one argument.
        super(1);
        this.action = action;
        this.activity = homeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        HomeActivity homeActivity = this.activity;
        int action = this.action;
        // The argument is cast to ContentRow before any check, so a value of another type fails
        // with ClassCastException.
        ContentRow contentRow = (ContentRow) obj;
        switch (action) {
            case 0:
                switch (action) {
                    case 0:
                        // A null row is rejected before it is stored.
                        KotlinChecks.checkNotNullParameter("it", contentRow);
                        homeActivity.liveRow = contentRow;
                        break;
                    default:
                        KotlinChecks.checkNotNullParameter("it", contentRow);
                        homeActivity.favoritesRow = contentRow;
                        break;
                }
                return unitValue;
            default:
                switch (action) {
                    case 0:
                        KotlinChecks.checkNotNullParameter("it", contentRow);
                        homeActivity.liveRow = contentRow;
                        break;
                    default:
                        KotlinChecks.checkNotNullParameter("it", contentRow);
                        homeActivity.favoritesRow = contentRow;
                        break;
                }
                return unitValue;
        }
    }
}
