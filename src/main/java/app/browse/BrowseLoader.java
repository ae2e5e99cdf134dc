package app.browse;

import com.renlavex.tv.ui.browse.BrowseActivity;

import java.util.List;

import continuation.Resumable;
import core.UnitValue;
import functions.BiCallback;
import suspending.SuspendTask;
import app.util.SharedUtils;

/**
 * Builds the row items for a query from the given list, on behalf of the activity.
 */
public final class BrowseLoader extends SuspendTask implements BiCallback {

    public final BrowseActivity activity;
    public final String query;
    public final List list;

    public BrowseLoader(BrowseActivity activity, List list, String query, Resumable completion) {
        super(2, completion);
        this.activity = activity;
        this.list = list;
        this.query = query;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BrowseLoader) this.create(scope, (Resumable) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    /**
     * Each run gets a fresh instance with the same activity, list and query.
     */
    @Override
    public final Resumable create(Object value, Resumable completion) {
        List list = this.list;
        String query = this.query;
        return new BrowseLoader(this.activity, list, query, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the build.
        SharedUtils.throwOnFailure(result);
        String query = this.query;
        return BrowseActivity.buildRowItems(this.activity, this.list, query);
    }
}
