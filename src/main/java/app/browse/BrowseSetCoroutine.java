package app.browse;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.BrowseActivity;

import watch.ContinueWatchingStore;

import java.util.Set;

/**
 * Coroutine body that reads the continue-watching entries of one type for the browse activity.
 */
public final class BrowseSetCoroutine extends f6.i_2 implements k6.p_2 {
    public final BrowseActivity activity;
    public final String type;

    public BrowseSetCoroutine(BrowseActivity activity, String type, d6.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final Object c(Object scope, Object continuation) {
        return ((BrowseSetCoroutine) create((t6.b0_2) scope, (d6.e_2) continuation)).invokeSuspend(z5.j_2.a);
    }

    @Override
    public final d6.e_2 create(Object value, d6.e_2 continuation) {
        return new BrowseSetCoroutine(this.activity, this.type, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the store is read.
        SharedUtils.throwOnFailure(result);
        Set entryTypes = BrowseActivity.ENTRY_TYPES;
        return ContinueWatchingStore.getEntriesByType(this.activity, this.type);
    }
}
