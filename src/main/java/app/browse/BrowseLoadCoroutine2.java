package app.browse;

import app.core.UnitValue;
import app.coroutines.ContinuationRef;
import app.coroutines.internal.SuspendBlock;
import app.functions.BinaryFunction;
import app.tasks.TaskScope;
import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.BrowseActivity;

import java.util.List;

/**
 * Builds the activity's row items from the given items and query when the block runs.
 */
public final class BrowseLoadCoroutine2 extends SuspendBlock implements BinaryFunction {
    public final BrowseActivity activity;
    public final List items;
    public final String query;

    public BrowseLoadCoroutine2(BrowseActivity browseActivity, List list, String str, ContinuationRef continuation) {
        super(2, continuation);
        this.activity = browseActivity;
        this.items = list;
        this.query = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BrowseLoadCoroutine2)create((TaskScope)obj, (ContinuationRef)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        List list = this.items;
        return new BrowseLoadCoroutine2(this.activity, list, this.query, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        return BrowseActivity.buildRowItems(this.activity, this.items, this.query);
    }
}
