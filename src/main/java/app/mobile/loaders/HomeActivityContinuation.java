/*
 * Resumption record for MobileHomeActivity.collectHeroCandidates. When resumed, it saves the
 * incoming value, sets the top bit of label, and calls that method again, passing itself. This
 * gives the method access to label, index and result.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileHomeActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HomeActivityContinuation extends ContinuationImpl {
    public final MobileHomeActivity activity;
    public int index;
    public int label;
    public Object result;

    public HomeActivityContinuation(MobileHomeActivity mobileHomeActivity, Continuation continuation) {
        super(continuation);
        this.activity = mobileHomeActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MobileHomeActivity.collectHeroCandidates(this.activity, this);
    }
}
