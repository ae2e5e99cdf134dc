/*
 * Coroutine body that reads the saved Xtream credentials for the browse screen. invoke copies the
 * activity into a new instance through create and runs invokeSuspend, which returns whatever the
 * credential lookup yields.
 */
package app.browse;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util.SharedUtils;
import com.renlavex.tv.ui.browse.BrowseActivity;

public final class BrowseCredentialsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowseActivity activity;

    public BrowseCredentialsLoader(BrowseActivity browseActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = browseActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BrowseCredentialsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BrowseCredentialsLoader(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        // The activity serves as the context for the lookup, and the result goes back to the
        // launching code unchanged.
        return XtreamApi.loadCredentials(this.activity);
    }
}
