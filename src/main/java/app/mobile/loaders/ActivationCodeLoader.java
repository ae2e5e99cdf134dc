/*
 * Coroutine body that registers the device. It passes the activity, the code and session it was
 * built with, and the activity's activation code to DeviceStatus.registerDevice, then returns that
 * call's result as the coroutine's result. invoke builds a fresh copy through create for each run,
 * so the captured values are never changed.
 */
package app.mobile.loaders;

import com.renlavex.tv.ui.mobile.MobileActivationActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import device.DeviceStatus;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.util.SharedUtils;

public final class ActivationCodeLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String code;
    public final MobileActivationActivity activity;
    public final String session;

    public ActivationCodeLoader(MobileActivationActivity mobileActivationActivity, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.activity = mobileActivationActivity;
        this.code = str;
        this.session = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivationCodeLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActivationCodeLoader(this.activity, this.code, this.session, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SharedUtils.throwOnFailure(obj);
        OkHttpClient streamConfig = DeviceStatus.httpClient;
        MobileActivationActivity mobileActivationActivity = this.activity;
        // The activation code is read from the activity when the body runs, not when the loader is
        // built. No continuation is passed on, so this call cannot suspend the coroutine.
        return DeviceStatus.registerDevice(mobileActivationActivity, this.code, this.session, mobileActivationActivity.activationCode);
    }
}
