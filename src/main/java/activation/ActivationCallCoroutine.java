/*
 * Runs device registration as a coroutine body. invoke builds a fresh copy bound to the given
 * continuation through create and runs invokeSuspend on it. invokeSuspend rethrows any failure
 * carried in its input, then returns whatever DeviceStatus.registerDevice gives for the activity
 * and the three strings.
 */
package activation;

import okhttp3.OkHttpClient;
import kotlin.Unit;
import app.util.SharedUtils;
import device.DeviceStatus;

import com.renlavex.tv.ui.activation.ActivationActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ActivationCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivationActivity activity;
    public final String first;
    public final String second;
    public final String third;

    /**
     * Arity 2 matches the scope-and-continuation pair that invoke receives.
     */
    public ActivationCallCoroutine(ActivationActivity activationActivity, String str, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.activity = activationActivity;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivationCallCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy carries the same activity and strings, so each run registers with identical
        // arguments.
        return new ActivationCallCoroutine(this.activity, this.first, this.second, this.third, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in is thrown here, before registration is attempted.
        SharedUtils.throwOnFailure(obj);
        OkHttpClient config = DeviceStatus.httpClient;
        return DeviceStatus.registerDevice(this.activity, this.first, this.second, this.third);
    }
}
