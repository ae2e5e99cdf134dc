/*
 * Zero-argument callback that sends one fixed key name to SearchActivity.onKeyPressed: type 0
 * sends "SPACE", 1 sends "DEL", and any other value sends "CLEAR". invoke returns Unit after
 * pressKey for every type.
 */
package app.browse;

import com.renlavex.tv.ui.browse.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchKeyAction extends Lambda implements Function0 {

    public final int type;
    public final SearchActivity activity;

    public SearchKeyAction(SearchActivity activity, int type) {
        super(0);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                this.pressKey();
                return unit;
            case 1:
                this.pressKey();
                return unit;
            default:
                this.pressKey();
                return unit;
        }
    }

    /**
     * The type-to-key mapping lives only here; invoke needs no change for a new key because every
     * branch calls this method.
     */
    public final void pressKey() {
        switch (this.type) {
            case 0: {
                int requestCode = SearchActivity.REQUEST_CODE;
                this.activity.onKeyPressed("SPACE");
                return;
            }
            case 1: {
                int requestCode = SearchActivity.REQUEST_CODE;
                this.activity.onKeyPressed("DEL");
                return;
            }
            default: {
                int requestCode = SearchActivity.REQUEST_CODE;
                this.activity.onKeyPressed("CLEAR");
                return;
            }
        }
    }

}
