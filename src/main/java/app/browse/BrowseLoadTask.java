package app.browse;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import app.util.SharedUtils;

import com.renlavex.tv.ui.browse.BrowseActivity;

/**
 * Task built with arity 2 that returns BrowseActivity.enrichWithTmdb for the captured activity and
 * item. create makes a new instance for each continuation, so no run reuses another's state.
 */
public final class BrowseLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowseActivity activity;
    public final ContentItem item;

    public BrowseLoadTask(BrowseActivity activity, ContentItem item, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BrowseLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BrowseLoadTask(activity, item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedUtils.throwOnFailure(result);
        return BrowseActivity.enrichWithTmdb(activity, item);
    }
}
